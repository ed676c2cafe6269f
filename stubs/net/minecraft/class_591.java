// Stand-in for Minecraft's player model: twelve parts; render draws the visible ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_591<T extends class_1309> extends class_583<T> {
    private final List<class_630> parts = new ArrayList<>();
    public final class_630 field_3398 = part("head"), field_3394 = part("hat"), field_3391 = part("body"),
            field_3401 = part("right_arm"), field_27433 = part("left_arm"), field_3392 = part("right_leg"),
            field_3397 = part("left_leg"), field_3483 = part("jacket"), field_3484 = part("left_sleeve"),
            field_3486 = part("right_sleeve"), field_3482 = part("left_pants"), field_3479 = part("right_pants");

    private class_630 part(String name) {
        class_630 part = new class_630(name);
        parts.add(part);
        return part;
    }

    @Override
    public void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color) {
        List<String> shown = parts.stream().filter(part -> part.field_3665).map(part -> part.name).toList();
        // The visible parts are named in one draw call instead of being drawn as geometry, and
        // light, overlay and colour are ignored.
        if (!shown.isEmpty()) consumer.draw("player " + String.join(" ", shown));
    }
}
