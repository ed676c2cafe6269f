// Stand-in for Minecraft's server player: messages sent to him are printed.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(String name) {
        super(name);
    }

    public void method_43496(class_2561 message) {
        System.out.println("[to " + method_5477().getString() + "] " + message.getString());
    }
}
