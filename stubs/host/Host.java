// Stand-in host: plays Fabric Loader, Mixin, a Minecraft server and the first player's client for this mod, and no more.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_922;
import net.minecraft.class_970;
import net.minecraft.class_989;
import net.minecraft.server.MinecraftServer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Host {
    private static final List<Injection> INJECTIONS = new ArrayList<>();
    private static boolean loaded;
    public final MinecraftServer server;
    public final Map<class_3222, class_922<class_1657, class_591<class_1657>>> renderers = new LinkedHashMap<>();

    /** An @Inject handler, and the applied mixin it runs on, whose field self is the target. */
    private record Injection(Class<?> target, String method, Inject inject, Method handler, Object mixin) {
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of(args[0]), Arrays.copyOfRange(args, 1, args.length));
        host.frame();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; host.frame()) {
            host.console(line);
        }
    }

    /** Loads the mod, then starts a server on world, which the players join in turn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Host(Path world, String... players) throws Exception {
        loadMod();
        server = new MinecraftServer(world);
        // Fabric passes command listeners a registry access and the registration environment; this
        // host passes null for both.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(server.dispatcher, null, null));
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.onServerStarted(server));
        for (String name : players) {
            class_3222 player = new class_3222(name);
            class_922<class_1657, class_591<class_1657>> renderer = new class_922<>(new class_591<>());
            renderer.method_4046(new class_970<>(renderer));
            renderer.method_4046(new class_989<>(renderer));
            LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners.forEach(listener -> listener.registerRenderers(
                    class_1299.field_6097, renderer, feature -> renderer.method_4046((class_3887) feature), null));
            renderers.put(player, renderer);
            server.method_3760().method_14571().add(player);
            // Fabric gives JOIN listeners a packet sender; this host passes null.
            ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(player.field_13987, null, server));
        }
    }

    /** Fabric Loader, once in a process: reads fabric.mod.json, applies its mixins, then calls its entrypoints. */
    private static void loadMod() throws Exception {
        if (loaded) return;
        loaded = true;
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            // Only each config's client list is read, whereas Mixin also applies the classes
            // listed under the config's mixins and server keys.
            for (JsonElement mixin : mixins.getAsJsonArray("client")) {
                apply(Class.forName(mixins.get("package").getAsString() + "." + mixin.getAsString()));
            }
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    private static JsonObject read(String resource) {
        InputStream in = Host.class.getResourceAsStream("/" + resource);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Mixin: reads the target of @Mixin from the class file, and keeps each @Inject handler for it. */
    @SuppressWarnings("unchecked")
    private static void apply(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Object> values = node.invisibleAnnotations.stream()
                .filter(annotation -> annotation.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow().values;
        // Only the first class of the annotation's first attribute becomes the target, whereas
        // Mixin applies the mixin to every class named in value and targets.
        Class<?> target = Class.forName(((List<Type>) values.get(1)).get(0).getClassName());
        Object applied = concrete(mixin, target);
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null) continue;
            handler.setAccessible(true);
            // Keeps only the first method selector, cut before its descriptor, so overloads share
            // a handler; Mixin matches every selector, descriptor included.
            INJECTIONS.add(new Injection(target, inject.method()[0].split("\\(")[0], inject, handler, applied));
        }
    }

    /** The mixin as a class of its own: its field self holds the target, and its @Shadow methods call the target's. */
    private static Object concrete(Class<?> mixin, Class<?> target) throws Exception {
        String parent = Type.getInternalName(mixin);
        String name = parent + "$Applied";
        String owner = Type.getInternalName(target);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, parent, null);
        writer.visitField(Opcodes.ACC_PUBLIC, "self", "Ljava/lang/Object;", null, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        for (Method shadow : mixin.getDeclaredMethods()) {
            if (!Modifier.isAbstract(shadow.getModifiers())) continue;
            // The mod's one @Shadow method takes no arguments and returns an object.
            String descriptor = Type.getMethodDescriptor(shadow);
            MethodVisitor call = writer.visitMethod(Opcodes.ACC_PUBLIC, shadow.getName(), descriptor, null, null);
            call.visitVarInsn(Opcodes.ALOAD, 0);
            call.visitFieldInsn(Opcodes.GETFIELD, name, "self", "Ljava/lang/Object;");
            call.visitTypeInsn(Opcodes.CHECKCAST, owner);
            call.visitMethodInsn(Opcodes.INVOKEVIRTUAL, owner, shadow.getName(), descriptor, false);
            call.visitInsn(Opcodes.ARETURN);
            call.visitMaxs(0, 0);
        }
        Class<?> applied = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return applied.getConstructor().newInstance();
    }

    /** Runs the handlers injected at the given point of target's method; true when one of them cancels the rest. */
    public static boolean inject(Object target, String method, String at, Object... args) {
        try {
            // Mixin weaves handler calls into the target's bytecode; here handlers run only where
            // the host's classes call this method, in the order the mixins were applied.
            for (Injection injection : INJECTIONS) {
                if (!injection.target.isInstance(target) || !injection.method.equals(method)
                        || !injection.inject.at()[0].value().equals(at)) continue;
                CallbackInfo callback = new CallbackInfo(method, injection.inject.cancellable());
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = callback;
                injection.mixin.getClass().getField("self").set(injection.mixin, target);
                injection.handler.invoke(injection.mixin, handlerArgs);
                if (callback.isCancelled()) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server console, at permission level 4: runs a line, or, when it ends with a tab, prints its completions. */
    public void console(String line) {
        try {
            if (line.endsWith("\t")) {
                List<String> completions = server.dispatcher.complete(line.substring(0, line.length() - 1), server.console);
                System.out.println("Completions: " + String.join(", ", completions));
            } else {
                server.dispatcher.execute(line, server.console);
            }
        } catch (CommandSyntaxException e) {
            System.out.println("Error: " + e.getMessage());
        }
    }

    /** The first player's client reads the packets sent to him, then draws every player, a printed line each. */
    public List<String> frame() {
        List<class_3222> players = server.method_3760().method_14571();
        for (class_3222 player : players) {
            if (player == players.get(0)) player.field_13987.sent.forEach(ClientPlayNetworking::receive);
            player.field_13987.sent.clear();
        }
        List<String> lines = new ArrayList<>();
        renderers.forEach((player, renderer) -> {
            List<String> drawn = new ArrayList<>();
            renderer.method_4054(player, 0, 1, new class_4587(),
                    layer -> what -> drawn.add(layer == null ? what : what + ", texture " + layer.texture()), 0);
            lines.add(player.method_5477().getString() + ": " + (drawn.isEmpty() ? "nothing" : String.join("; ", drawn)));
        });
        lines.forEach(System.out::println);
        return lines;
    }
}
