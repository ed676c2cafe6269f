// Stand-in for Minecraft's packet buffer: UUIDs, strings and booleans written as bytes and read back.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public class_2540() {
        this(new byte[0]);
    }

    public class_2540(byte[] bytes) {
        in = ByteBuffer.wrap(bytes);
    }

    public byte[] bytes() {
        return out.toByteArray();
    }

    public void method_10797(UUID uuid) {
        out.writeBytes(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array());
    }

    public void method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length prefix is a fixed four-byte int here, where Minecraft writes a VarInt.
        out.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        out.writeBytes(bytes);
    }

    public void method_52964(boolean value) {
        out.write(value ? 1 : 0);
    }

    public UUID method_10790() {
        return new UUID(in.getLong(), in.getLong());
    }

    public String method_19772() {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public boolean readBoolean() {
        return in.get() != 0;
    }
}
