// Stand-in for Minecraft 1.20.1's BipedEntityModel (class_572): head, hat, body, arms and legs from a root part.
package net.minecraft;

import java.util.List;

/**
 * All seven parts draw at full size; unlike Minecraft's animal-model render, the child flag scales
 * nothing here.
 */
public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398, field_3394, body, rightArm, leftArm, rightLeg, leftLeg;

    public class_572(class_630 root) {
        field_3398 = root.getChild("head");
        field_3394 = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    @Override
    public void method_2828(class_4587 m, class_4588 vc, int light, int overlay, float r, float g, float b, float a) {
        for (class_630 p : List.of(field_3398, field_3394, body, rightArm, leftArm, rightLeg, leftLeg))
            p.render(m, vc, light, overlay, r, g, b, a);
    }
}
