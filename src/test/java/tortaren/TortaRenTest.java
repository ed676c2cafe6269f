/*
 * Drives the mod through Host: each test starts a server on a JUnit temporary world with players
 * Steve and Alex, runs commands through the dispatcher, and checks TransformManager's state, the
 * saved tortaren_transforms.json, the packets queued on each player's connection and the lines
 * Host.frame prints. Packets reach the client side (TransformClientRegistry and the layers) only
 * when frame runs, so client-side checks always come after a frame call. System.out is swapped for
 * a buffer before each test and put back after, so command feedback can be matched as text.
 * restart builds a new Host on whatever world currently points to, which lets tests check what is
 * read back from disk.
 */
package tortaren;

import tortaren.client.PokemonTransformLayer;
import tortaren.client.TransformClientRegistry;
import tortaren.data.TransformData;
import tortaren.network.TransformPacket;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

/** The mod's jobs, numbered as in JOBS.md, through the stand-in host; each followed by the rules it rests on. */
class TortaRenTest {

    /**
     * The frame line expected for Alex while he is not transformed; job 10 compares against it
     * both before transforming and after untransforming.
     */
    private static final String ALEX_DRAWN = "Alex: player head hat body right_arm left_arm right_leg left_leg jacket"
            + " left_sleeve right_sleeve left_pants right_pants; armour; held item";

    /**
     * A fresh directory for each test; job 5 later points it at an empty subdirectory to start a
     * world with no saved file.
     */
    @TempDir
    Path world;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so restoreOut can put the real stream back and later tests print normally.
     */
    private final PrintStream systemOut = System.out;
    private Host host;
    private class_3222 steve, alex;
    private UUID alexId;

    @BeforeEach
    void start() throws Exception {
        // Everything printed during the test, whether command feedback, Host errors or frame
        // lines, goes to out as UTF-8, matching how output() decodes it.
        System.setOut(new PrintStream(out, true, UTF_8));
        restart();
    }

    @AfterEach
    void restoreOut() {
        System.setOut(systemOut);
    }

    /** A new game on the same world, whose client has seen nothing yet. */
    private void restart() throws Exception {
        // Host loads the mod once per JVM, so a restart reuses the already registered listeners
        // and static registries and only the server and players are new.
        host = new Host(world, "Steve", "Alex");
        // Players are listed in join order, so index 0 is Steve and 1 is Alex, the same order as
        // the frame lines.
        steve = host.server.method_3760().method_14571().get(0);
        alex = host.server.method_3760().method_14571().get(1);
        alexId = alex.method_5667();
        // The client registry is static and outlives each Host, so both players are cleared to
        // give a client that has seen nothing.
        TransformClientRegistry.setUntransformed(steve.method_5667());
        TransformClientRegistry.setUntransformed(alexId);
    }

    /**
     * Runs as the server console and returns the command's own result, 1 on success and 0 on a
     * reported failure; parse errors come out as CommandSyntaxException instead of being printed
     * as Host.console does.
     */
    private int run(String line) throws CommandSyntaxException {
        return host.server.dispatcher.execute(line, host.server.console);
    }

    private String output() {
        return out.toString(UTF_8);
    }

    private Path file() {
        return world.resolve("tortaren_transforms.json");
    }

    @Test
    void job1TheHostCallsTheMainAndClientEntrypoints() throws Exception {
        assertEquals(0, run("untransform Steve"));
        // Host adds two feature renderers before the registration callback runs, so index 2 is the
        // first feature added by the mod.
        assertInstanceOf(PokemonTransformLayer.class, host.renderers.get(steve).field_4738.get(2));
    }

    @Test
    void job2TransformStoresSavesSendsToEveryPlayerAndTellsBoth() throws Exception {
        // The rest of the line after the species, "shiny, female", is kept whole on the server,
        // while the species is lower-cased.
        assertEquals(1, run("transform Alex Pikachu shiny, female"));
        assertEquals(new TransformData("pikachu", "shiny, female"), TransformManager.getTransformData(alexId));
        // Each saved entry maps the UUID to "species|aspects".
        assertTrue(Files.readString(file()).contains("\"" + alexId + "\": \"pikachu|shiny, female\""));
        // No frame has run yet, so each queue holds exactly the one packet sent to that player.
        assertEquals(1, steve.field_13987.sent.size());
        assertEquals(1, alex.field_13987.sent.size());
        assertTrue(output().contains("Alex was transformed as pikachu §7[shiny, female] !\n"
                + "[to Alex] You are now transformed as pikachu §7[shiny, female] !\n"));
    }

    @Test
    void transformingAgainReplacesTheEarlierEntry() throws Exception {
        run("transform Alex Pikachu shiny");
        run("transform Alex EEVEE");
        assertEquals(new TransformData("eevee"), TransformManager.getTransformData(alexId));
    }

    @Test
    void anUnknownPokemonFailsAndStoresAndSendsNothing() throws Exception {
        // Failure shows as a 0 result plus printed feedback, not as an exception.
        assertEquals(0, run("transform Alex Nosuchmon"));
        assertTrue(output().contains("Error: Unknown Pokémon: nosuchmon"));
        assertFalse(TransformManager.isTransformed(alexId));
        assertFalse(Files.exists(file()));
        assertTrue(alex.field_13987.sent.isEmpty());
    }

    @Test
    void transformRefusesLowPermissionsUnknownPlayersAndMissingArguments() {
        // A source at permission level 1 fails the command's requirement, so no node matches and
        // parsing throws.
        assertThrows(CommandSyntaxException.class,
                () -> host.server.dispatcher.execute("transform Alex Pikachu", new class_2168(host.server, 1)));
        assertThrows(CommandSyntaxException.class, () -> run("transform Bob Pikachu"));
        assertThrows(CommandSyntaxException.class, () -> run("transform Alex"));
        assertTrue(TransformManager.getAllTransformed().isEmpty());
    }

    @Test
    void job3PokemonCompletesToTheLowerCasedSpeciesStartingWithTheTypedText() throws Exception {
        // The exact list and order are checked, so a change to suggestion order fails this test.
        assertEquals(List.of("pikachu", "pichu"), host.server.dispatcher.complete("transform Steve Pi", host.server.console));
    }

    @Test
    void job4UntransformRemovesSavesSendsTheFalseFlagAndTellsBoth() throws Exception {
        run("transform Alex Pikachu");
        // Clears the transform packets, so the count below sees only the untransform packet.
        host.frame();
        assertEquals(1, run("untransform Alex"));
        assertFalse(TransformManager.isTransformed(alexId));
        // The file is rewritten as an empty JSON object rather than deleted.
        assertEquals("{}", Files.readString(file()));
        assertEquals(1, steve.field_13987.sent.size());
        // Delivers the false-flag packet to the client registry.
        host.frame();
        assertFalse(TransformClientRegistry.isTransformed(alexId));
        assertTrue(output().contains("Alex untransformed.\n[to Alex] You untransformed.\n"));
    }

    @Test
    void untransformingAPlayerNotTransformedFailsAndSavesAndSendsNothing() throws Exception {
        assertEquals(0, run("untransform Steve"));
        assertTrue(output().contains("Error: Steve is not transformed.\n"));
        assertFalse(Files.exists(file()));
        assertTrue(steve.field_13987.sent.isEmpty());
    }

    @Test
    void job5ARestartOnTheSameWorldLoadsThemBackWithPipesInAspects() throws Exception {
        // Saved as "pikachu|shiny|female"; loading splits only at the first pipe, giving species
        // "pikachu" and aspects "shiny|female".
        run("transform Alex Pikachu shiny|female");
        run("transform Steve Eevee");
        assertTrue(Files.readString(file()).contains("\"" + steve.method_5667() + "\": \"eevee\""));
        restart();
        assertEquals(new TransformData("pikachu", "shiny|female"), TransformManager.getTransformData(alexId));
        assertEquals(new TransformData("eevee"), TransformManager.getTransformData(steve.method_5667()));
        // An empty subdirectory has no save file, so the next restart loads nothing.
        world = world.resolve("new");
        Files.createDirectory(world);
        restart();
        assertTrue(TransformManager.getAllTransformed().isEmpty());
    }

    @Test
    void anEntryWithABadUuidIsSkippedWhileTheOthersLoad() throws Exception {
        // "snorlax" has no pipe and loads as a species with no aspects, while the unparsable key
        // is dropped.
        Files.writeString(file(), "{\"not-a-uuid\": \"ditto\", \"" + alexId + "\": \"snorlax\"}");
        restart();
        assertEquals(Map.of(alexId, new TransformData("snorlax")), TransformManager.getAllTransformed());
    }

    @Test
    void job6AJoiningPlayerGetsEveryStoredTransformationHisOwnIncluded() throws Exception {
        run("transform Steve Eevee");
        run("transform Alex Pikachu");
        restart();
        // The joins during restart send the stored transformations, and this frame delivers them
        // to Steve's client before drawing.
        List<String> frame = host.frame();
        assertTrue(frame.get(0).startsWith("Steve: cobblemon:eevee"));
        assertTrue(frame.get(1).startsWith("Alex: cobblemon:pikachu"));
    }

    @Test
    void job7TheRegisteredCodecWritesAndReadsTheTransformPacket() {
        TransformPacket packet = new TransformPacket(alexId, "pikachu", "shiny|female", true);
        class_9139<class_2540, class_8710> codec =
                PayloadTypeRegistry.playS2C().codec(class_2960.method_60655("tortaren", "transform"));
        class_2540 buf = new class_2540();
        codec.encode(buf, packet);
        assertEquals(packet, codec.decode(new class_2540(buf.bytes())));
    }

    @Test
    void job8TheClientSplitsTheAspectsAndForgetsAnUntransformedPlayer() throws Exception {
        // The aspects text is split on commas, trimmed, and empty pieces dropped: "shiny ,
        // ,female" becomes {shiny, female}.
        run("transform Alex Pikachu shiny , ,female");
        host.frame();
        assertEquals(Set.of("shiny", "female"), TransformClientRegistry.getAspects(alexId));
        // Reads the private stateCache of Alex's layer; the same map object is checked again after
        // untransform to see that clearState removed the entry.
        Field stateCache = PokemonTransformLayer.class.getDeclaredField("stateCache");
        stateCache.setAccessible(true);
        Map<?, ?> states = (Map<?, ?>) stateCache.get(host.renderers.get(alex).field_4738.get(2));
        assertTrue(states.containsKey(alexId));
        run("untransform Alex");
        host.frame();
        assertFalse(TransformClientRegistry.isTransformed(alexId));
        assertFalse(states.containsKey(alexId));
    }

    @Test
    void job9ATransformedPlayerIsDrawnAsHisPokemon() throws Exception {
        run("transform Alex Pikachu shiny");
        // The shiny aspect shows up both in the model's aspects and as the suffix of the texture
        // path.
        assertEquals("Alex: cobblemon:pikachu [shiny], pose standing, scale 0.9,"
                + " texture cobblemon:textures/pokemon/pikachu_shiny.png", host.frame().get(1));
    }

    @Test
    void aPlayerWhoMovedMoreThanAHundredthOfABlockWalksAndOtherwiseStands() throws Exception {
        run("transform Alex Pikachu");
        // The two positions sit on either side of the 0.01 block threshold.
        alex.x = 0.0101;
        assertTrue(host.frame().get(1).contains("pose walking"));
        alex.x = 0.0099;
        assertTrue(host.frame().get(1).contains("pose standing"));
    }

    @Test
    void anUnknownSpeciesDrawsNothing() {
        // Sent straight to the client, bypassing the command's species check, so only the renderer
        // sees the unknown name; the player model stays hidden while nothing replaces it.
        ServerPlayNetworking.send(steve, new TransformPacket(alexId, "nosuchmon", "", true));
        assertEquals("Alex: nothing", host.frame().get(1));
    }

    @Test
    void job10ATransformedPlayersModelArmourAndItemAreHiddenUntilUntransform() throws Exception {
        assertEquals(ALEX_DRAWN, host.frame().get(1));
        run("transform Alex Pikachu");
        // No player part, armour or held item may appear while transformed.
        assertFalse(host.frame().get(1).matches(".*(player|armour|held item).*"));
        run("untransform Alex");
        assertEquals(ALEX_DRAWN, host.frame().get(1));
    }

    @Test
    void aPlayerNotTransformedKeepsHisModelAsItIs() throws Exception {
        // Hides a part of Steve's model; the expected line below lacks "hat", and the flag must
        // stay false after the frame.
        host.renderers.get(steve).method_4038().field_3394.field_3665 = false;
        run("transform Alex Pikachu");
        assertTrue(host.frame().get(0).startsWith("Steve: player head body right_arm "));
        assertFalse(host.renderers.get(steve).method_4038().field_3394.field_3665);
    }
}
