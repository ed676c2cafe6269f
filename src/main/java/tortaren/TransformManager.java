/*
 * Keeps the server's record of which player UUIDs are transformed into which Pokémon, with
 * aspects, and mirrors that record to a JSON file in the world directory. init must run before
 * anything is persisted: it sets saveFile, empties the map and reloads it from disk, and until
 * then transform and untransform change only memory. Each change rewrites the whole file through
 * save. getAllTransformed hands out the live map, which the join handler in TortaRen walks to
 * resend every entry.
 */
package tortaren;

import tortaren.data.TransformData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class TransformManager {

    /**
     * Static and shared by every caller; as a HashMap it holds at most one transformation per
     * UUID, and its iteration order is unspecified.
     */
    private static final Map<UUID, TransformData> transformedPlayers = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path saveFile;

    public static void init(MinecraftServer server) {
        Path worldDir = server.method_27050(class_5218.field_24188);
        saveFile = worldDir.resolve("tortaren_transforms.json");
        // Another world's transformations don't carry over, even when this one has no file yet.
        transformedPlayers.clear();
        load();
    }

    public static void transform(UUID playerUUID, String pokemonName, String aspects) {
        // Names stored through this method are always lowercase, even if a caller skipped
        // lowercasing; a second call for the same UUID replaces the earlier entry before the file
        // is rewritten.
        transformedPlayers.put(playerUUID, new TransformData(pokemonName.toLowerCase(), aspects));
        save();
    }

    public static void untransform(UUID playerUUID) {
        // Removing a UUID that isn't present changes nothing but still rewrites the file.
        transformedPlayers.remove(playerUUID);
        save();
    }

    public static boolean isTransformed(UUID playerUUID) {
        return transformedPlayers.containsKey(playerUUID);
    }

    public static TransformData getTransformData(UUID playerUUID) {
        return transformedPlayers.get(playerUUID);
    }

    public static String getPokemonName(UUID playerUUID) {
        TransformData data = transformedPlayers.get(playerUUID);
        return data != null ? data.pokemonName() : null;
    }

    public static String getAspects(UUID playerUUID) {
        TransformData data = transformedPlayers.get(playerUUID);
        // Unlike getPokemonName, which answers null, an unknown UUID yields an empty aspect string
        // here.
        return data != null ? data.aspects() : "";
    }

    public static Map<UUID, TransformData> getAllTransformed() {
        // Returns the map itself, not a copy, so changes made through it skip save and reach the
        // file only with the next transform or untransform.
        return transformedPlayers;
    }

    private static void save() {
        // Before init there is no path, so changes stay in memory only.
        if (saveFile == null) return;
        try {
            // Keys become UUID strings and values the TransformData.serialize output, giving a
            // flat string-to-string object that load reads back with the same type.
            Map<String, String> serializable = new HashMap<>();
            transformedPlayers.forEach((uuid, data) ->
                    serializable.put(uuid.toString(), data.serialize()));
            Files.writeString(saveFile, GSON.toJson(serializable));
        } catch (IOException e) {
            TortaRen.LOGGER.error("Unable to save the transformations", e);
        }
    }

    private static void load() {
        // A missing file leaves the map as init left it, that is, empty.
        if (saveFile == null || !Files.exists(saveFile)) return;
        try {
            String json = Files.readString(saveFile);
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> loaded = GSON.fromJson(json, type);
            transformedPlayers.clear();
            // fromJson can return null, for example on an empty file, and the map then stays
            // empty.
            if (loaded != null) {
                loaded.forEach((uuidStr, raw) -> {
                    try {
                        // Entries are parsed one by one, so a key that UUID.fromString rejects is
                        // logged and skipped while the others still load.
                        transformedPlayers.put(UUID.fromString(uuidStr), TransformData.deserialize(raw));
                    } catch (IllegalArgumentException e) {
                        TortaRen.LOGGER.warn("Invalid UUID in the save file: {}", uuidStr);
                    }
                });
            }
            TortaRen.LOGGER.info("{} transformation(s) loaded from the file.", transformedPlayers.size());
        } catch (IOException e) {
            TortaRen.LOGGER.error("Unable to load the transformations", e);
        }
    }
}
