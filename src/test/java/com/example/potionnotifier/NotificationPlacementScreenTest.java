/*
 * Opens the notification placement editor from the Placement settings page and checks what it
 * saves. The test that drags saves with Escape; the other resets with R and then presses Escape.
 * Every run starts from a wiped config, and the results are read back with ModConfig.loadConfig.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotificationPlacementScreenTest {

    // The Placement page, then its "open editor" button.
    private static final String[] OPEN_EDITOR = Game.openSettings("click 130 258", "wait 300", "click 300 174", "screen");

    @BeforeEach
    void freshGame() throws Exception {
        Game.wipeConfig();
    }

    @Test
    void aDragPlacesTheMessageAndEscapeSavesIt() throws Exception {
        // The drag ends at (100, 80), which becomes the saved X and Y. Key 65 (A) changes the
        // alignment, and after one press the saved alignment is RIGHT. While the editor is open,
        // the HUD shows a sample warning.
        List<String> out = Game.run(concat(OPEN_EDITOR, "press 300 200", "drag 100 80", "release 100 80", "key 65", "hud", "key 256", "screen"));
        assertEquals(List.of("sound potionnotifier:ui_click", "sound potionnotifier:ui_click", "NotificationPlacementScreen",
                "sound potionnotifier:ui_click", "Speed ends in 30 sec.", "ModSettingsScreen"), out);
        ModConfig.loadConfig();
        assertEquals(100, ModConfig.notificationX);
        assertEquals(80, ModConfig.notificationY);
        assertEquals("RIGHT", ModConfig.notificationAlignment);
    }

    @Test
    void resetGoesBackToAutomaticPlacement() throws Exception {
        // After a click at (100, 80), key 82 (R) sets both coordinates to -1, which is the
        // automatic placement.
        Game.run(concat(OPEN_EDITOR, "click 100 80", "key 82", "key 256"));
        ModConfig.loadConfig();
        assertEquals(-1, ModConfig.notificationX);
        assertEquals(-1, ModConfig.notificationY);
    }

    /**
     * Appends more commands to the shared OPEN_EDITOR prefix without changing that array.
     */
    private static String[] concat(String[] first, String... then) {
        return Stream.concat(Arrays.stream(first), Arrays.stream(then)).toArray(String[]::new);
    }
}
