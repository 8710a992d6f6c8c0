// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.function.Function;

public final class RecordCodecBuilder {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
    }

    /** One named field of an object; apply turns it into the object's codec. */
    public record Field<F>(String name, Codec<F> codec) {
        public <O> Codec<O> apply(Instance<O> instance, Function<F, O> constructor) {
            return json -> constructor.apply(codec.decode(json.getAsJsonObject().get(name)));
        }
    }
}
