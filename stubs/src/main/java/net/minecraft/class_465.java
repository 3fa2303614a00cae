// Stand-in for Minecraft 1.20.1's HandledScreen (class_465): a centred menu panel with its slots' items,
// titles and the hovered slot's tooltip.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");
    protected int field_2792 = 176, field_2779 = 166;
    protected int field_2776, field_2800;
    protected int field_25267 = 8, field_25268 = 6, field_25269 = 8, field_25270 = field_2779 - 94;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override public boolean method_25421() { return false; }

    protected abstract void method_2389(class_332 g, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        g.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        g.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_2389(g, delta, mouseX, mouseY);
        super.method_25394(g, mouseX, mouseY, delta);
        g.method_51448().method_22903();
        g.method_51448().method_46416(field_2776, field_2800, 0);
        // Only item icons are drawn here; Minecraft also draws stack counts, the hovered-slot
        // highlight and the cursor's stack.
        for (class_1735 s : field_2797.field_7761) if (s.method_7681()) g.method_51427(s.method_7677(), s.x, s.y);
        method_2388(g, mouseX, mouseY);
        g.method_51448().method_22909();
    }

    /** The hovered slot: its stack's name and the item's own tooltip lines. */
    protected void method_2380(class_332 g, int mouseX, int mouseY) {
        for (class_1735 s : field_2797.field_7761) {
            int x = field_2776 + s.x, y = field_2800 + s.y;
            if (s.method_7681() && mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
                // This tooltip holds just the name and the item's own lines; Minecraft's also adds
                // enchantments, attribute modifiers and other shared lines.
                List<class_2561> lines = new ArrayList<>(List.of(s.method_7677().getName()));
                s.method_7677().method_7909().method_7851(s.method_7677(), field_22787.field_1687, lines, class_1836.BASIC);
                g.method_51434(field_22793, lines, mouseX, mouseY);
            }
        }
    }

}
