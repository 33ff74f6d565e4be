// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public record ModConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> getValues) {
    // Reads the file, or writes it with the defaults and comments when it is missing.
    public void load(Path file) throws IOException {
        boolean exists = Files.exists(file);
        CommentedConfig toml = exists ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : getValues) {
            value.load(toml.get(value.path));
            toml.set(value.path, value.value);
        }
        if (!exists) {
            comments.forEach(toml::setComment);
            Files.createDirectories(file.getParent());
            new TomlWriter().write(toml, file, WritingMode.REPLACE);
        }
    }

    // A missing or wrongly typed value takes its default.
    public static class ConfigValue<T> {
        private final List<String> path;
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(List<String> path, Function<Object, T> correct) {
            this.path = path;
            this.correct = correct;
        }

        void load(Object raw) {
            value = correct.apply(raw);
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, raw -> raw instanceof Boolean b ? b : defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, raw -> raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue);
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

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        // An element that the validator rejects is dropped.
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(name), raw -> raw instanceof List<?> l ? (List<? extends T>) l.stream().filter(validator).toList() : defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(comments, values);
        }

        // The path of a name in the open section; it takes the pending comment.
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            if (comment != null) {
                comments.put(path, comment);
            }
            comment = null;
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
