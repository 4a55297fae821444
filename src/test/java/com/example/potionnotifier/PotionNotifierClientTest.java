package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PotionNotifierClientTest {

    @BeforeEach
    void freshGame() throws Exception {
        Game.wipeConfig();
    }

    @Test
    void rightShiftOpensTheSettingsOnlyWithNoScreenOpen() throws Exception {
        // The second Right Shift goes to the open colour picker, which stays.
        List<String> out = Game.run(Game.openSettings("screen", "click 250 125", "key 344", "tick", "screen"));
        assertEquals(List.of("ModSettingsScreen", "sound potionnotifier:ui_click", "ColorPickerScreen"), out);
    }

    @Test
    void eachThresholdWarnsInTurnThenTheEndIsShown() throws Exception {
        // Saved out of order: the profile loaded at start is sorted longest first.
        Files.createDirectories(Game.CONFIGS);
        Files.writeString(Game.CONFIGS.resolve("default.json"), "{\"warnings\": [{\"seconds\": 10, \"text\": \"ends in\"}, {\"seconds\": 30, \"text\": \"fades in\"}]}");
        List<String> out = Game.run("join", "effect speed 40", "tick", "tick 199", "hud", "tick 400", "hud", "tick 200", "hud");
        assertEquals(List.of("Speed fades in 30 sec.", "Speed ends in 10 sec.", "Speed has ended"), out);
    }

    @Test
    void aThresholdNeedsTheEffectToStartAboveItAndARefreshArmsItAgain() throws Exception {
        // Haste starts under 30 s, so it never gets the 30 s warning.
        List<String> out = Game.run("join", "effect luck 1", "tick 20", "effect haste 25", "tick 5", "hud",
                "effect speed 12 1", "tick 41", "hud", "effect luck 1", "tick 20", "hud",
                "effect speed 12 1", "tick 41", "hud");
        assertEquals(List.of("Luck has ended", "Speed 2 ends in 10 sec.", "Luck has ended", "Speed 2 ends in 10 sec."), out);
    }

    @Test
    void switchedOffEffectsGetNoMessages() throws Exception {
        Files.createDirectories(Game.CONFIGS);
        Files.writeString(Game.CONFIGS.resolve("default.json"), "{\"disabledEffects\": [\"minecraft:speed\"]}");
        List<String> out = Game.run("join", "effect speed 40", "effect haste 31", "tick", "tick 30", "hud", "tick 200", "hud", "clear speed", "tick", "hud");
        assertEquals(List.of("Haste ends in 30 sec.", "Haste ends in 30 sec.", "Haste ends in 30 sec."), out);
    }
}
