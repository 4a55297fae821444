/*
 * Draws one frame of an EffectSelectionScreen and of a bare screen the same way and compares their
 * top-left pixels, so the list must not add a second background or tint over the one the screen
 * draws.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class EffectSelectionScreenTest {

    @Test
    void theListIsDrawnOverOneBackgroundLikeAnyScreen() {
        assertEquals(corner(new class_437(class_2561.method_43470("")) {
        }), corner(new EffectSelectionScreen(null)));
    }

    /**
     * The top-left pixel of one frame drawn as the game draws it: the screen's background, then the screen.
     */
    private static int corner(class_437 screen) {
        class_332 context = new class_332(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB));
        // Set as the current screen before drawing, as before a real frame.
        class_310.method_1551().method_1507(screen);
        screen.method_25420(context, 0, 0, 0f);
        screen.method_25394(context, 0, 0, 0f);
        return context.image().getRGB(0, 0);
    }
}
