package com.example.potionnotifier;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import launcher.Launcher;

/**
 * Runs the mod in the stand-in launcher, from a game folder with no saved config.
 */
final class Game {

    static final Path CONFIGS = Path.of("config", "potionnotifier", "configs");

    private Game() {
    }

    static void wipeConfig() throws IOException {
        Path config = Path.of("config");
        if (!Files.exists(config)) return;
        try (Stream<Path> files = Files.walk(config)) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> {
                try {
                    Files.delete(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    /**
     * The printed lines of one launcher run, one command a line.
     */
    static List<String> run(String... commands) throws IOException {
        return Launcher.run(String.join("\n", commands) + "\n").lines().toList();
    }

    /**
     * Backspace pressed that many times, one command a line.
     */
    static String backspace(int times) {
        return String.join("\n", Collections.nCopies(times, "key 259"));
    }

    /**
     * Opens the settings in a world and waits out the opening animation.
     */
    static String[] openSettings(String... then) {
        return Stream.concat(Stream.of("join", "key 344", "wait 400"), Stream.of(then)).toArray(String[]::new);
    }
}
