/*
 * Tracks the client player's status effects on each tick and shows a HUD message when an effect
 * crosses a configured remaining-time threshold or disappears. onEndTick builds a snapshot map of
 * the current effects and compares it with the previous tick's map to find ended effects and
 * refreshed durations. It also records, per effect, the highest threshold index already announced.
 * Messages go through showNotification into static fields that the registered HUD callback
 * renderNotification draws, fading out near the end, until they expire. A second tick listener
 * opens the settings screen from a key binding.
 */
package com.example.potionnotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3675;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class PotionNotifierClient implements ClientModInitializer {

	private static class_304 openSettingsKey;
	private static final class_2960 CLICK_SOUND_ID = class_2960.method_60655("potionnotifier", "ui_click");
	private static final class_3414 CLICK_SOUND_EVENT = class_3414.method_47908(CLICK_SOUND_ID);
	/**
	 * Notification state shared by the tick code, public callers and the renderer; a new message
	 * replaces the current one rather than queueing.
	 */
	private static class_2561 currentNotification = null;
	private static int currentNotificationShadowPercent = 55;
	private static long currentNotificationUntil = 0L;
	/**
	 * The message stays for 3500 ms, and the fade-out covers the last 18% of that, about 630 ms.
	 */
	private static final long NOTIFICATION_TIME_MS = 3500L;

	private final Map<class_6880<class_1291>, EffectSnapshot> previousEffects = new HashMap<>();
	/**
	 * The highest threshold index already shown per effect, so each threshold fires once per
	 * effect run.
	 */
	private final Map<class_6880<class_1291>, Integer> lastWarnedThresholdIndex = new HashMap<>();
	/**
	 * Stays false until the first tick with a player has seeded previousEffects, so effects
	 * present on joining raise no messages on that tick.
	 */
	private boolean initialized = false;

	@Override
	public void onInitializeClient() {
		// The config is loaded before the callbacks are registered because both callbacks read
		// ModConfig fields.
		ModConfig.loadConfig();
		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderNotification(drawContext));
		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);

		openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.potionnotifier.open_settings",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_RIGHT_SHIFT,
				new class_304.class_11900(class_2960.method_60655("potionnotifier", "category"))
		));

		// The while loop drains every queued press in one tick, and the screen opens only when no
		// other screen is showing.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (openSettingsKey.method_1436()) {
				if (client.field_1755 == null) {
					client.method_1507(new ModSettingsScreen(null));
				}
			}
		});
	}

	private void onEndTick(class_310 client) {
		class_746 player = client.field_1724;
		// Without a player, all tracking is reset so the next world starts with a fresh seed tick.
		if (player == null) {
			previousEffects.clear();
			lastWarnedThresholdIndex.clear();
			initialized = false;
			return;
		}

		List<ModConfig.WarningThreshold> thresholds = ModConfig.warnings;

		Map<class_6880<class_1291>, EffectSnapshot> currentEffects = new HashMap<>();
		for (class_1293 statusEffectInstance : player.method_6026()) {
			String effectId = class_7923.field_41174.method_10221(statusEffectInstance.method_5579().comp_349()).toString();
			// Effects whose registry id string is listed in disabledEffects are left out of the
			// snapshot, so no warning is computed for them.
			if (ModConfig.disabledEffects.contains(effectId)) continue;

			EffectSnapshot previous = previousEffects.get(statusEffectInstance.method_5579());

			// initialDuration is the duration first seen, or the new one whenever the duration
			// grows. For example, a previous 200 and a current 600 give 600 and clear past
			// warnings, so the thresholds can fire again.
			int initialDuration;
			if (previous != null){
				if (statusEffectInstance.method_5584() > previous.durationTicks) {
					initialDuration = statusEffectInstance.method_5584();
					lastWarnedThresholdIndex.remove(statusEffectInstance.method_5579()); // Reset warnings
				} else {
					initialDuration = previous.initialDurationTicks;
				}

			} else {
				initialDuration = statusEffectInstance.method_5584();
			}

			currentEffects.put(statusEffectInstance.method_5579(), new EffectSnapshot(statusEffectInstance.method_5584(), statusEffectInstance.method_5578(), initialDuration));
		}

		if (!initialized) {
			previousEffects.putAll(currentEffects);
			initialized = true;
			return;
		}

		// An effect that was in the last snapshot but is missing now is reported as ended, and its
		// warning record is dropped.
		for (Map.Entry<class_6880<class_1291>, EffectSnapshot> entry : previousEffects.entrySet()) {
			if (currentEffects.containsKey(entry.getKey())) continue;

			sendActionBar(player, buildEndedMessage(entry.getKey().comp_349(), entry.getValue().amplifier), ModConfig.endedShadowPercent);
			lastWarnedThresholdIndex.remove(entry.getKey());
		}

		for (Map.Entry<class_6880<class_1291>, EffectSnapshot> entry : currentEffects.entrySet()) {
			int durationTicks = entry.getValue().durationTicks;
			int initialDurationTicks = entry.getValue().initialDurationTicks;

			int reachedIndex = -1;

			// The last index in list order that qualifies wins. With thresholds of 30 s and 10 s
			// (600 and 200 ticks) and a start of 3600, a remaining 580 gives index 0 and a
			// remaining 190 gives index 1. The effect must have started above the threshold, and
			// the remaining time must be positive.
			for (int i = 0; i < thresholds.size(); i++) {
				int warnTicks = thresholds.get(i).seconds * 20;
				if (durationTicks <= warnTicks && initialDurationTicks > warnTicks && durationTicks > 0) {
					reachedIndex = i;
				}
			}

			int lastWarned = lastWarnedThresholdIndex.getOrDefault(entry.getKey(), -1);

			// Only a higher index than the one last warned is shown, so reaching a lower-index
			// threshold later produces nothing.
			if (reachedIndex != -1 && reachedIndex > lastWarned) {
				ModConfig.WarningThreshold warningForCurrentState = thresholds.get(reachedIndex);
				sendActionBar(
						player,
						buildEndingSoonMessage(entry.getKey().comp_349(), entry.getValue().amplifier, warningForCurrentState),
						warningForCurrentState.shadowPercent
				);
				lastWarnedThresholdIndex.put(entry.getKey(), reachedIndex);
			}
		}

		// The current snapshot becomes the baseline for the next tick's comparisons.
		previousEffects.clear();
		previousEffects.putAll(currentEffects);
	}

	/**
	 * Amplifier 0 shows the bare name, and amplifier 1 appends " 2".
	 */
	private class_5250 effectNameWithLevel(class_1291 statusEffect, int amplifier) {
		class_5250 name = statusEffect.method_5560().method_27661();
		if (amplifier > 0) {
			name = name.method_10852(class_2561.method_43470(" " + (amplifier + 1)));
		}
		return name;
	}

	/**
	 * Builds the message from the effect name, the threshold text, the threshold's configured
	 * seconds (not the exact remaining time) and the localized "potionnotifier.gui.sec_dot"
	 * suffix. Each part is coloured from its own hex setting.
	 */
	private class_2561 buildEndingSoonMessage(class_1291 statusEffect, int amplifier, ModConfig.WarningThreshold warningForCurrentState) {
		class_5250 effectText = effectNameWithLevel(statusEffect, amplifier);
		int effectRgb = ModConfig.parseHexColor(warningForCurrentState.colorEffect);
		effectText = effectText.method_10862(effectText.method_10866().method_27703(class_5251.method_27717(effectRgb)));
		if (warningForCurrentState.boldEffect) {
			effectText = effectText.method_27692(class_124.field_1067);
		}

		class_5250 betweenText = class_2561.method_43470(" " + warningForCurrentState.text + " ");
		int textRgb = ModConfig.parseHexColor(warningForCurrentState.colorText);
		betweenText = betweenText.method_10862(betweenText.method_10866().method_27703(class_5251.method_27717(textRgb)));

		class_5250 secondsText = class_2561.method_43470(String.valueOf(warningForCurrentState.seconds));
		int secondsRgb = ModConfig.parseHexColor(warningForCurrentState.colorSeconds);
		secondsText = secondsText.method_10862(secondsText.method_10866().method_27703(class_5251.method_27717(secondsRgb)));
		if (warningForCurrentState.boldSeconds) {
			secondsText = secondsText.method_27692(class_124.field_1067);
		}

		return class_2561.method_43473()
				.method_10852(effectText)
				.method_10852(betweenText)
				.method_10852(secondsText)
				.method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1068))
				.method_10852(class_2561.method_43471("potionnotifier.gui.sec_dot").method_27692(class_124.field_1068));
	}

	/**
	 * Builds the effect name followed by a space and the configured ended text, each coloured
	 * separately.
	 */
	private class_2561 buildEndedMessage(class_1291 statusEffect, int amplifier) {
		class_5250 effectText = effectNameWithLevel(statusEffect, amplifier);
		int effectRgb = ModConfig.parseHexColor(ModConfig.colorEndedEffect);
		effectText = effectText.method_10862(effectText.method_10866().method_27703(class_5251.method_27717(effectRgb)));
		if (ModConfig.boldEndedEffect) {
			effectText = effectText.method_27692(class_124.field_1067);
		}

		int textRgb = ModConfig.parseHexColor(ModConfig.colorEndedText);
		class_5250 endedText = class_2561.method_43470(" " + ModConfig.textEnded);
		endedText = endedText.method_10862(endedText.method_10866().method_27703(class_5251.method_27717(textRgb)));

		return class_2561.method_43473()
				.method_10852(effectText)
				.method_10852(endedText);
	}

	private void sendActionBar(class_746 player, class_2561 message, int shadowPercent) {
		showNotification(message, shadowPercent);
	}

	/**
	 * Static, so other classes can show a message through the same renderer.
	 */
	public static void showNotification(class_2561 message, int shadowPercent) {
		currentNotification = message;
		// The shadow value is clamped to 0–100, so 150 becomes 100.
		currentNotificationShadowPercent = Math.max(0, Math.min(100, shadowPercent));
		currentNotificationUntil = System.currentTimeMillis() + NOTIFICATION_TIME_MS;
	}

	public static void playClickSound() {
		class_310 client = class_310.method_1551();
		// Returns without sound when no client instance is available.
		if (client == null) return;
		client.method_1483().method_4873(class_1109.method_4758(CLICK_SOUND_EVENT, 1.0f));
	}

	private void renderNotification(class_332 context) {
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1772 == null || currentNotification == null) return;

		long now = System.currentTimeMillis();
		// Expired messages are cleared here, so the tick code never has to time them out.
		if (now > currentNotificationUntil) {
			currentNotification = null;
			return;
		}

		int textW = client.field_1772.method_27525(currentNotification);
		int textH = client.field_1772.field_2000;
		int screenW = client.method_22683().method_4486();
		int screenH = client.method_22683().method_4502();

		// When a background is drawn, the text moves 4 px right and the box widens to match.
		int textShift = currentNotificationShadowPercent > 0 ? 4 : 0;
		int totalW = textW + textShift;
		Alignment alignment = getNotificationAlignment();

		int anchorX = resolveAnchorX(screenW, alignment);
		int x = getAlignedX(anchorX, totalW, alignment);
		// A negative configured Y means the default of 59 px above the bottom edge.
		int y = ModConfig.notificationY >= 0 ? ModConfig.notificationY : screenH - 59;

		// The clamps keep a 2 px margin. On a 320-wide screen with totalW 100, x can be at most
		// 218.
		x = Math.max(2, Math.min(screenW - totalW - 2, x));
		y = Math.max(2, Math.min(screenH - textH - 2, y));

		float life = (float) (currentNotificationUntil - now) / NOTIFICATION_TIME_MS;
		life = Math.max(0.0f, Math.min(1.0f, life));
		// Alpha is linear over the last 18%. With 315 ms left, life is 0.09 and alpha is 127.
		int alpha = life < 0.18f ? (int) (255 * (life / 0.18f)) : 255;
		// The background alpha scales to at most 190. At alpha 255 and shadow 55, that gives
		// 255*55*190/255/100 = 104.
		int bgAlpha = Math.max(0, Math.min(190, (alpha * currentNotificationShadowPercent * 190) / 255 / 100));
		int bg = bgAlpha << 24;

		if (bgAlpha > 0) {
			context.method_25294(x - 5, y - 4, x + totalW + 5, y + textH + 4, bg);
		}
		// The base colour is white with the fading alpha; styled parts keep their own RGB.
		context.method_51439(client.field_1772, currentNotification, x + textShift, y, (alpha << 24) | 0xFFFFFF, false);
	}

	private Alignment getNotificationAlignment() {
		try {
			// An unknown string, or a null one whose NullPointerException is caught, falls back to
			// CENTER.
			return Alignment.valueOf(ModConfig.notificationAlignment.toUpperCase(Locale.ROOT));
		} catch (Exception ignored) {
			return Alignment.CENTER;
		}
	}

	private int resolveAnchorX(int screenW, Alignment alignment) {
		// An explicit non-negative X is used as the anchor for every alignment, and the alignment
		// only decides which edge sits on it.
		if (ModConfig.notificationX >= 0) {
			return ModConfig.notificationX;
		}

		return switch (alignment) {
			case LEFT -> 2;
			case CENTER -> screenW / 2;
			case RIGHT -> screenW - 2;
		};
	}

	private int getAlignedX(int anchorX, int width, Alignment alignment) {
		return switch (alignment) {
			case LEFT -> anchorX;
			// An anchor of 200 and a width of 81 give round(159.5) = 160.
			case CENTER -> Math.round(anchorX - (width / 2.0f));
			case RIGHT -> anchorX - width;
		};
	}

	private enum Alignment {
		LEFT,
		CENTER,
		RIGHT
	}

	/**
	 * An immutable per-tick record of one effect's remaining ticks, amplifier and the duration
	 * that warnings are measured from.
	 */
	private static final class EffectSnapshot {
		final int durationTicks;
		final int amplifier;
		final int initialDurationTicks;

		EffectSnapshot(int durationTicks, int amplifier, int initialDurationTicks) {
			this.durationTicks = durationTicks;
			this.amplifier = amplifier;
			this.initialDurationTicks = initialDurationTicks;
		}
	}
}
