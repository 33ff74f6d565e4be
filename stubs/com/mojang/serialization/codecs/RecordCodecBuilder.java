// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    public static final class Instance<O> {
        /**
         * Only an eight-field group exists here, unlike DataFixerUpper, which has one for up to
         * sixteen fields; the instance argument is ignored.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8> BiFunction<Instance<O>, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O>, Codec<O>> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return (instance, constructor) -> (registries, json) -> {
                var o = json.getAsJsonObject();
                return constructor.apply(f1.field.decode(registries, o), f2.field.decode(registries, o),
                        f3.field.decode(registries, o), f4.field.decode(registries, o), f5.field.decode(registries, o),
                        f6.field.decode(registries, o), f7.field.decode(registries, o), f8.field.decode(registries, o));
            };
        }
    }
}
