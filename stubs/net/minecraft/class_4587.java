// Stand-in for Minecraft's pose stack; only the scale, which is uniform, is kept.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<Float> scales = new ArrayDeque<>();

    public class_4587() {
        scales.push(1f);
    }

    public void method_22903() {
        scales.push(scales.peek());
    }

    public void method_22909() {
        scales.pop();
    }

    public void method_22904(double x, double y, double z) {
    }

    public void method_22905(float x, float y, float z) {
        scales.push(scales.pop() * x);
    }

    public float scale() {
        return scales.peek();
    }
}
