// Stand-in for Minecraft's packet codec: a writer and a reader of a buffer.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> writer, Function<B, V> reader) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, V value) {
                writer.accept(buf, value);
            }

            @Override
            public V decode(B buf) {
                return reader.apply(buf);
            }
        };
    }
}
