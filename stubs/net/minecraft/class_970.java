// Stand-in for Minecraft's armour layer.
package net.minecraft;

public class class_970<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public class_970(class_3883<T, M> context) {
        super(context, "armour");
    }
}
