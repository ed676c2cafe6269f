// Stand-in for Minecraft's living entity, with the entity members that are called: offline UUID, name, position.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1309 {
    private final class_2561 name;
    private final UUID uuid;
    public double x, z, field_6014, field_5969;

    public class_1309(String name) {
        this.name = class_2561.method_43470(name);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }
}
