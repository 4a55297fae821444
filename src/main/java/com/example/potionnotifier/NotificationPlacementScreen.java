package com.example.potionnotifier;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import org.lwjgl.glfw.GLFW;

/**
 * Lets the user place the HUD message. While it is open the HUD keeps showing a sample message,
 * so it stands exactly where the real one will. Pressing or dragging sets the anchor, A cycles
 * the alignment, R goes back to automatic placement and Escape saves and shows the settings.
 */
public class NotificationPlacementScreen extends class_437 {

    private static final String[] ALIGNMENTS = {"LEFT", "CENTER", "RIGHT"};

    public NotificationPlacementScreen() {
        super(class_2561.method_43471("potionnotifier.gui.placement.title"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Shown again every frame, so the sample never fades while the editor is open.
        ModConfig.WarningThreshold sample = ModConfig.warnings.isEmpty() ? null : ModConfig.warnings.get(0);
        PotionNotifierClient.showNotification(sampleMessage(sample), sample != null ? sample.shadowPercent : ModConfig.endedShadowPercent);

        String alignment = tr("potionnotifier.gui.placement." + ModConfig.notificationAlignment.toLowerCase(Locale.ROOT));
        String hint = class_2561.method_43469("potionnotifier.gui.placement.hint", alignment).getString();
        int w = field_22793.method_1727(hint) + 16;
        int x = (field_22789 - w) / 2;
        ConfirmScreen.fillRounded(context, x, 8, w, 19, 7, 0xB0151925);
        context.method_51433(field_22793, hint, x + 8, 13, 0xFFFFFFFF, false);

        if (ModConfig.notificationX >= 0 && ModConfig.notificationY >= 0) {
            int ax = ModConfig.notificationX;
            int ay = ModConfig.notificationY;
            context.method_25294(ax - 4, ay, ax + 5, ay + 1, 0xFF55FFFF);
            context.method_25294(ax, ay - 4, ax + 1, ay + 5, 0xFF55FFFF);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private class_2561 sampleMessage(ModConfig.WarningThreshold sample) {
        String effect = tr("potionnotifier.gui.example.speed");
        if (sample == null) return colored(effect, ModConfig.colorEndedEffect, ModConfig.boldEndedEffect).method_10852(colored(" " + ModConfig.textEnded, ModConfig.colorEndedText, false));
        return colored(effect, sample.colorEffect, sample.boldEffect)
                .method_10852(colored(" " + sample.text + " ", sample.colorText, false))
                .method_10852(colored(String.valueOf(sample.seconds), sample.colorSeconds, sample.boldSeconds))
                .method_10852(class_2561.method_43470(" " + tr("potionnotifier.gui.sec_dot")).method_27692(class_124.field_1068));
    }

    private class_5250 colored(String text, String hex, boolean bold) {
        return class_2561.method_43470(text).method_27694(style -> style.method_27703(class_5251.method_27717(ModConfig.parseHexColor(hex))).method_10982(bold));
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0) return super.method_25402(click, doubled);
        place(click);
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (click.method_74245() != 0) return false;
        place(click);
        return true;
    }

    private void place(class_11909 click) {
        ModConfig.notificationX = Math.max(0, (int) click.comp_4798());
        ModConfig.notificationY = Math.max(0, (int) click.comp_4799());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        if (keyCode == GLFW.GLFW_KEY_A) {
            int current = Arrays.asList(ALIGNMENTS).indexOf(ModConfig.notificationAlignment.toUpperCase(Locale.ROOT));
            ModConfig.notificationAlignment = ALIGNMENTS[(current + 1) % ALIGNMENTS.length];
            PotionNotifierClient.playClickSound();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_R) {
            ModConfig.notificationX = -1;
            ModConfig.notificationY = -1;
            PotionNotifierClient.playClickSound();
            return true;
        }
        // Escape reaches method_25419 through the parent handler.
        return super.method_25404(input);
    }

    /**
     * The editor is opened without a parent, so closing shows a new settings screen.
     */
    @Override
    public void method_25419() {
        ModConfig.saveConfig();
        if (field_22787 != null) field_22787.method_1507(new ModSettingsScreen(null));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** In a world nothing covers it, so the sample stands over the game as the HUD will. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787 == null || field_22787.field_1687 == null) super.method_25420(context, mouseX, mouseY, delta);
    }

    private String tr(String key) {
        return class_2561.method_43471(key).getString();
    }
}
