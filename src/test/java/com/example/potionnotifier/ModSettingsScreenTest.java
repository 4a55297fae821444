/*
 * Drives the settings screen the way a player would: each test passes commands (click at GUI
 * coordinates, type, key codes, wait, screen) to Game.run, checks the lines the run gives back,
 * then calls ModConfig.loadConfig and checks what was saved. The default profile has thresholds of
 * 30, 10 and 5 seconds, each with "ends in" and both bolds on, and an ended text of "has ended".
 * Every test relies on those values, so each one starts from a wiped config. Some sidebar rows
 * play the click sound and some do not, so the expected output counts sounds exactly.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The settings pages, clicked and typed as a player does, on the 640×360 screen.
 */
class ModSettingsScreenTest {

    /**
     * The run gives this line each time the click sound plays, so a test counts the clicks that
     * answered by counting this line.
     */
    private static final String SOUND = "sound potionnotifier:ui_click";
    // Sidebar: the second threshold row, Add, Ended, Effects, Configs and the gear.
    private static final String SECOND_THRESHOLD = "click 120 102";
    /**
     * Rows are 18 px apart from the Ended row on, and Add sits 40 px above Ended.
     */
    private static final String ADD = "click 120 142";
    private static final String ENDED = "click 120 182";
    private static final String EFFECTS = "click 120 200";
    private static final String CONFIGS = "click 120 218";
    private static final String SETTINGS = "click 99 292";
    // Threshold page: the seconds and text fields, the bold toggle, Apply and Delete.
    private static final String SECONDS_FIELD = "click 220 83";
    private static final String TEXT_FIELD = "click 300 83";
    private static final String APPLY = "click 290 287";
    private static final String DELETE = "click 510 287";
    // The confirm dialog's buttons.
    private static final String YES = "click 250 210";
    private static final String NO = "click 380 210";

    /**
     * With the config wiped, the defaults are 30, 10 and 5 seconds, which is what the index and
     * count assertions below rely on.
     */
    @BeforeEach
    void freshGame() throws Exception {
        Game.wipeConfig();
    }

    @Test
    void theThresholdPageAppliesSecondsTextAndBoldLongestFirst() throws Exception {
        // 30 s becomes 7 s "runs out" without bold; then 0 s is applied to it and ignored.
        Game.run(Game.openSettings(SECONDS_FIELD, Game.backspace(2), "type 7", TEXT_FIELD, Game.backspace(7), "type runs out", "click 250 166",
                APPLY, "wait 200", SECONDS_FIELD, Game.backspace(1), "type 0", APPLY));
        // Two backspaces clear "30", and seven clear "ends in". "click 250 166" turns both bolds
        // off. After Apply, the re-sorted rows are 10, 7, 5. The later Apply of 0 leaves them
        // unchanged. This line checks the list ModConfig holds right after the run.
        assertEquals(List.of(10, 7, 5), seconds(), "the sidebar's rows");
        // Reading the list back from disk shows that the change was saved and not only held in
        // memory.
        ModConfig.loadConfig();
        assertEquals(List.of(10, 7, 5), seconds());
        // Index 1, because sorting puts the untouched 10 ahead of the changed 7.
        ModConfig.WarningThreshold changed = ModConfig.warnings.get(1);
        assertEquals(List.of("runs out", false, false), List.of(changed.text, changed.boldEffect, changed.boldSeconds));
        assertEquals(List.of("ends in", true, true), List.of(ModConfig.warnings.get(0).text, ModConfig.warnings.get(0).boldEffect, ModConfig.warnings.get(0).boldSeconds));
    }

    @Test
    void theAddPageAddsANewValueAndSelectsIt() throws Exception {
        // A click on the selected threshold's row makes no sound. 15 (the field's start) by Create, 20 by Enter;
        // then 0, letters and the taken 10 add nothing, and Cancel goes back to the selected threshold.
        String addField = "click 250 153";
        List<String> out = Game.run(Game.openSettings(ADD, "wait 300", "click 240 263", "wait 200", SECOND_THRESHOLD,
                ADD, "wait 300", addField, Game.backspace(2), "type 20", "key 257", "wait 200", SECOND_THRESHOLD,
                ADD, "wait 300", addField, Game.backspace(2), "type 0", "key 257", Game.backspace(1), "type ab", "key 257",
                Game.backspace(2), "type 10", "key 257", "click 330 263", "wait 200", SECOND_THRESHOLD));
        // The five sounds come from Add, Create, Add, Add and Cancel. Each click on the second row
        // hits the threshold just added or returned to, which is already selected, so it makes
        // none. Enter and the rejected values make none either.
        assertEquals(List.of(SOUND, SOUND, SOUND, SOUND, SOUND), out);
        ModConfig.loadConfig();
        // The 15 and 20 are slotted into the longest-first order.
        assertEquals(List.of(30, 20, 15, 10, 5), seconds());
    }

    @Test
    void theEndedPageAppliesItsTextAndBoldAndResetsAfterAConfirm() throws Exception {
        // The ended message that follows Apply, with the settings still open, uses the new text.
        List<String> out = Game.run(Game.openSettings(ENDED, "wait 300", TEXT_FIELD, Game.backspace(9), "type is over", "click 250 170",
                "click 300 287", "wait 200", "effect speed 1", "tick 25", "hud"));
        // Nine backspaces clear "has ended". The three sounds are Ended, the bold toggle and
        // Apply. A one-second Speed effect lasts 20 ticks, so 25 ticks run it out and the HUD
        // shows the new ended text.
        assertEquals(List.of(SOUND, SOUND, SOUND, "Speed is over"), out);
        ModConfig.loadConfig();
        assertEquals(List.of("is over", false), List.of(ModConfig.textEnded, ModConfig.boldEndedEffect));

        // "click 230 287" is Reset, which opens a confirm dialog. Yes runs the reset and returns
        // to the settings screen.
        out = Game.run(Game.openSettings(ENDED, "wait 300", "click 230 287", "screen", YES, "screen"));
        assertEquals(List.of(SOUND, SOUND, "ConfirmScreen", SOUND, "ModSettingsScreen"), out);
        ModConfig.loadConfig();
        // Both the text and the bold flag come back to their defaults.
        assertEquals(List.of("has ended", true), List.of(ModConfig.textEnded, ModConfig.boldEndedEffect));
    }

    @Test
    void theEffectsPageSwitchesEffectsOneByOneOrAll() throws Exception {
        // The search leaves Speed alone in the list, and a click on it switches it.
        String searchSpeedAndClickIt = "click 300 108\ntype spe\nclick 280 170";
        Game.run(Game.openSettings(EFFECTS, "wait 300", "click 450 136", searchSpeedAndClickIt));
        List<String> allButSpeed = new ArrayList<>();
        // The expected list follows registry order. Because the assertion compares lists, the
        // saved disabled effects must keep that order too.
        for (class_1291 effect : class_7923.field_41174) allButSpeed.add(class_7923.field_41174.method_10221(effect).toString());
        allButSpeed.remove("minecraft:speed");
        ModConfig.loadConfig();
        assertEquals(allButSpeed, List.copyOf(ModConfig.disabledEffects), "Disable all, then Speed on again");

        // Enable all goes the other way, so the same Speed click now leaves Speed as the only
        // disabled effect.
        Game.run(Game.openSettings(EFFECTS, "wait 300", "click 280 136", searchSpeedAndClickIt));
        ModConfig.loadConfig();
        assertEquals(List.of("minecraft:speed"), List.copyOf(ModConfig.disabledEffects), "Enable all, then Speed off");
    }

    @Test
    void theConfigsPageCreatesReordersAndLoadsProfiles() throws Exception {
        // Create "pvp"; drag "default" below it; "default" is then selected, and a click on it loads it.
        List<String> out = Game.run(Game.openSettings(CONFIGS, "wait 300", "click 440 287", "wait 200", "click 300 215", "type pvp",
                "click 240 276", "wait 200", "press 300 98", "drag 300 116", "release 300 116", "click 300 116"));
        // Config rows are 18 px apart. Pressing on "default" at y 98 and releasing at y 116 moves
        // it below "pvp", and the last click there loads it.
        assertEquals(List.of(SOUND, SOUND, SOUND, SOUND, SOUND), out);
        ModConfig.loadConfig();
        assertEquals("default", ModConfig.activeConfigName);
        assertEquals(List.of("pvp", "default"), ModConfig.getConfigNames());
    }

    @Test
    void theSettingsPageOpensItsLinksAndCyclesTheAnimation() throws Exception {
        List<String> out = Game.run(Game.openSettings(SETTINGS, "wait 300", "click 260 106", "click 260 134", "click 260 162",
                "click 260 208", "wait 700", "click 260 208"));
        // The first sound is the sidebar click. Each link click gives a sound and then an open
        // request. The last two sounds are the two animation clicks.
        assertEquals(List.of(SOUND, SOUND, "open https://modrinth.com/user/example_dev", SOUND, "open https://discord.gg/example",
                SOUND, "open https://t.me/example_dev", SOUND, SOUND), out);
        ModConfig.loadConfig();
        // The first animation click turns TYPE1 into TYPE2, and the 700 ms wait lets that switch
        // play out before the second click sets OFF.
        assertEquals("OFF", ModConfig.guiAnimationMode, "TYPE1, then TYPE2, then OFF");
    }

    @Test
    void typedTextIsKeptWhenThePageChangesAndWhenEscapeCloses() throws Exception {
        // The double space keeps a leading space in the typed text, so " soon" and " now" are
        // added to the defaults. Only the Ended click makes a sound. Key 256 is Escape, which
        // closes the screen, and nothing is open afterwards.
        List<String> out = Game.run(Game.openSettings(TEXT_FIELD, "type  soon", ENDED, "wait 300", TEXT_FIELD, "type  now",
                "key 256", "wait 400", "screen"));
        assertEquals(List.of(SOUND, "none"), out);
        ModConfig.loadConfig();
        // The text typed before the page change, and the text typed before Escape, were both
        // saved.
        assertEquals(List.of("ends in soon", "has ended now"), List.of(ModConfig.warnings.get(0).text, ModConfig.textEnded));
    }

    @Test
    void theConfirmDialogRunsItsActionOnlyOnYesOrEnter() throws Exception {
        List<String> out = Game.run(Game.openSettings(DELETE, "screen", NO, "screen", DELETE, "key 256", "screen"));
        // Delete opens the dialog and No returns to the settings screen, each with a sound. Escape
        // closes the dialog silently and deletes nothing.
        assertEquals(List.of(SOUND, "ConfirmScreen", SOUND, "ModSettingsScreen", SOUND, "ModSettingsScreen"), out);
        ModConfig.loadConfig();
        assertEquals(List.of(30, 10, 5), seconds());

        // Each deletes the selected (first) threshold.
        Game.run(Game.openSettings(DELETE, YES, "wait 200", DELETE, "key 257"));
        ModConfig.loadConfig();
        assertEquals(List.of(5), seconds());
    }

    /**
     * Gives the thresholds' seconds in their saved list order, so the assertions also check the
     * longest-first sort.
     */
    private static List<Integer> seconds() {
        return ModConfig.warnings.stream().map(warning -> warning.seconds).toList();
    }
}
