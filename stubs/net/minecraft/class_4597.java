// Stand-in for Minecraft's vertex consumer provider; a null layer draws untextured.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
