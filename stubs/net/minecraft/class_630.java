// Stand-in for Minecraft's model part: a name and its visibility.
package net.minecraft;

public class class_630 {
    final String name;
    public boolean field_3665 = true;

    class_630(String name) {
        this.name = name;
    }
}
