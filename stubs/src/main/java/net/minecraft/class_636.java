// Stand-in for Minecraft 1.20.1's ClientPlayerInteractionManager (class_636): only what this mod calls.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    public boolean method_2913() { return client.field_1724 != null && !client.field_1724.method_7337(); }
}
