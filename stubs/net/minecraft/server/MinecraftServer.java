// Stand-in for Minecraft's server: the world folder it was started on, its players and its commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2168;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path world;
    private final class_3324 players = new class_3324();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_2168 console = new class_2168(this, 4);

    public MinecraftServer(Path world) throws IOException {
        this.world = Files.createDirectories(world);
    }

    public Path method_27050(class_5218 path) {
        // The argument is ignored, unlike Minecraft, which resolves each save path under the world
        // folder.
        return world;
    }

    public class_3324 method_3760() {
        return players;
    }
}
