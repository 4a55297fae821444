/*
 * Each test starts from a wiped config folder and loadConfig, so a "default" profile with 30, 10
 * and 5 second warnings is written and active. The tests read and change ModConfig's static state
 * directly; one runs the launcher between saving and reloading.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModConfigTest {

    @BeforeEach
    void freshConfig() throws Exception {
        Game.wipeConfig();
        // On an empty folder this writes default.json and profiles.json, so later creates see
        // "default" as taken and list it first.
        ModConfig.loadConfig();
    }

    @Test
    void settingsSavedInOneRunAreLoadedInTheNext() throws Exception {
        ModConfig.warnings.get(0).text = "runs out in";
        ModConfig.disabledEffects.add("minecraft:speed");
        ModConfig.textEnded = "is over";
        ModConfig.notificationX = 100;
        ModConfig.notificationAlignment = "LEFT";
        ModConfig.saveConfig();
        // Creating "other" switches away after "default" was saved, so the later load of "default"
        // must come from disk.
        ModConfig.createConfigProfile("other");

        // After the launcher run the active name is expected to still be "other".
        Game.run("screen");

        assertEquals("other", ModConfig.activeConfigName);
        assertTrue(ModConfig.loadConfigProfile("default"));
        assertEquals("runs out in", ModConfig.warnings.get(0).text);
        assertEquals(List.of("minecraft:speed"), List.copyOf(ModConfig.disabledEffects));
        assertEquals("is over", ModConfig.textEnded);
        assertEquals(100, ModConfig.notificationX);
        assertEquals("LEFT", ModConfig.notificationAlignment);
    }

    @Test
    void profilesAreCreatedRenamedReorderedAndDeleted() throws Exception {
        // The surrounding spaces are trimmed, giving "pvp".
        assertTrue(ModConfig.createConfigProfile(" pvp "));
        assertEquals("pvp", ModConfig.activeConfigName);
        assertFalse(ModConfig.createConfigProfile("pvp"), "a taken name");
        assertFalse(ModConfig.createConfigProfile("  "), "an empty name");
        // "a/b" is sanitised to "a_b", and each new profile goes to the end of the list.
        assertTrue(ModConfig.createConfigProfile("a/b"));
        assertEquals(List.of("default", "pvp", "a_b"), ModConfig.getConfigNames());

        assertTrue(ModConfig.renameConfigProfile("pvp", "duel"));
        assertFalse(ModConfig.renameConfigProfile("duel", "default"), "a taken name");
        assertFalse(ModConfig.renameConfigProfile("duel", ""), "an empty name");
        assertFalse(ModConfig.renameConfigProfile("missing", "x"), "a missing profile");
        // "a_b" is active as the last one created, so activeConfigName follows its rename.
        assertTrue(ModConfig.renameConfigProfile("a_b", "solo"));
        assertEquals("solo", ModConfig.activeConfigName, "the active name follows a rename");
        assertEquals(List.of("default", "duel", "solo"), ModConfig.getConfigNames());

        // loadConfig rereads this order from profiles.json and loads the active "solo".
        ModConfig.saveConfigOrder(List.of("solo", "default", "duel"));
        ModConfig.loadConfig();
        assertEquals(List.of("solo", "default", "duel"), ModConfig.getConfigNames(), "the order survives a restart");
        // Deleting the active "solo" makes "default", first of those left, active.
        ModConfig.deleteConfigProfile("solo");
        assertEquals(List.of("default", "duel"), ModConfig.getConfigNames());
        assertEquals("default", ModConfig.activeConfigName, "the first profile left becomes active");

        ModConfig.deleteConfigProfile("duel");
        // With no file left a new "default" is written from defaults.
        ModConfig.deleteConfigProfile("default");
        assertEquals(List.of("default"), ModConfig.getConfigNames(), "a fresh default replaces the last one");
        assertEquals(List.of(30, 10, 5), ModConfig.warnings.stream().map(warning -> warning.seconds).toList());
    }

    @Test
    void aProfileThatCannotBeReadIsNotLoaded() throws Exception {
        // The file exists but does not parse, so it is refused just like a missing one and the
        // active name stays "default".
        Files.writeString(Game.CONFIGS.resolve("broken.json"), "not json");
        assertFalse(ModConfig.loadConfigProfile("broken"));
        assertFalse(ModConfig.loadConfigProfile("missing"));
        assertEquals("default", ModConfig.activeConfigName);
    }

    @Test
    void resetsRestoreTheStyleButKeepTheSeconds() {
        // Index 1 is the 10-second warning, since the defaults are sorted 30, 10, 5.
        ModConfig.WarningThreshold warning = ModConfig.warnings.get(1);
        warning.text = "x";
        warning.colorEffect = "#000000";
        warning.shadowPercent = 0;
        ModConfig.textEnded = "x";
        ModConfig.resetWarningToDefault(1);
        ModConfig.resetToEndedDefaults();
        assertEquals(10, warning.seconds);
        assertEquals("ends in", warning.text);
        assertEquals("#FFD25A", warning.colorEffect);
        assertEquals(55, warning.shadowPercent);
        assertEquals("has ended", ModConfig.textEnded);
    }

    @Test
    void hexColoursParseWithOrWithoutHashAndAnythingElseIsWhite() {
        assertEquals(0xFF5555, ModConfig.parseHexColor("#FF5555"));
        // Mixed case without '#' parses too.
        assertEquals(0x0a0B0c, ModConfig.parseHexColor("0a0B0c"));
        assertEquals(0xFFFFFF, ModConfig.parseHexColor("zz"));
        // Five digits are no colour and give white.
        assertEquals(0xFFFFFF, ModConfig.parseHexColor("#12345"));
        assertEquals(0xFFFFFF, ModConfig.parseHexColor(null));
    }
}
