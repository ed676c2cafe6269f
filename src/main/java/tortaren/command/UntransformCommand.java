/*
 * Registers /untransform <player> under the same method_9259(2) requirement as /transform, and
 * reverses it. The target must be transformed; its entry is then removed and saved, and a
 * TransformPacket with empty name and aspects and a false flag is broadcast. Finally both the
 * source and the target get a message.
 */
package tortaren.command;

import tortaren.TransformManager;
import tortaren.network.TransformPacket;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class UntransformCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("untransform")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(context -> {
                                    class_3222 target = class_2186.method_9315(context, "player");

                                    // Checked first, so an untransformed target gets an error and
                                    // 0, with no save and no packet.
                                    if (!TransformManager.isTransformed(target.method_5667())) {
                                        context.getSource().method_9213(class_2561.method_43470(
                                                target.method_5477().getString() + " is not transformed."));
                                        return 0;
                                    }

                                    // Removed and saved before the packet goes out, so later joins
                                    // no longer receive this player.
                                    TransformManager.untransform(target.method_5667());

                                    // Carries no name or aspects; the false flag is what sets it
                                    // apart from the true packet that /transform sends.
                                    TransformPacket packet = new TransformPacket(
                                            target.method_5667(),
                                            "",
                                            "",
                                            false
                                    );
                                    packet.sendToAll(context.getSource().method_9211());

                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                            target.method_5477().getString() + " untransformed."), true);

                                    target.method_43496(class_2561.method_43470("You untransformed."));
                                    return 1;
                                })
                        )
        );
    }
}
