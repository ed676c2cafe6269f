// Stand-in for Minecraft's entity types: the player's alone.
package net.minecraft;

public class class_1299<T extends class_1309> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>();
}
