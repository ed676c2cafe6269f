// Stand-in for Minecraft's entity argument: a player typed by name, looked up among the server's players.
package net.minecraft;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 {
    public static StringArgumentType method_9305() {
        return StringArgumentType.word();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String typed = StringArgumentType.getString(context, name);
        // Only an exact name matches here; Minecraft's player argument also accepts selectors such
        // as @p.
        return context.getSource().method_9211().method_3760().method_14571().stream()
                .filter(player -> player.method_5477().getString().equals(typed))
                .findFirst().orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }
}
