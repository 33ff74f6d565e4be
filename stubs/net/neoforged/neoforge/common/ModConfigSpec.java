// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

/**
 * Here getValues is a plain list of values, whereas NeoForge's ModConfigSpec.getValues returns an
 * unmodifiable config tree.
 */
public record ModConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> getValues) {
    // Reads the file, or writes one with the defaults and comments.
    public void load(Path file) throws IOException {
        boolean exists = Files.exists(file);
        CommentedConfig toml = exists ? new TomlParser().parse(Files.readString(file)) : TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : getValues) {
            value.load(toml.get(value.path));
            toml.set(value.path, value.value);
        }
        // An existing file is never rewritten here, even after values are corrected, whereas FML
        // saves corrected values back to the file.
        if (!exists) {
            comments.forEach(toml::setComment);
            Files.createDirectories(file.getParent());
            Files.writeString(file, new TomlWriter().writeToString(toml));
        }
    }

    // A missing or wrongly typed value takes its default.
    public static class ConfigValue<T> {
        private final List<String> path;
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(Builder builder, String name, Function<Object, T> correct) {
            path = builder.path(name);
            this.correct = correct;
            builder.values.add(this);
        }

        void load(Object raw) { value = correct.apply(raw); }
        public List<String> getPath() { return path; }
        /**
         * Gives null before load here, whereas NeoForge throws when the config is not loaded yet.
         */
        public T get() { return value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, raw -> raw instanceof Boolean b ? b : defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, raw -> raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path(name);
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) { return new BooleanValue(this, name, defaultValue); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return new IntValue(this, name, defaultValue, min, max); }

        // An element that the validator rejects is dropped.
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> validator) {
            return new ConfigValue<>(this, name, raw -> raw instanceof List<?> l ? (List<? extends T>) l.stream().filter(validator).toList() : defaultValue);
        }

        public ModConfigSpec build() { return new ModConfigSpec(comments, values); }

        // Takes the pending comment.
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            comments.put(path, comment);
            comment = null;
            return path;
        }
    }
}
