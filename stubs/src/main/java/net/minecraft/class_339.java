// Stand-in for Minecraft 1.20.1's ClickableWidget (class_339): a box with a message that takes clicks while active.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    public int x, y, width, height;
    public boolean field_22763 = true;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    protected abstract void onClick();

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF808080 : 0xFF404040);
        g.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // The game also checks that the widget is visible and plays a click sound, and this stub
        // does neither.
        if (!field_22763 || button != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        onClick();
        return true;
    }
}
