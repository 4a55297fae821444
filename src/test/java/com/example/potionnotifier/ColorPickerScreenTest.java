/*
 * Drives the picker through the launcher from a wiped config: opens the settings, presses a colour
 * card, edits the hex field and checks the printed sounds and screen names and the settings
 * afterwards.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ColorPickerScreenTest {

    /**
     * Seven backspaces erase any "#RRGGBB" text the field starts with.
     */
    private static final String CLEAR_FIELD = Game.backspace(7);

    @BeforeEach
    void freshGame() throws Exception {
        Game.wipeConfig();
    }

    @Test
    void aTypedColourIsStoredAndSaved() throws Exception {
        // The first threshold's effect colour card, then Done.
        List<String> out = Game.run(Game.openSettings("click 250 125", "screen", CLEAR_FIELD, "type #ff5555", "click 250 245", "screen"));
        assertEquals(List.of("sound potionnotifier:ui_click", "ColorPickerScreen", "sound potionnotifier:ui_click", "ModSettingsScreen"), out);
        assertEquals("#FF5555", ModConfig.warnings.get(0).colorEffect);
        // The pick must reach default.json on disk, not only the static field.
        assertTrue(Files.readString(Game.CONFIGS.resolve("default.json")).contains("\"colorEffect\": \"#FF5555\""));
    }

    @Test
    void textThatIsNoColourIsNotHandedOnAndEscapeChangesNothing() throws Exception {
        // The ended page's text colour card; Enter with "zz" keeps the picker open.
        List<String> out = Game.run(Game.openSettings("click 120 182", "wait 300", "click 420 125", CLEAR_FIELD, "type zz", "key 257", "screen", "key 256", "screen"));
        // Only one click sound, from the card, follows the page switch: Enter with "zz" and Escape
        // play none, and the picker stays open until Escape.
        assertEquals(List.of("sound potionnotifier:ui_click", "sound potionnotifier:ui_click", "ColorPickerScreen", "ModSettingsScreen"), out);
        assertEquals("#AAAAAA", ModConfig.colorEndedText);
    }
}
