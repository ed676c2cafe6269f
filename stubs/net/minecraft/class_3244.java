// Stand-in for Minecraft's server play network handler: the packets sent to its player wait here for his client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final class_3222 field_14140;
    public final List<byte[]> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
