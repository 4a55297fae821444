/*
 * Every layout rectangle is recomputed from panel() on each call, so setup, drawing and click
 * handling agree on one geometry for the current screen size. Each frame draws the previous
 * screen, then the panel under an eased scale-and-slide transform, and checks the hex field's text
 * to choose the swatch colour and the field border. Done and Enter go through pick(), which hands
 * on only text that ModConfig.isHexColor accepts, rewritten by String.format as upper-case
 * "#RRGGBB". One press point and start time, set by playPress, is shared by both buttons and all
 * swatches, so only the target under the last press sinks.
 */
package com.example.potionnotifier;

import java.util.function.Consumer;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Colour dialog drawn over the screen it was opened from: a hex field with a live swatch and a
 * palette of presets. Done hands a valid colour as "#RRGGBB" to onPicked, which must switch
 * screens itself; Cancel and Escape go back to the previous screen unchanged.
 */
public class ColorPickerScreen extends class_437 {

    /**
     * Full-alpha ARGB, used for the Done button and, through withAlpha, for the border of a valid
     * field.
     */
    private static final int ACCENT = 0xFF55FFFF;
    private static final int MUTED = 0xFFABB2C6;
    /**
     * Shared length in milliseconds of the opening animation and of a press's sink.
     */
    private static final long ANIMATION_TIME_MS = 170L;
    /**
     * Sixteen presets in two rows of PRESET_COLUMNS: presetRect puts index i at column i % 8 and
     * row i / 8, so index 10 sits at column 2 of the second row.
     */
    private static final String[] PRESETS = {
            "#FFFFFF", "#AAAAAA", "#555555", "#000000", "#FF5555", "#AA0000", "#FFAA00", "#FFFF55",
            "#55FF55", "#00AA00", "#55FFFF", "#00AAAA", "#5555FF", "#0000AA", "#FF55FF", "#AA00AA"
    };
    private static final int PRESET_COLUMNS = 8;

    private final class_437 previousScreen;
    private final String title;
    private final String currentHex;
    private final Consumer<String> onPicked;
    /**
     * Set once at construction and not touched by method_25426, so running that setup again keeps
     * the animation's progress.
     */
    private final long animationStartedAt = System.currentTimeMillis();
    private class_342 hexField;
    /**
     * Far off-screen so that no rect holds the press point before the first playPress; with
     * pressStartedAt 0 the press age is also far above ANIMATION_TIME_MS.
     */
    private double pressX = -9999;
    private double pressY = -9999;
    private long pressStartedAt = 0L;

    /**
     * currentHex may be null: the field then starts empty and the swatch shows parseHexColor's
     * white.
     */
    public ColorPickerScreen(class_437 previousScreen, String title, String currentHex, Consumer<String> onPicked) {
        super(class_2561.method_43470(title));
        this.previousScreen = previousScreen;
        this.title = title;
        this.currentHex = currentHex;
        this.onPicked = onPicked;
    }

    @Override
    protected void method_25426() {
        // The field's box comes from the same hexRect the frame draws, inset 7 on the left and
        // centred for a 9-high row: with the 20-high rect, (20 - 9) / 2 = 5 pixels down.
        ConfirmScreen.Rect field = hexRect(panel());
        hexField = new class_342(field_22793, field.x() + 7, field.y() + (field.h() - 9) / 2, field.w() - 12, 9, class_2561.method_43470(title));
        hexField.method_1880(7);
        hexField.method_1852(currentHex == null ? "" : currentHex);
        hexField.method_1858(false);
        hexField.method_1868(0xFFFFFFFF);
        method_37063(hexField);
        hexField.method_25365(true);
        method_25395(hexField);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The previous screen stays visible underneath, with the mouse moved off it.
        if (previousScreen != null) previousScreen.method_25394(context, -10000, -10000, delta);

        ConfirmScreen.Rect p = panel();
        float progress = animationProgress();
        // Scale runs from 0.88 to 1 and the slide from 8 pixels to 0 as progress goes from 0 to 1;
        // at progress 0.5 the scale is 0.94 and the offset 4.
        float scale = 0.88f + 0.12f * progress;
        float cx = p.x() + p.w() / 2.0f;
        float cy = p.y() + p.h() / 2.0f;
        // Moving to the panel centre, scaling, then moving back makes the panel grow around its
        // own centre instead of the screen's corner.
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy + (1.0f - progress) * 8.0f);
        context.method_51448().scale(scale, scale);
        context.method_51448().translate(-cx, -cy);

        // A dark rect 4 pixels larger on every side, drawn first, shows as a shadow; later fills
        // cover earlier ones, so this order matters.
        ConfirmScreen.fillRounded(context, p.x() - 4, p.y() - 4, p.w() + 8, p.h() + 8, 13, 0x52000000);
        ConfirmScreen.fillRounded(context, p.x(), p.y(), p.w(), p.h(), 10, 0xEF151925);
        ConfirmScreen.drawBorder(context, p.x(), p.y(), p.w(), p.h(), 10, 0x38FFFFFF);
        context.method_51433(field_22793, title, p.x() + 14, p.y() + 12, 0xFFFFFFFF, true);

        // The swatch follows the field as it is typed; text that is no colour shows the old one.
        String typed = hexField.method_1882();
        boolean valid = ModConfig.isHexColor(typed);
        // When currentHex is no colour either, parseHexColor gives 0xFFFFFF and the swatch is
        // white.
        int rgb = ModConfig.parseHexColor(valid ? typed : currentHex);
        // The parsed colour has no alpha, so full alpha is ORed in: 0xFF5555 becomes 0xFFFF5555.
        ConfirmScreen.fillRounded(context, p.x() + 14, p.y() + 30, 44, 44, 8, 0xFF000000 | rgb);
        ConfirmScreen.drawBorder(context, p.x() + 14, p.y() + 30, 44, 44, 8, 0x38FFFFFF);

        ConfirmScreen.Rect field = hexRect(p);
        ConfirmScreen.fillRounded(context, field.x(), field.y(), field.w(), field.h(), 6, 0x22FFFFFF);
        // The border turns red while the text is no colour, which is also when Done does nothing.
        ConfirmScreen.drawBorder(context, field.x(), field.y(), field.w(), field.h(), 6, valid ? ConfirmScreen.withAlpha(ACCENT, 0x87) : 0xFFFF586B);

        context.method_51433(field_22793, tr("potionnotifier.gui.picker.presets"), p.x() + 14, p.y() + 82, MUTED, false);
        for (int i = 0; i < PRESETS.length; i++) {
            ConfirmScreen.Rect swatch = presetRect(p, i);
            int color = 0xFF000000 | ModConfig.parseHexColor(PRESETS[i]);
            // A swatch holding the last press point sinks by up to 1.5 pixels, rounded:
            // pressAmount 1.0 gives 2, 0.3 gives 0.
            int dy = Math.round(pressAmount(swatch) * 1.5f);
            ConfirmScreen.fillRounded(context, swatch.x(), swatch.y() + dy, swatch.w(), swatch.h(), 4, color);
            if (swatch.contains(mouseX, mouseY)) ConfirmScreen.drawBorder(context, swatch.x(), swatch.y() + dy, swatch.w(), swatch.h(), 4, 0xFFFFFFFF);
        }

        renderButton(context, doneRect(p), tr("potionnotifier.gui.button.done"), mouseX, mouseY, ACCENT);
        renderButton(context, cancelRect(p), tr("potionnotifier.gui.button.cancel"), mouseX, mouseY, 0xFF8C93A8);

        // The hex field is a child, drawn on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
        // Popped only after the children are drawn, so the hex field gets the same scale and slide
        // as the panel.
        context.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // The panel's own targets are checked only when method_74245 returns 0; anything else, or
        // a click outside them, goes to the parent handler.
        if (click.method_74245() == 0) {
            ConfirmScreen.Rect p = panel();
            if (doneRect(p).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                // pick() also runs when the field holds no colour; the press still clicks and
                // sinks, but the picker stays open.
                pick();
                return true;
            }
            if (cancelRect(p).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                method_25419();
                return true;
            }
            for (int i = 0; i < PRESETS.length; i++) {
                if (presetRect(p, i).contains(mouseX, mouseY)) {
                    playPress(mouseX, mouseY);
                    // A preset only fills the field; the colour is handed on by Done or Enter, so
                    // the user can still cancel.
                    hexField.method_1852(PRESETS[i]);
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        // Both Enter keys return true even when pick() hands nothing on, so Enter never reaches
        // the parent handler.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            pick();
            return true;
        }
        // Escape reaches method_25419 through the parent handler.
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // Goes back to the screen the picker was opened from without calling onPicked, so no
        // setting changes.
        if (field_22787 != null) field_22787.method_1507(previousScreen);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Like ConfirmScreen: in a world the game stays unblurred under the settings. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787 == null || field_22787.field_1687 == null) super.method_25420(context, mouseX, mouseY, delta);
    }

    /**
     * A field that holds no colour is not handed on, so nothing changes.
     */
    private void pick() {
        String typed = hexField.method_1882();
        // Trimming and %06X normalise the text: "ff5555", "#ff5555" and " #FF5555 " all become
        // "#FF5555", and leading zeros stay, so 0x00AA00 is "#00AA00".
        if (ModConfig.isHexColor(typed)) onPicked.accept(String.format("#%06X", ModConfig.parseHexColor(typed)));
    }

    private ConfirmScreen.Rect panel() {
        // At most 280 wide, keeping 16 pixels on each side of narrow screens: a 640-wide screen
        // gives 280 at x 180, a 200-wide one 168 at x 16.
        int w = Math.min(280, field_22789 - 32);
        int h = 172;
        return new ConfirmScreen.Rect((field_22789 - w) / 2, (field_22790 - h) / 2, w, h);
    }

    private ConfirmScreen.Rect hexRect(ConfirmScreen.Rect p) {
        // The field starts 10 pixels right of the 44-wide swatch at x + 14 and leaves 14 on the
        // right: a 280 panel gives a 198-wide field.
        return new ConfirmScreen.Rect(p.x() + 68, p.y() + 42, p.w() - 82, 20);
    }

    private ConfirmScreen.Rect presetRect(ConfirmScreen.Rect p, int index) {
        // Columns are 6 apart inside 14-pixel margins: for a 280 panel (280 - 28 - 42) / 8 = 26,
        // so index 9 sits at x + 46, y + 114.
        int size = (p.w() - 28 - (PRESET_COLUMNS - 1) * 6) / PRESET_COLUMNS;
        return new ConfirmScreen.Rect(p.x() + 14 + (index % PRESET_COLUMNS) * (size + 6), p.y() + 94 + (index / PRESET_COLUMNS) * 20, size, 14);
    }

    private ConfirmScreen.Rect doneRect(ConfirmScreen.Rect p) {
        // Both buttons are (w - 40) / 2 wide with a 12-pixel gap and 14-pixel margins: a 280 panel
        // gives 120-wide buttons at x + 14 and x + 146.
        return new ConfirmScreen.Rect(p.x() + 14, p.y() + p.h() - 32, (p.w() - 40) / 2, 22);
    }

    private ConfirmScreen.Rect cancelRect(ConfirmScreen.Rect p) {
        return new ConfirmScreen.Rect(p.x() + 26 + (p.w() - 40) / 2, p.y() + p.h() - 32, (p.w() - 40) / 2, 22);
    }

    private float animationProgress() {
        // t is elapsed time clamped to 0..1 and 1 - (1 - t)^3 eases out, fast first and slow at
        // the end: at 85 ms t is 0.5 and progress 0.875.
        float t = Math.min(1.0f, Math.max(0.0f, (System.currentTimeMillis() - animationStartedAt) / (float) ANIMATION_TIME_MS));
        return 1.0f - (float) Math.pow(1.0f - t, 3.0);
    }

    private String tr(String key) {
        return class_2561.method_43471(key).getString();
    }

    private void renderButton(class_332 context, ConfirmScreen.Rect r, String label, int mouseX, int mouseY, int color) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        // Hover raises the fill alpha from 0x30 to 0x52 and a fresh press adds up to 28 more that
        // fades: hovered and just pressed gives 0x6E.
        ConfirmScreen.fillRounded(context, r.x(), r.y() + dy, r.w(), r.h(), 7, ConfirmScreen.withAlpha(color, (hovered ? 0x52 : 0x30) + (int) (28.0f * press)));
        ConfirmScreen.drawBorder(context, r.x(), r.y() + dy, r.w(), r.h(), 7, ConfirmScreen.withAlpha(color, hovered ? 0xBE : 0x64));
        int tw = field_22793.method_1727(label);
        // The label moves down by the same dy as fill and border, so the whole button sinks
        // together.
        context.method_51433(field_22793, label, r.x() + (r.w() - tw) / 2, r.y() + 7 + dy, 0xFFFFFFFF, false);
    }

    /**
     * One press is stored for every target; pressAmount picks the target by containment, so a new
     * press ends the previous sink.
     */
    private void playPress(double mouseX, double mouseY) {
        this.pressX = mouseX;
        this.pressY = mouseY;
        this.pressStartedAt = System.currentTimeMillis();
        PotionNotifierClient.playClickSound();
    }

    private float pressAmount(ConfirmScreen.Rect r) {
        // Falls linearly from 1 to 0 over ANIMATION_TIME_MS, so at 85 ms it is 0.5; a negative age
        // also gives 0.
        long age = System.currentTimeMillis() - pressStartedAt;
        if (age < 0 || age > ANIMATION_TIME_MS || !r.contains(pressX, pressY)) return 0.0f;
        return 1.0f - (age / (float) ANIMATION_TIME_MS);
    }
}
