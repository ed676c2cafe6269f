package tortaren.data;

/**
 * Pokemon transformation state: the species name and any aspects.
 * Serialized as "name" or "name|aspects".
 */
public record TransformData(String pokemonName, String aspects) {

    public TransformData(String pokemonName) {
        this(pokemonName, "");
    }

    public String serialize() {
        if (aspects.isEmpty()) return pokemonName;
        return pokemonName + "|" + aspects;
    }

    /**
     * Splits at the first '|', so "pikachu|shiny|male" gives name "pikachu" and aspects
     * "shiny|male". The name must not contain '|', but aspects may.
     */
    public static TransformData deserialize(String raw) {
        int sep = raw.indexOf('|');
        if (sep < 0) return new TransformData(raw, "");
        return new TransformData(raw.substring(0, sep), raw.substring(sep + 1));
    }
}
