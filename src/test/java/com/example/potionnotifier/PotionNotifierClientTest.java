package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

    @Test
    void theMessageStandsWhereItIsPlacedThenFadesOut(@TempDir Path dir) throws Exception {
        // Right-aligned with automatic X, the text ends 2 px before the right edge (its backdrop runs off it), and
        // it stands 59 px above the bottom.
        Files.createDirectories(Game.CONFIGS);
        Files.writeString(Game.CONFIGS.resolve("default.json"), "{\"notificationAlignment\": \"RIGHT\"}");
        Path shot = dir.resolve("hud.png");
        Game.run("join", "effect speed 40", "tick", "tick 200", "shot " + shot);
        Rectangle automatic = backdrop(shot);
        assertEquals(List.of(640, 297, 17), List.of(automatic.x + automatic.width, automatic.y, automatic.height));

        // With X and Y set, the same message ends at X = 400, 238 px left of 638 (its backdrop 5 px further), and
        // the backdrop starts at Y - 4.
        Files.writeString(Game.CONFIGS.resolve("default.json"), "{\"notificationAlignment\": \"RIGHT\", \"notificationX\": 400, \"notificationY\": 100}");
        List<String> out = Game.run("join", "effect speed 40", "tick", "tick 200", "shot " + shot, "hud", "wait 3600", "hud");
        assertEquals(List.of("Speed ends in 30 sec."), out);
        Rectangle anchored = backdrop(shot);
        assertEquals(List.of(automatic.x - 238, 405, 96, 17), List.of(anchored.x, anchored.x + anchored.width, anchored.y, anchored.height));
    }

    /**
     * Where the HUD drew over the world, in GUI pixels: the bounds of what differs from the shot's corner.
     */
    private static Rectangle backdrop(Path shot) throws Exception {
        BufferedImage image = ImageIO.read(shot.toFile());
        int world = image.getRGB(0, 0);
        Rectangle drawn = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == world) continue;
                Rectangle pixel = new Rectangle(x / 2, y / 2, 1, 1);
                drawn = drawn == null ? pixel : drawn.union(pixel);
            }
        }
        return drawn;
    }
}
