// Stand-in for Minecraft's vertex consumer: what is drawn is told in words.
package net.minecraft;

public interface class_4588 {
    void draw(String what);
}
