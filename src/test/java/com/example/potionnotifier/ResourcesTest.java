/*
 * Checks the mod's assets on the class path. It scans the main Java sources for translation keys
 * and requires each key to exist in lang/en_us.json. It also requires the click sound and a
 * texture to be present. Finally, it plays one Game.run to confirm that the click sound is the one
 * actually played.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class ResourcesTest {

    /**
     * Quoted literals that start with "key." or "potionnotifier." and do not end in a dot count as
     * keys. A prefix such as "potionnotifier.gui." that is meant for concatenation is therefore
     * skipped.
     */
    private static final Pattern KEY = Pattern.compile("\"((?:key\\.|potionnotifier\\.)[a-z0-9_.]*[a-z0-9_])\"");

    /**
     * A missing asset fails the test, with its path as the message.
     */
    private static JsonObject asset(String path) throws Exception {
        var in = ResourcesTest.class.getClassLoader().getResourceAsStream("assets/potionnotifier/" + path);
        assertNotNull(in, path);
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    void everyTranslationKeyInTheSourcesIsInTheLanguageFile() throws Exception {
        JsonObject lang = asset("lang/en_us.json");
        TreeSet<String> missing = new TreeSet<>();
        // The sources are found under the directory in the "basedir" system property, so the test
        // run must set it.
        try (Stream<Path> files = Files.walk(Path.of(System.getProperty("basedir"), "src", "main", "java"))) {
            for (Path file : files.filter(file -> file.toString().endsWith(".java")).toList()) {
                Matcher matcher = KEY.matcher(Files.readString(file));
                while (matcher.find()) if (!lang.has(matcher.group(1))) missing.add(matcher.group(1));
            }
        }
        // The key binding's category is named by its identifier, potionnotifier:category.
        if (!lang.has("key.category.potionnotifier.category")) missing.add("key.category.potionnotifier.category");
        assertEquals(new TreeSet<>(), missing);
        // Alignment keys are built by concatenation at run time, and the regex cannot see them, so
        // each one is checked by name.
        for (String alignment : List.of("left", "center", "right")) assertTrue(lang.has("potionnotifier.gui.placement." + alignment));
    }

    @Test
    void theClickSoundIsDeclaredAndPlayed() throws Exception {
        assertTrue(asset("sounds.json").has("ui_click"));
        assertNotNull(ResourcesTest.class.getClassLoader().getResource("assets/potionnotifier/sounds/ui_click.ogg"));
        assertNotNull(ResourcesTest.class.getClassLoader().getResource("assets/potionnotifier/textures/gui/modrinth.png"));
        // Right Shift (344) opens the settings without a sound. The single expected sound is the
        // sidebar click that follows.
        assertEquals(List.of("sound potionnotifier:ui_click"), Game.run("key 344", "wait 400", "click 120 200"));
    }
}
