/*
 * Shows a modal confirmation dialog drawn over previousScreen, with a warning badge, a title, one
 * line of message text and two buttons that run the onYes or onNo callback. Rendering and click
 * handling each recompute the same centred 118-pixel-high panel, and yesRect and noRect give the
 * button positions to both. The panel zooms and slides in over ANIMATION_TIME_MS from
 * construction. A button press records its point and time so the following frames can sink and
 * brighten that button for the same span. The static helpers draw rounded shapes row by row out of
 * plain rectangle fills.
 */
package com.example.potionnotifier;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class ConfirmScreen extends class_437 {

    /**
     * Colours are ARGB; ACCENT tints the No button, and DANGER tints the Yes button and the
     * warning badge.
     */
    private static final int ACCENT = 0xFF55FFFF;
    private static final int DANGER = 0xFFFF586B;
    /**
     * Shared by the open animation and the press animation, so both finish after 170 ms.
     */
    private static final long ANIMATION_TIME_MS = 170L;

    private final class_437 previousScreen;
    private final String message;
    private final Runnable onYes;
    private final Runnable onNo;
    /**
     * Captured once at construction, so the open animation is timed from when the screen object is
     * created, not from the first frame drawn.
     */
    private final long animationStartedAt = System.currentTimeMillis();
    /**
     * Parked far outside any button so pressAmount returns 0 until the first press; pressStartedAt
     * of 0 also makes the press age exceed ANIMATION_TIME_MS.
     */
    private double pressX = -9999;
    private double pressY = -9999;
    private long pressStartedAt = 0L;

    public ConfirmScreen(class_437 previousScreen, String message, Runnable onYes, Runnable onNo) {
        super(class_2561.method_43471("potionnotifier.gui.confirm.title"));
        this.previousScreen = previousScreen;
        this.message = message;
        this.onYes = onYes;
        this.onNo = onNo;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The previous screen stays visible underneath; the mouse is moved off-screen so it shows no hover state
        if (previousScreen != null) {
            previousScreen.method_25394(context, -10000, -10000, delta);
        } else if (field_22787 == null || field_22787.field_1687 == null) {
            // With no previousScreen and no field_1687, a dark vertical gradient is drawn as the
            // backdrop; in the remaining case nothing is drawn behind the panel here.
            context.method_25296(0, 0, field_22789, field_22790, 0xD9090B13, 0xEE05060B);
        }

        // The panel keeps 16 px margins on narrow windows: at width 300, w = min(290, 268) = 268
        // and x = 16. method_25402 repeats these numbers for hit testing, so both must change
        // together.
        int w = Math.min(290, field_22789 - 32);
        int h = 118;
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;

        float progress = animationProgress();
        // Eased progress maps to a scale from 0.88 to 1.0 and a downward offset from 8 px to 0; at
        // 85 ms progress is 0.875, giving scale 0.985 and a 1 px offset.
        float scale = 0.88f + 0.12f * progress;
        float cx = x + w / 2.0f;
        float cy = y + h / 2.0f;

        // Translate, scale, then translate back scales the panel about its own centre; the
        // matching popMatrix at the end keeps the transform out of later drawing.
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy + (1.0f - progress) * 8.0f);
        context.method_51448().scale(scale, scale);
        context.method_51448().translate(-cx, -cy);

        // Layers are drawn back to front: a shadow 4 px larger on each side, the panel body, then
        // its border.
        fillRounded(context, x - 4, y - 4, w + 8, h + 8, 13, 0x52000000);
        fillRounded(context, x, y, w, h, 10, 0xEF151925);
        drawBorder(context, x, y, w, h, 10, 0x38FFFFFF);

        // withAlpha(DANGER, 0x34) gives 0x34FF586B, a faint red tile behind the exclamation mark.
        fillRounded(context, x + 12, y + 12, 30, 30, 10, withAlpha(DANGER, 0x34));
        context.method_51433(field_22793, "!", x + 24, y + 22, 0xFFFFFFFF, true);

        context.method_51433(field_22793, tr("potionnotifier.gui.confirm.title"), x + 52, y + 14, 0xFFFFFFFF, true);
        // The message is cut to the space right of the badge, w - 64 pixels, and only one line is
        // shown.
        context.method_51433(field_22793, trim(message, w - 64), x + 52, y + 28, 0xFFABB2C6, false);

        renderButton(context, yesRect(x, y, w), tr("potionnotifier.gui.confirm.yes"), mouseX, mouseY, DANGER);
        renderButton(context, noRect(x, y, w), tr("potionnotifier.gui.confirm.no"), mouseX, mouseY, ACCENT);

        context.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Panel position is derived exactly as in method_25394, including the fixed height of 118.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        // Only button 0 is handled here; other buttons, and clicks outside both rectangles, fall
        // through to the superclass.
        if (button == 0) {
            int w = Math.min(290, field_22789 - 32);
            int x = (field_22789 - w) / 2;
            int y = (field_22790 - 118) / 2;
            if (yesRect(x, y, w).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                // Press state and sound are recorded before the callback runs; what happens to the
                // screen afterwards is left to the callback.
                onYes.run();
                return true;
            }
            if (noRect(x, y, w).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                onNo.run();
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        // Escape cancels, Enter / keypad Enter confirms
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Keys run the callbacks directly without playPress, so keyboard choices show no press
            // animation and play no click sound.
            onNo.run();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            onYes.run();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            // Passes previousScreen back to field_22787.method_1507; while field_22787 is null
            // nothing happens.
            field_22787.method_1507(previousScreen);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The default background is drawn only when there is no field_22787 or its field_1687 is
        // null, the same condition under which method_25394 draws its gradient.
        if (field_22787 == null || field_22787.field_1687 == null) {
            super.method_25420(context, mouseX, mouseY, delta);
        }
    }

    private float animationProgress() {
        // The time fraction is clamped to [0, 1], which also covers a clock reading earlier than
        // the start, then eased with 1 - (1 - t)^3 so the motion is quick at first and slows at
        // the end.
        float t = Math.min(1.0f, Math.max(0.0f, (System.currentTimeMillis() - animationStartedAt) / (float) ANIMATION_TIME_MS));
        return 1.0f - (float) Math.pow(1.0f - t, 3.0);
    }

    private String tr(String key) {
        return class_2561.method_43471(key).getString();
    }

    private Rect yesRect(int x, int y, int w) {
        // Both buttons are (w - 48) / 2 wide: with w = 290 each is 121 px, Yes spans x+18 to x+139
        // and No spans x+151 to x+272, leaving a 12 px gap and 18 px margins.
        return new Rect(x + 18, y + 78, (w - 48) / 2, 22);
    }

    private Rect noRect(int x, int y, int w) {
        return new Rect(x + 30 + (w - 48) / 2, y + 78, (w - 48) / 2, 22);
    }

    private void renderButton(class_332 context, Rect r, String label, int mouseX, int mouseY, int color) {
        boolean hovered = r.contains(mouseX, mouseY);
        // press fades from 1 to 0; at 85 ms it is 0.5, so the button sinks round(0.75) = 1 px and
        // its hovered fill alpha rises from 0x52 to 0x61.
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 7, hovered ? withAlpha(color, 0x52 + (int) (30.0f * press)) : withAlpha(color, 0x30 + (int) (25.0f * press)));
        drawBorder(context, r.x, r.y + dy, r.w, r.h, 7, hovered ? withAlpha(color, 0xBE) : withAlpha(color, 0x64));
        // The label is centred by its measured width; the 7 px drop places it within the 22 px
        // button height.
        int tw = field_22793.method_1727(label);
        context.method_51433(field_22793, label, r.x + (r.w - tw) / 2, r.y + 7 + dy, 0xFFFFFFFF, false);
    }

    private void playPress(double mouseX, double mouseY) {
        this.pressX = mouseX;
        this.pressY = mouseY;
        this.pressStartedAt = System.currentTimeMillis();
        PotionNotifierClient.playClickSound();
    }

    private float pressAmount(Rect r) {
        long age = System.currentTimeMillis() - pressStartedAt;
        // Only the rectangle containing the recorded press point animates, so the other button
        // stays flat; a negative age, from a clock step backwards, also yields 0.
        if (age < 0 || age > ANIMATION_TIME_MS || !r.contains(pressX, pressY)) return 0.0f;
        return 1.0f - (age / (float) ANIMATION_TIME_MS);
    }

    static void drawBorder(class_332 context, int x, int y, int w, int h, int radius, int color) {
        // Shapes 1 px or thinner in either direction draw nothing.
        if (w <= 1 || h <= 1) return;
        // Radius is capped at half the shorter side so the corners never overlap; at 1 or less a
        // plain four-edge frame is drawn.
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (radius <= 1) {
            context.method_25294(x, y, x + w, y + 1, color);
            context.method_25294(x, y + h - 1, x + w, y + h, color);
            context.method_25294(x, y, x + 1, y + h, color);
            context.method_25294(x + w - 1, y, x + w, y + h, color);
            return;
        }
        // Straight edges stop radius pixels short of each corner, and the loop below adds one arc
        // pixel per row, mirrored into all four corners.
        context.method_25294(x + radius, y, x + w - radius, y + 1, color);
        context.method_25294(x + radius, y + h - 1, x + w - radius, y + h, color);
        context.method_25294(x, y + radius, x + 1, y + h - radius, color);
        context.method_25294(x + w - 1, y + radius, x + w, y + h - radius, color);
        for (int i = 0; i < radius; i++) {
            double dy = radius - i - 0.5;
            // inset is where the circle of that radius meets the row centre; for radius 10, row 0
            // gives ceil(10 - 3.12) = 7 and row 9 gives ceil(0.01) = 1.
            int inset = (int) Math.ceil(radius - Math.sqrt(Math.max(0.0, radius * radius - dy * dy)));
            context.method_25294(x + inset, y + i, x + inset + 1, y + i + 1, color);
            context.method_25294(x + w - inset - 1, y + i, x + w - inset, y + i + 1, color);
            context.method_25294(x + inset, y + h - i - 1, x + inset + 1, y + h - i, color);
            context.method_25294(x + w - inset - 1, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }

    static void fillRounded(class_332 context, int x, int y, int w, int h, int radius, int color) {
        // Same clamp as drawBorder; a 30x30 tile keeps radius 10, while a shape 12 px tall drops
        // to 6.
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (radius <= 1) {
            context.method_25294(x, y, x + w, y + h, color);
            return;
        }
        // Two crossing rectangles cover everything but the four corners; each loop row then fills
        // a strip between the arc insets at the top and at the bottom.
        context.method_25294(x + radius, y, x + w - radius, y + h, color);
        context.method_25294(x, y + radius, x + w, y + h - radius, color);
        for (int i = 0; i < radius; i++) {
            double dy = radius - i - 0.5;
            int inset = (int) Math.ceil(radius - Math.sqrt(Math.max(0.0, radius * radius - dy * dy)));
            context.method_25294(x + inset, y + i, x + w - inset, y + i + 1, color);
            context.method_25294(x + inset, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }

    static int withAlpha(int argb, int alpha) {
        // Alpha is clamped to 0..255 and replaces the top byte, discarding the colour's own alpha.
        alpha = Math.max(0, Math.min(255, alpha));
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }

    private String trim(String value, int maxWidth) {
        // A null message becomes an empty string. Characters are dropped from the end until the
        // text fits or one remains; if anything was cut and more than three remain, the last three
        // become an ellipsis.
        String s = value == null ? "" : value;
        while (field_22793.method_1727(s) > maxWidth && s.length() > 1) s = s.substring(0, s.length() - 1);
        if (!s.equals(value) && s.length() > 3) s = s.substring(0, s.length() - 3) + "...";
        return s;
    }

    record Rect(int x, int y, int w, int h) {
        /**
         * Edges are inclusive on all four sides, so a point on the right or bottom border counts
         * as inside.
         */
        boolean contains(double mx, double my) { return mx >= x && mx <= x + w && my >= y && my <= y + h; }
    }
}
