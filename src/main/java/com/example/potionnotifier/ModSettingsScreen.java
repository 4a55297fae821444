/*
 * Lets the player edit the notification settings held in ModConfig's static fields. A left sidebar
 * chooses a Section, and the main panel shows one of: a threshold editor, an add form, an
 * ended-message editor, an effect filter, a config profile list, link rows or a placeholder card.
 * rebuildGUI clears registered widgets and reruns method_25426, which creates only the text fields
 * the current section uses; method_25394 then draws every frame from ModConfig and those fields.
 * Mouse, scroll and key handlers change ModConfig and call saveConfig, while typed seconds and
 * messages reach ModConfig only when saveCurrentTab runs, such as before navigation, closing,
 * color picking, confirmations or on Enter. Opening, closing, page changes, presses and toggles
 * are animated from System.currentTimeMillis timestamps.
 */
package com.example.potionnotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1291;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * Settings are read from ModConfig on each frame rather than cached here; only typed text waits in
 * the text fields until saveCurrentTab copies it over.
 */
public class ModSettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Page currently drawn and handled. During a TYPE2 flip it keeps the old value until
     * renderPageScrollTransition passes the halfway point and copies targetSection in.
     */
    private Section section = Section.WARNING;
    /**
     * Index into ModConfig.warnings for the threshold being edited. clampActiveWarning pulls it
     * back into range after deletions, and saveCurrentTab finds it again after sorting, since
     * sorting can move the edited threshold.
     */
    private int activeWarning = 0;
    /**
     * The integer scroll positions are the targets used for hit testing. The matching Visual
     * floats ease toward them by a fixed fraction each frame so the lists glide; going from 0 to 2
     * with factor 0.35, the visual value runs 0.7, 1.155, 1.45 and so on.
     */
    private int warningScroll = 0;
    private int effectsScroll = 0;
    private int configScroll = 0;
    private float warningScrollVisual = 0f;
    private float effectsScrollVisual = 0f;
    private float configScrollVisual = 0f;
    /**
     * NaN marks that no selected sidebar item has been drawn yet, so renderSidebarItem snaps the
     * indicator bar to its first target instead of sliding in from 0.
     */
    private float sidebarIndicatorY = Float.NaN;
    /**
     * Toggle knob positions between 0 and 1. The value -1 is the sentinel animateToggle treats as
     * uninitialized, so the first frame shows the saved state with no animation.
     */
    private float boldEffectVisual = -1f;
    private float endedBoldVisual = -1f;
    /**
     * Set when a click lands on a shadow slider track. While set, drag events move the value, and
     * the release handler clears both flags and calls saveConfig once.
     */
    private boolean draggingWarningShadow = false;
    private boolean draggingEndedShadow = false;
    /**
     * Position and time of the last click that played a press effect. Starting far off screen
     * means pressAmount finds no rect containing it before the first click.
     */
    private double pressX = -9999;
    private double pressY = -9999;
    private long pressStartedAt = 0;
    /**
     * Start time of the current page animation; startContentTransition resets it and
     * contentAnimationProgress measures from it.
     */
    private long contentAnimationStartedAt = System.currentTimeMillis();
    /**
     * TYPE2 page flip state: pageTransition is set while a flip runs and pageTransitionSwapped
     * once the new section has been swapped in. targetSection and targetWarning hold the page
     * being flipped to.
     */
    private boolean pageTransition = false;
    private boolean pageTransitionSwapped = false;
    private Section targetSection = Section.WARNING;
    private int targetWarning = 0;

    /**
     * Open/close animation length and TYPE1 page animation length in milliseconds; TYPE2 uses
     * ModConfig.flipDurationMs instead.
     */
    private static final long ANIMATION_TIME_MS = 220L;
    private static final long CONTENT_ANIMATION_TIME_MS = 180L;
    /**
     * Fixed at construction, so the opening animation is timed from when this object is created.
     */
    private final long animationStartedAt = System.currentTimeMillis();
    /**
     * closing makes animationProgress run backward from closingStartedAt and blocks further
     * clicks.
     */
    private boolean closing = false;
    private long closingStartedAt = 0L;
    /**
     * References to the current section's text fields. method_25426 nulls every one of them before
     * creating the ones it needs, and each reader null-checks, so a field from a previous page is
     * not read as if it belonged to this one.
     */
    private class_342 timeField;
    private class_342 messageField;
    private class_342 addSecondsField;
    private class_342 endedTextField;
    private class_342 effectSearchField;
    private class_342 configNameField;
    private class_342 warningShadowField;
    private class_342 endedShadowField;
    /**
     * When set, the next rebuild places a numeric text field over the shadow percentage. Clicking
     * one page's percentage sets its flag and clears the other; clicking a track clears that
     * page's flag.
     */
    private boolean editingWarningShadow = false;
    private boolean editingEndedShadow = false;
    /**
     * Profile highlighted in the configs list; falls back to ModConfig.activeConfigName whenever
     * it is null or no longer among the profile names.
     */
    private String selectedConfigName = null;
    /**
     * URL shown near the mouse while a link row is hovered. It is cleared at the start of
     * renderSettings, filled by renderLinkRow, then drawn last so it sits above the rows.
     */
    private String settingsTooltip = null;
    private int settingsTooltipX = 0;
    private int settingsTooltipY = 0;
    private String lastConfigClickName = null;
    private long lastConfigClickTime = 0L;
    /**
     * Create and rename modes exclude each other: each button sets one and clears the other, and
     * confirm or cancel clears both. Either mode makes method_25426 add the name field and turns
     * off list clicks.
     */
    private boolean configCreateMode = false;
    private boolean configRenameMode = false;
    /**
     * Set by a click on a config row; drag events then move that profile within the order until
     * the release handler clears it.
     */
    private boolean draggingConfig = false;
    private String draggingConfigName = null;
    private int draggingConfigIndex = -1;
    /**
     * Last drawn y of each config row, keyed by profile name, used to glide rows to their new
     * slots after a drag reorder.
     */
    private final Map<String, Float> configItemVisualY = new HashMap<>();

    /**
     * Effects matching the search text, sorted by display name; the render and click grids both
     * map row and column into this list.
     */
    private final List<EffectEntry> filteredEffects = new ArrayList<>();

    /**
     * Colors are ARGB ints with alpha in the high byte, so CARD and STROKE are translucent white
     * overlays.
     */
    private static final int BG_TOP = 0xF20B0D16;
    private static final int BG_BOTTOM = 0xF2060710;
    private static final int PANEL = 0xE8151824;
    private static final int PANEL_SOFT = 0xD91B2030;
    private static final int CARD = 0x2BFFFFFF;
    private static final int CARD_HOVER = 0x42FFFFFF;
    private static final int STROKE = 0x32FFFFFF;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int MUTED = 0xFF9BA2B7;
    private static final int DIM = 0xFF656D82;
    private static final int DANGER = 0xFFFF586B;
    private static final int OK = 0xFF64F0A2;
    private static final int ACCENT_FALLBACK = 0xFF55FFFF;
    /**
     * Texture drawn inside the first link icon by renderLinkIcon.
     */
    private static final class_2960 MODRINTH_ICON = class_2960.method_60655("potionnotifier", "textures/gui/modrinth.png");

    /**
     * parent is the screen restored by reallyClose when this one finishes closing.
     */
    public ModSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("potionnotifier.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        ModConfig.sortWarnings();
        clampActiveWarning();
        // Cleared before recreating, so saveCurrentTab and the preview, which test these for null,
        // see only widgets of the section now shown.
        timeField = null;
        messageField = null;
        addSecondsField = null;
        endedTextField = null;
        effectSearchField = null;
        configNameField = null;
        warningShadowField = null;
        endedShadowField = null;

        Layout l = layout();
        // THEMES, PLACEMENT and SETTINGS create no text fields.
        if (section == Section.WARNING) {
            initWarningFields(l);
        } else if (section == Section.ADD) {
            initAddFields(l);
        } else if (section == Section.ENDED) {
            initEndedFields(l);
        } else if (section == Section.EFFECTS) {
            initEffectsFields(l);
        } else if (section == Section.CONFIGS) {
            initConfigFields(l);
        }
    }

    /**
     * Centers a box of at most 470x255 with 12 px margins; on narrow or short windows it widens to
     * the window minus 8, but not below 260x190. Example 854x480: w 470, h 255, x 192, y 112,
     * sidebarW min(96, max(82, 98)) = 96, mainW 470 - 96 - 6 = 368, mainX 294. A 300-wide window
     * gives w = max(260, 292) = 292. settingsW is 0, so settingsX lies past the right edge and no
     * third panel is drawn.
     */
    private Layout layout() {
        int w = Math.min(470, this.field_22789 - 24);
        if (w < 330) w = Math.max(260, this.field_22789 - 8);
        int h = Math.min(255, this.field_22790 - 24);
        if (h < 220) h = Math.max(190, this.field_22790 - 8);
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;
        int gap = 6;
        int sidebarW = Math.min(96, Math.max(82, (int)(w * 0.21f)));
        int settingsW = 0;
        int mainW = w - sidebarW - gap;
        int sidebarX = x;
        int mainX = x + sidebarW + gap;
        int settingsX = mainX + mainW + gap;
        return new Layout(x, y, w, h, sidebarW, mainW, settingsW, gap, sidebarX, mainX, settingsX);
    }

    private void initWarningFields(Layout l) {
        // The get(activeWarning) below needs at least one threshold, so an empty list first gets a
        // 10-second one.
        if (ModConfig.warnings.isEmpty()) ModConfig.addWarning(10);
        ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
        Rect time = warningTimeRect(l);
        // Text fields sit inside the rects that drawInput paints, inset 7 px from the left and
        // vertically centered by inputTextY; the height of 9 matches one font line.
        timeField = new class_342(this.field_22793, time.x + 7, inputTextY(time), time.w - 12, 9, class_2561.method_43471("potionnotifier.gui.label.seconds"));
        timeField.method_1852(String.valueOf(w.seconds));
        timeField.method_1880(4);
        softenTextField(timeField);
        this.method_37063(timeField);

        Rect text = warningMessageRect(l);
        messageField = new class_342(this.field_22793, text.x + 7, inputTextY(text), text.w - 12, 9, class_2561.method_43471("potionnotifier.gui.label.message"));
        messageField.method_1852(w.text);
        messageField.method_1880(80);
        softenTextField(messageField);
        this.method_37063(messageField);

        if (editingWarningShadow) {
            // The field is laid over the same rect that renderShadowSlider uses for the
            // percentage, so editing happens in place.
            Rect shadowNumber = shadowNumberRect(boldSecondsRect(l), w.shadowPercent);
            warningShadowField = new class_342(this.field_22793, shadowNumber.x + 3, inputTextY(shadowNumber), shadowNumber.w - 6, 9, class_2561.method_43471("potionnotifier.gui.label.shadow"));
            warningShadowField.method_1852(String.valueOf(w.shadowPercent));
            warningShadowField.method_1880(3);
            // Writes on every change rather than on save: 150 becomes 100 and -5 becomes 0. Text
            // that does not parse, such as an empty field in the middle of an edit, leaves the
            // value alone.
            warningShadowField.method_1863(value -> {
                try { w.shadowPercent = Math.max(0, Math.min(100, Integer.parseInt(value.trim()))); } catch (NumberFormatException ignored) {}
            });
            softenTextField(warningShadowField);
            this.method_37063(warningShadowField);
            warningShadowField.method_25365(true);
            this.method_25395(warningShadowField);
        }
    }

    /**
     * The add form always starts at 15 seconds; tryAddWarning reads the field on confirm or Enter.
     */
    private void initAddFields(Layout l) {
        Rect field = addSecondsRect(l);
        addSecondsField = new class_342(this.field_22793, field.x + 8, inputTextY(field), field.w - 16, 9, class_2561.method_43471("potionnotifier.gui.label.seconds"));
        addSecondsField.method_1852("15");
        addSecondsField.method_1880(4);
        softenTextField(addSecondsField);
        this.method_37063(addSecondsField);
    }

    private void initEndedFields(Layout l) {
        Rect field = endedTextRect(l);
        endedTextField = new class_342(this.field_22793, field.x + 7, inputTextY(field), field.w - 12, 9, class_2561.method_43471("potionnotifier.gui.ended.end_text"));
        // Prefilled from the stored ended text; saveCurrentTab copies it back.
        endedTextField.method_1852(ModConfig.textEnded);
        endedTextField.method_1880(80);
        softenTextField(endedTextField);
        this.method_37063(endedTextField);

        // Same in-place shadow editor as the warning page, bound to ModConfig.endedShadowPercent.
        if (editingEndedShadow) {
            Rect shadowNumber = shadowNumberRect(endedShadowRect(l), ModConfig.endedShadowPercent);
            endedShadowField = new class_342(this.field_22793, shadowNumber.x + 3, inputTextY(shadowNumber), shadowNumber.w - 6, 9, class_2561.method_43471("potionnotifier.gui.label.shadow"));
            endedShadowField.method_1852(String.valueOf(ModConfig.endedShadowPercent));
            endedShadowField.method_1880(3);
            endedShadowField.method_1863(value -> {
                try { ModConfig.endedShadowPercent = Math.max(0, Math.min(100, Integer.parseInt(value.trim()))); } catch (NumberFormatException ignored) {}
            });
            softenTextField(endedShadowField);
            this.method_37063(endedShadowField);
            endedShadowField.method_25365(true);
            this.method_25395(endedShadowField);
        }
    }

    private void initEffectsFields(Layout l) {
        Rect search = effectsSearchRect(l);
        effectSearchField = new class_342(this.field_22793, search.x + 22, inputTextY(search), search.w - 30, 9, class_2561.method_43471("potionnotifier.gui.search"));
        softenTextField(effectSearchField);
        // Each change jumps back to the top of the list and refilters. The call after registration
        // fills filteredEffects before the first frame.
        effectSearchField.method_1863(text -> {
            effectsScroll = 0;
            updateFilteredEffects();
        });
        this.method_37063(effectSearchField);
        updateFilteredEffects();
    }

    // Vertically centers a single text line (9 px font height) inside the rect.
    private int inputTextY(Rect r) {
        // A 20-px rect gives r.y + 5; a rect shorter than 9 px clamps to r.y.
        return r.y + Math.max(0, (r.h - 9) / 2);
    }

    private void initConfigFields(Layout l) {
        List<String> configs = ModConfig.getConfigNames();
        // Keeps the selection valid after profiles have been deleted or renamed.
        if (selectedConfigName == null || !configs.contains(selectedConfigName)) selectedConfigName = ModConfig.activeConfigName;
        if (configCreateMode || configRenameMode) {
            Rect field = configNameRect(l);
            configNameField = new class_342(this.field_22793, field.x + 7, inputTextY(field), field.w - 12, 9, class_2561.method_43471("potionnotifier.gui.configs.name"));
            // Create mode starts blank; rename mode starts with the selected profile name.
            configNameField.method_1852(configCreateMode ? "" : (selectedConfigName != null ? selectedConfigName : ModConfig.activeConfigName));
            configNameField.method_1880(40);
            softenTextField(configNameField);
            this.method_37063(configNameField);
        }
    }

    /**
     * Applies the screen's text colors to a field; the rounded box around it comes from drawInput
     * in the render methods.
     */
    private void softenTextField(class_342 field) {
        field.method_1858(false);
        field.method_1868(TEXT);
        field.method_1860(MUTED);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The gradient is filled only when field_22787 or its field_1687 is null, the same
        // condition under which method_25420 below draws the superclass background.
        if (this.field_22787 == null || this.field_22787.field_1687 == null) context.method_25296(0, 0, field_22789, field_22790, BG_TOP, BG_BOTTOM);
        Layout l = layout();
        int accent = currentAccent();

        // progress runs 0 to 1 while opening and 1 to 0 while closing. OFF mode pins it at 1, so a
        // close there is caught separately and happens on the next frame.
        float progress = animationsDisabled() ? 1f : animationProgress();
        if ((animationsDisabled() && closing) || (closing && progress <= 0.015f)) {
            reallyClose();
            return;
        }
        // At progress 0.5 the whole box is scaled to 0.96 and pushed down 7 px; at 1 it is at full
        // size and in place.
        float scale = 0.92f + 0.08f * progress;
        float centerX = l.x + l.w / 2f;
        float centerY = l.y + l.h / 2f;

        // Translating to the box center, scaling, then translating back applies the scale around
        // the center rather than the top-left corner. Everything through renderAnimatedContent is
        // drawn inside this transform.
        context.method_51448().pushMatrix();
        context.method_51448().translate(centerX, centerY + (1f - progress) * 14f);
        context.method_51448().scale(scale, scale);
        context.method_51448().translate(-centerX, -centerY);

        drawAmbient(context, l, accent);
        renderShell(context, mouseX, mouseY, l, accent);
        renderSidebar(context, mouseX, mouseY, l, accent);
        renderAnimatedContent(context, mouseX, mouseY, delta, l, accent);

        context.method_51448().popMatrix();
    }

    private void renderAnimatedContent(class_332 context, int mouseX, int mouseY, float delta, Layout l, int accent) {
        // TYPE2 flips take their own path. Otherwise content is drawn with the TYPE1
        // slide-and-scale, or untransformed in OFF mode.
        if (animationType2() && pageTransition) {
            renderPageScrollTransition(context, mouseX, mouseY, delta, l, accent);
            return;
        }

        float contentProgress = animationsDisabled() ? 1f : contentAnimationProgress();
        // The method_44379/method_44380 pair brackets drawing with the main panel bounds, so the
        // moving page does not spill over the sidebar.
        context.method_44379(l.mainX, l.y, l.mainX + l.mainW, l.y + l.h);
        context.method_51448().pushMatrix();
        // TYPE1 entrance: at progress 0 the page is 12 px right, 3 px down and scaled to 0.975
        // about its center. These offsets shrink to nothing as progress reaches 1.
        if (!animationType2() && contentProgress < 1f) {
            float contentScale = 0.975f + 0.025f * contentProgress;
            float contentCx = l.mainX + l.mainW / 2f;
            float contentCy = l.y + l.h / 2f;
            context.method_51448().translate((1f - contentProgress) * 12f, (1f - contentProgress) * 3f);
            context.method_51448().translate(contentCx, contentCy);
            context.method_51448().scale(contentScale, contentScale);
            context.method_51448().translate(-contentCx, -contentCy);
        }
        renderMain(context, mouseX, mouseY, l, accent);
        // The superclass render runs inside the same transform, so whatever it draws moves
        // together with the hand-drawn page.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().popMatrix();
        context.method_44380();
    }

    // Page flip: the old page slides out during the first half, the new one slides in during the second half.
    private void renderPageScrollTransition(class_332 context, int mouseX, int mouseY, float delta, Layout l, int accent) {
        // t is linear progress over flipDurationMs. The first frame at or past 0.5 swaps in the
        // target page exactly once, guarded by pageTransitionSwapped. Example with l.h 255: t 0.25
        // gives phase 0.5 and eased 0.5, so the old page is drawn 127.5 px down; t 0.75 draws the
        // new page 127.5 px above its place.
        float t = contentAnimationProgress();
        if (t >= 0.5f && !pageTransitionSwapped) {
            section = targetSection;
            activeWarning = targetWarning;
            pageTransitionSwapped = true;
            // Widgets are rebuilt with these two calls rather than rebuildGUI, because rebuildGUI
            // also resets the animation start time and would send t back to 0 in the middle of the
            // flip.
            this.method_37067();
            this.method_25426();
        }

        // Cleared on the last frame. This frame still draws with no offset, because neither
        // translate branch applies at t >= 1.
        if (t >= 1f) pageTransition = false;

        context.method_44379(l.mainX, l.y, l.mainX + l.mainW, l.y + l.h);
        context.method_51448().pushMatrix();
        if (!pageTransitionSwapped) {
            float phase = Math.max(0f, Math.min(1f, t / 0.5f));
            float yOffset = easeInOutCubic(phase) * l.h;
            context.method_51448().translate(0f, yOffset);
        } else if (t < 1f) {
            float phase = Math.max(0f, Math.min(1f, (t - 0.5f) / 0.5f));
            float yOffset = -(1f - easeInOutCubic(phase)) * l.h;
            context.method_51448().translate(0f, yOffset);
        }
        renderMain(context, mouseX, mouseY, l, accent);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().popMatrix();

        if (t < 1f) {
            renderVerticalScrollBlur(context, l, t);
        }
        context.method_44380();
    }

    /**
     * Overlay strength follows sin(pi * t), which is zero at both ends and largest mid-flip. With
     * flipBlurStrength 1 the peak is 105: a dark wash plus stripes every 10 px, a light 2 px line
     * and a dark 1 px line, that drift down as progress grows (offset round(t * 28) mod 10).
     */
    private void renderVerticalScrollBlur(class_332 context, Layout l, float progress) {
        int blurAlpha = (int)(Math.sin(Math.PI * progress) * Math.max(0f, Math.min(1f, ModConfig.flipBlurStrength)) * 105.0);
        if (blurAlpha <= 0) return;
        context.method_25294(l.mainX, l.y, l.mainX + l.mainW, l.y + l.h, (Math.min(115, blurAlpha) << 24));
        int light = (Math.min(135, blurAlpha) << 24) | 0xFFFFFF;
        int dark = (Math.min(90, blurAlpha) << 24);
        int offset = Math.round(progress * 28f);
        // Starting 10 px above and ending 10 px below the panel lets drifting stripes enter and
        // leave without gaps; the caller's bounds hide the overflow.
        for (int y = l.y - 10 + (offset % 10); y < l.y + l.h + 10; y += 10) {
            context.method_25294(l.mainX + 2, y, l.mainX + l.mainW - 2, y + 2, light);
            context.method_25294(l.mainX + 2, y + 4, l.mainX + l.mainW - 2, y + 5, dark);
        }
    }

    private void renderShell(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        // A dark rounded rect 3 px larger than the box acts as its drop shadow. It is drawn first
        // so the panels cover its middle.
        fillRounded(context, l.x - 3, l.y - 3, l.w + 6, l.h + 6, 11, 0x56000000);
        drawPanel(context, l.sidebarX, l.y, l.sidebarW, l.h, 8, PANEL);
        drawPanel(context, l.mainX, l.y, l.mainW, l.h, 8, PANEL);
        if (l.settingsW > 0) drawPanel(context, l.settingsX, l.y, l.settingsW, l.h, 8, PANEL_SOFT);

        Rect footerBox = footerRect(l);
        // Two lines of credit text in the footer area to the right of the settings gear, trimmed
        // to the footer width.
        drawText(context, "By", footerBox.x, l.y + l.h - 25, DIM, false);
        drawText(context, trim("example_dev", footerBox.w), footerBox.x, l.y + l.h - 14, DIM, false);
    }

    /**
     * Draws the threshold list, the add entry, the module entries and the gear. Positions come
     * from the same SidebarRect helpers that handleSidebarClick tests, so drawing and hit testing
     * agree.
     */
    private void renderSidebar(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.sidebarX + 7;
        int y = l.y + 12;
        int itemW = l.sidebarW - 14;
        drawText(context, tr("potionnotifier.gui.sidebar.thresholds"), x + 2, y, DIM, false);

        Rect list = thresholdsListRect(l);
        int rowH = sidebarItemHeight() + sidebarItemGap();
        int visibleRows = Math.max(1, list.h / rowH);
        // Clamped on every frame because thresholds can be added or removed while the scroll
        // position is stale.
        clampWarningScroll(visibleRows);
        warningScrollVisual += (warningScroll - warningScrollVisual) * 0.35f;
        context.method_44379(list.x, list.y, list.x + list.w, list.y + list.h);
        // Drawing starts from the visual position: at 1.4 the first row is warnings[1], shifted up
        // 0.4 * 18 = 7.2 px. The loop draws up to two rows past the visible count to fill the gap
        // at the bottom.
        int first = Math.max(0, (int)Math.floor(warningScrollVisual));
        float offset = (warningScrollVisual - first) * rowH;
        for (int i = first; i < ModConfig.warnings.size() && i <= first + visibleRows + 1; i++) {
            int itemY = Math.round(list.y + (i - first) * rowH - offset);
            Rect item = new Rect(x, itemY, itemW, sidebarItemHeight());
            boolean selected = section == Section.WARNING && activeWarning == i;
            boolean hovered = item.contains(mouseX, mouseY);
            renderSidebarItem(context, item, selected, hovered, accent, tr("potionnotifier.gui.sec_tab", ModConfig.warnings.get(i).seconds), "warn");
        }
        context.method_44380();
        // At most three rows are visible, so a scrollbar appears only when there are more.
        // Example: six thresholds, list height 54, three visible rows: the thumb is 54 * 3 / 6 =
        // 27 px and moves over 27 px as the visual scroll goes from 0 to 3.
        if (ModConfig.warnings.size() > 3) {
            int trackX = list.x - 4;
            int thumbH = Math.max(8, list.h * visibleRows / Math.max(visibleRows, ModConfig.warnings.size()));
            int maxScroll = Math.max(1, ModConfig.warnings.size() - visibleRows);
            int thumbY = Math.round(list.y + (list.h - thumbH) * warningScrollVisual / maxScroll);
            fillRounded(context, trackX, list.y + 2, 1, list.h - 4, 1, 0x18FFFFFF);
            fillRounded(context, trackX - 1, thumbY, 2, thumbH, 1, withAlpha(accent, 145));
        }

        // The add entry sits 4 px below the list, so its position depends on how many thresholds
        // are visible.
        Rect add = addSidebarRect(l);
        renderSidebarItem(context, add, section == Section.ADD, add.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.add"), "new");

        y = modulesLabelY(l);
        drawText(context, tr("potionnotifier.gui.sidebar.modules"), x + 2, y, DIM, false);
        Rect ended = endedSidebarRect(l);
        renderSidebarItem(context, ended, section == Section.ENDED, ended.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.ended"), "done");
        Rect effects = effectsSidebarRect(l);
        renderSidebarItem(context, effects, section == Section.EFFECTS, effects.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.effects"), "list");
        Rect configs = configsSidebarRect(l);
        renderSidebarItem(context, configs, section == Section.CONFIGS, configs.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.configs"), "cfg");
        Rect themes = themesSidebarRect(l);
        renderSidebarItem(context, themes, section == Section.THEMES, themes.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.themes"), "theme");
        Rect placement = placementSidebarRect(l);
        renderSidebarItem(context, placement, section == Section.PLACEMENT, placement.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.placement"), "place");

        Rect settings = settingsSidebarRect(l);
        renderSettingsSidebarItem(context, settings, section == Section.SETTINGS, settings.contains(mouseX, mouseY), accent);
    }

    private void renderSidebarItem(class_332 context, Rect r, boolean selected, boolean hovered, int accent, String title, String tag) {
        // Pressed items shift down by up to 1.5 px, rounded, as the press fades.
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        Rect rr = new Rect(r.x, r.y + dy, r.w, r.h);

        if (selected) {
            // The selected fill pulses between alpha 52 and 72 and brightens by up to 28 more
            // while pressed.
            int pulse = 52 + (int)(Math.sin(System.currentTimeMillis() / 180.0) * 10 + 10);
            fillRounded(context, rr.x, rr.y, rr.w, rr.h, 5, withAlpha(accent, pulse + (int)(28f * press)));
            float target = rr.y + 4f;
            // One shared indicator position eases 28% of the way per frame toward the selected
            // item, so changing the selection makes the bar slide.
            if (Float.isNaN(sidebarIndicatorY)) sidebarIndicatorY = target;
            sidebarIndicatorY += (target - sidebarIndicatorY) * 0.28f;
            fillRounded(context, rr.x + 2, Math.round(sidebarIndicatorY), 2, rr.h - 8, 1, accent);
        } else if (hovered || press > 0f) {
            fillRounded(context, rr.x, rr.y, rr.w, rr.h, 5, press > 0f ? withAlpha(TEXT, 28) : CARD_HOVER);
        }
        int color = selected ? TEXT : 0xFFD7DBE8;
        // Titles may contain line breaks. Multi-line titles are centered as a block at 9 px per
        // line, at least 3 px from the top.
        String[] lines = title.split("\\n");
        if (lines.length > 1) {
            int startY = rr.y + Math.max(3, (rr.h - lines.length * 9) / 2);
            for (int i = 0; i < lines.length; i++) drawText(context, lines[i], rr.x + 9, startY + i * 9, color, false);
        } else {
            drawText(context, title, rr.x + 9, rr.y + Math.max(4, (rr.h - 8) / 2), color, false);
        }
    }

    /**
     * The gear button has no text; hovering shows the settings title in a tooltip to its right.
     */
    private void renderSettingsSidebarItem(class_332 context, Rect r, boolean selected, boolean hovered, int accent) {
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        int bg = selected ? withAlpha(accent, 105) : (hovered ? CARD_HOVER : 0x24FFFFFF);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 4, bg);
        if (selected || hovered) drawBorder(context, r.x, r.y + dy, r.w, r.h, 4, withAlpha(accent, selected ? 190 : 120));
        drawGearIcon(context, r.x + r.w / 2, r.y + r.h / 2 + dy, selected ? TEXT : MUTED);
        if (hovered) renderTooltipBox(context, tr("potionnotifier.gui.settings.title"), r.x + r.w + 5, r.y, accent);
    }

    /**
     * Builds the gear from filled rects: four teeth on the axes, four on the diagonals, a body
     * rectangle, and a dark 3x1 center hole drawn last over the body.
     */
    private void drawGearIcon(class_332 context, int cx, int cy, int color) {
        context.method_25294(cx - 1, cy - 5, cx + 2, cy - 3, color);
        context.method_25294(cx - 1, cy + 3, cx + 2, cy + 5, color);
        context.method_25294(cx - 5, cy - 1, cx - 3, cy + 2, color);
        context.method_25294(cx + 3, cy - 1, cx + 5, cy + 2, color);
        context.method_25294(cx - 4, cy - 4, cx - 2, cy - 2, color);
        context.method_25294(cx + 2, cy - 4, cx + 4, cy - 2, color);
        context.method_25294(cx - 4, cy + 2, cx - 2, cy + 4, color);
        context.method_25294(cx + 2, cy + 2, cx + 4, cy + 4, color);
        context.method_25294(cx - 3, cy - 2, cx + 4, cy + 3, color);
        context.method_25294(cx - 1, cy, cx + 2, cy + 1, 0xFF10131D);
    }

    private void renderMain(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        // Both switches cover every Section constant, so adding a constant needs entries here.
        String title = switch (section) {
            case WARNING -> tr("potionnotifier.gui.title.warning");
            case ADD -> tr("potionnotifier.gui.title.add");
            case ENDED -> tr("potionnotifier.gui.title.ended");
            case EFFECTS -> tr("potionnotifier.gui.title.effects");
            case CONFIGS -> tr("potionnotifier.gui.title.configs");
            case THEMES -> tr("potionnotifier.gui.title.themes");
            case PLACEMENT -> tr("potionnotifier.gui.title.placement");
            case SETTINGS -> tr("potionnotifier.gui.settings.title");
        };
        String subtitle = switch (section) {
            case WARNING -> tr("potionnotifier.gui.subtitle.warning");
            case ADD -> tr("potionnotifier.gui.subtitle.add");
            case ENDED -> tr("potionnotifier.gui.subtitle.ended");
            case EFFECTS -> tr("potionnotifier.gui.subtitle.effects");
            case CONFIGS -> "";
            case THEMES -> "";
            case PLACEMENT -> tr("potionnotifier.gui.subtitle.placement");
            case SETTINGS -> tr("potionnotifier.gui.settings.links");
        };

        // Only these three pages draw the header; the others lay out their content from the panel
        // top. The divider moves up 8 px when there is no subtitle.
        boolean showHeader = section == Section.EFFECTS || section == Section.PLACEMENT || section == Section.SETTINGS;
        boolean hasSubtitle = showHeader && subtitle != null && !subtitle.isBlank();
        if (showHeader) {
            drawText(context, title, l.mainX + 12, l.y + 10, TEXT, true);
            if (hasSubtitle) drawText(context, subtitle, l.mainX + 12, l.y + 22, MUTED, false);
            int dividerY = hasSubtitle ? l.y + 36 : l.y + 28;
            context.method_25294(l.mainX + 1, dividerY, l.mainX + l.mainW - 1, dividerY + 1, 0x22FFFFFF);
        }

        // THEMES and PLACEMENT fall through to renderEmptyModule, which adds the editor button
        // only for PLACEMENT.
        if (section == Section.WARNING) renderWarning(context, mouseX, mouseY, l, accent);
        else if (section == Section.ADD) renderAddWarning(context, mouseX, mouseY, l, accent);
        else if (section == Section.ENDED) renderEnded(context, mouseX, mouseY, l, accent);
        else if (section == Section.EFFECTS) renderEffects(context, mouseX, mouseY, l, accent);
        else if (section == Section.CONFIGS) renderConfigs(context, mouseX, mouseY, l, accent);
        else if (section == Section.SETTINGS) renderSettings(context, mouseX, mouseY, l, accent);
        else renderEmptyModule(context, mouseX, mouseY, l, accent);
    }

    private void renderWarning(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        // Guards the get below when the list is empty.
        if (ModConfig.warnings.isEmpty()) return;
        ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
        Rect time = warningTimeRect(l);
        Rect msg = warningMessageRect(l);

        drawText(context, tr("potionnotifier.gui.label.seconds"), time.x, time.y - 10, MUTED, false);
        drawInput(context, time, time.contains(mouseX, mouseY));
        drawText(context, tr("potionnotifier.gui.label.text"), msg.x, msg.y - 10, MUTED, false);
        drawInput(context, msg, msg.contains(mouseX, mouseY));

        String[] labels = {tr("potionnotifier.gui.label.effect"), tr("potionnotifier.gui.label.message"), tr("potionnotifier.gui.label.seconds")};
        // The parsed colors are ORed with 0xFF000000 before drawing, so they are fully opaque
        // whatever their top byte holds.
        int[] colors = {ModConfig.parseHexColor(w.colorEffect), ModConfig.parseHexColor(w.colorText), ModConfig.parseHexColor(w.colorSeconds)};
        for (int i = 0; i < 3; i++) {
            Rect c = warningColorRect(l, i);
            boolean hovered = c.contains(mouseX, mouseY);
            fillRounded(context, c.x, c.y, c.w, c.h, 6, hovered ? CARD_HOVER : CARD);
            drawBorder(context, c.x, c.y, c.w, c.h, 6, hovered ? withAlpha(0xFF000000 | colors[i], 180) : STROKE);
            drawText(context, labels[i], c.x + 7, c.y + 6, MUTED, false);
            fillRounded(context, c.x + 7, c.y + 19, c.w - 14, 8, 4, 0xFF000000 | colors[i]);
        }

        Rect boldEffect = boldEffectRect(l);
        Rect shadow = boldSecondsRect(l);
        // One toggle stands for both bold flags. It shows as on when either flag is set, and the
        // click handler sets both to the same value.
        boolean boldText = w.boldEffect || w.boldSeconds;
        boldEffectVisual = animateToggle(boldEffectVisual, boldText);
        renderToggle(context, boldEffect, tr("potionnotifier.gui.label.bold_text"), boldText, boldEffectVisual, mouseX, mouseY, accent);
        // The second half-width rect, boldSecondsRect, hosts the shadow slider.
        renderShadowSlider(context, shadow, tr("potionnotifier.gui.label.shadow"), w.shadowPercent, mouseX, mouseY, accent, editingWarningShadow);

        Rect preview = warningPreviewRect(l);
        fillRounded(context, preview.x, preview.y, preview.w, preview.h, 7, 0x1FFFFFFF);
        drawBorder(context, preview.x, preview.y, preview.w, preview.h, 7, 0x24FFFFFF);
        drawText(context, tr("potionnotifier.gui.label.preview"), preview.x + 8, preview.y + 6, MUTED, false);
        int px = preview.x + 8;
        int py = preview.y + 20;
        String effect = tr("potionnotifier.gui.example.speed");
        // The preview reads the typed message and seconds live, so it updates before Apply copies
        // them into the threshold.
        String liveMessage = messageField != null ? messageField.method_1882() : w.text;
        int liveSeconds = liveWarningSeconds(w.seconds);
        String text = " " + safeText(liveMessage, tr("potionnotifier.gui.default.warning_text")) + " ";
        String seconds = liveSeconds + " " + tr("potionnotifier.gui.sec_dot");
        int previewW = previewTextWidth(effect, w.boldEffect) + previewTextWidth(text, false) + previewTextWidth(seconds, w.boldSeconds);
        // A shadow above 0 draws a dark box behind the text. The box starts 3 px right of px and
        // is 4 px wider than the text, and the text itself moves 4 px right. If the box would pass
        // the preview edge minus 6 px, the line moves left, but not past preview.x + 6.
        int bgShift = w.shadowPercent > 0 ? 4 : 0;
        int bgOffset = w.shadowPercent > 0 ? 3 : 0;
        if (w.shadowPercent > 0 && px + bgOffset + previewW + bgShift + 6 > preview.x + preview.w) {
            px = Math.max(preview.x + 6, preview.x + preview.w - previewW - bgShift - bgOffset - 6);
        }
        drawPreviewBackground(context, px + bgOffset, py, previewW + bgShift, w.shadowPercent);
        px += bgShift;
        // Each segment draws at px and returns its width, so the three parts sit end to end with
        // their own colors and bold flags.
        px += drawPreviewText(context, effect, px, py, 0xFF000000 | ModConfig.parseHexColor(w.colorEffect), w.boldEffect);
        px += drawPreviewText(context, text, px, py, 0xFF000000 | ModConfig.parseHexColor(w.colorText), false);
        drawPreviewText(context, seconds, px, py, 0xFF000000 | ModConfig.parseHexColor(w.colorSeconds), w.boldSeconds);

        // Buttons take their tint from the threshold's three colors. Delete appears only when more
        // than one threshold exists, matching the check in handleWarningClick.
        renderButton(context, warningResetRect(l), tr("potionnotifier.gui.button.reset"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(w.colorEffect));
        renderButton(context, warningSaveRect(l), tr("potionnotifier.gui.button.apply"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(w.colorText));
        renderButton(context, warningApplyRect(l), tr("potionnotifier.gui.button.apply_all"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(w.colorSeconds));
        if (ModConfig.warnings.size() > 1) renderButton(context, warningDeleteRect(l), tr("potionnotifier.gui.button.delete"), mouseX, mouseY, DANGER);
    }

    private void renderAddWarning(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        // A fixed 82 px card holds the description; the seconds input and buttons are placed by
        // their own rect helpers.
        int x = l.mainX + 12, y = l.y + 36, w = l.mainW - 24;
        fillRounded(context, x, y, w, 82, 8, CARD);
        drawBorder(context, x, y, w, 82, 8, STROKE);
        drawText(context, tr("potionnotifier.gui.add.title"), x + 10, y + 10, TEXT, true);
        drawText(context, tr("potionnotifier.gui.add.desc"), x + 10, y + 23, MUTED, false);
        Rect field = addSecondsRect(l);
        drawInput(context, field, field.contains(mouseX, mouseY));
        drawText(context, tr("potionnotifier.gui.seconds_word"), field.x + field.w + 6, field.y + 7, MUTED, false);
        renderButton(context, addConfirmRect(l), tr("potionnotifier.gui.button.create"), mouseX, mouseY, accent);
        renderButton(context, addCancelRect(l), tr("potionnotifier.gui.button.cancel"), mouseX, mouseY, 0xFF8C93A8);
    }

    /**
     * Mirrors the warning page for the ended message: one text field, two color cards, a bold
     * toggle for the effect name, a shadow slider and a two-part preview.
     */
    private void renderEnded(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        Rect field = endedTextRect(l);
        drawText(context, tr("potionnotifier.gui.ended.end_text"), field.x, field.y - 10, MUTED, false);
        drawInput(context, field, field.contains(mouseX, mouseY));

        Rect effect = endedEffectColorRect(l);
        Rect text = endedTextColorRect(l);
        renderColorCard(context, effect, tr("potionnotifier.gui.color.effect"), ModConfig.parseHexColor(ModConfig.colorEndedEffect), mouseX, mouseY);
        renderColorCard(context, text, tr("potionnotifier.gui.color.text"), ModConfig.parseHexColor(ModConfig.colorEndedText), mouseX, mouseY);
        endedBoldVisual = animateToggle(endedBoldVisual, ModConfig.boldEndedEffect);
        renderToggle(context, endedBoldRect(l), tr("potionnotifier.gui.label.bold_effect"), ModConfig.boldEndedEffect, endedBoldVisual, mouseX, mouseY, accent);
        renderShadowSlider(context, endedShadowRect(l), tr("potionnotifier.gui.label.shadow"), ModConfig.endedShadowPercent, mouseX, mouseY, accent, editingEndedShadow);
        Rect preview = endedPreviewRect(l);
        fillRounded(context, preview.x, preview.y, preview.w, preview.h, 7, 0x1FFFFFFF);
        drawBorder(context, preview.x, preview.y, preview.w, preview.h, 7, 0x24FFFFFF);
        drawText(context, tr("potionnotifier.gui.label.preview"), preview.x + 8, preview.y + 6, MUTED, false);
        String effectName = tr("potionnotifier.gui.example.strength");
        int px = preview.x + 8;
        int py = preview.y + 20;
        // The preview shows the stored textEnded rather than the field's current text, so edits
        // appear here after Apply.
        String endedPart = " " + safeText(ModConfig.textEnded, tr("potionnotifier.gui.default.ended"));
        int previewW = previewTextWidth(effectName, ModConfig.boldEndedEffect) + previewTextWidth(endedPart, false);
        int bgShift = ModConfig.endedShadowPercent > 0 ? 4 : 0;
        int bgOffset = ModConfig.endedShadowPercent > 0 ? 3 : 0;
        if (ModConfig.endedShadowPercent > 0 && px + bgOffset + previewW + bgShift + 6 > preview.x + preview.w) {
            px = Math.max(preview.x + 6, preview.x + preview.w - previewW - bgShift - bgOffset - 6);
        }
        drawPreviewBackground(context, px + bgOffset, py, previewW + bgShift, ModConfig.endedShadowPercent);
        px += bgShift;
        px += drawPreviewText(context, effectName, px, py, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedEffect), ModConfig.boldEndedEffect);
        drawPreviewText(context, endedPart, px, py, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedText), false);
        renderButton(context, endedResetRect(l), tr("potionnotifier.gui.button.reset"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedEffect));
        renderButton(context, endedSaveRect(l), tr("potionnotifier.gui.button.apply"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedText));
    }

    /**
     * Lays out filteredEffects in a grid of one or two columns. With mainW 368 and h 255 the list
     * is 344 x 141, giving two columns of (344 - 12 - 5) / 2 = 163 px and (141 - 12) / 24 = 5
     * visible rows of 21 px plus a 3 px gap.
     */
    private void renderEffects(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        Rect search = effectsSearchRect(l);
        drawInput(context, search, search.contains(mouseX, mouseY));
        drawText(context, "⌕", search.x + 8, search.y + 5, DIM, false);

        renderButton(context, effectsEnableAllRect(l), tr("potionnotifier.gui.button.enable_all"), mouseX, mouseY, OK);
        renderButton(context, effectsDisableAllRect(l), tr("potionnotifier.gui.button.disable_all"), mouseX, mouseY, DANGER);

        Rect list = effectsListRect(l);
        fillRounded(context, list.x, list.y, list.w, list.h, 7, 0x1BFFFFFF);
        drawBorder(context, list.x, list.y, list.w, list.h, 7, 0x22FFFFFF);
        int columns = effectsColumns(l);
        int itemH = 21;
        int itemGap = 3;
        int colW = (list.w - 12 - (columns - 1) * 5) / columns;
        int visibleRows = Math.max(1, (list.h - 12) / (itemH + itemGap));
        // Ceiling division: 9 effects in two columns need 5 rows.
        int totalRows = (filteredEffects.size() + columns - 1) / columns;
        clampEffectsScroll(totalRows, visibleRows);

        // Only visible rows are drawn, offset by the integer scroll; the last row may be partly
        // filled.
        for (int row = 0; row < visibleRows; row++) {
            int dataRow = row + effectsScroll;
            if (dataRow >= totalRows) break;
            for (int col = 0; col < columns; col++) {
                int index = dataRow * columns + col;
                if (index >= filteredEffects.size()) break;
                EffectEntry entry = filteredEffects.get(index);
                int ix = list.x + 6 + col * (colW + 5);
                int iy = list.y + 6 + row * (itemH + itemGap);
                Rect item = new Rect(ix, iy, colW, itemH);
                // An effect counts as on unless its id string is in ModConfig.disabledEffects.
                boolean enabled = !ModConfig.disabledEffects.contains(entry.id);
                boolean hovered = item.contains(mouseX, mouseY);
                fillRounded(context, ix, iy, colW, itemH, 5, hovered ? CARD_HOVER : 0x14FFFFFF);
                fillRounded(context, ix + 5, iy + 6, 9, 9, 4, enabled ? withAlpha(accent, 220) : 0xFF3A3F50);
                if (enabled) drawText(context, "✓", ix + 6, iy + 5, 0xFF071018, false);
                String name = trim(entry.name, colW - 24);
                drawText(context, name, ix + 19, iy + 7, enabled ? TEXT : 0xFF858CA0, false);
            }
        }

        // Only the scrollbar thumb uses the eased value; the rows themselves jump by whole rows.
        effectsScrollVisual += (effectsScroll - effectsScrollVisual) * 0.32f;
        if (totalRows > visibleRows) {
            int trackX = list.x + list.w - 5, trackY = list.y + 8, trackH = list.h - 16;
            fillRounded(context, trackX, trackY, 2, trackH, 1, 0x30FFFFFF);
            // The thumb is at least 18 px tall: 20 total rows with 5 visible on a 125 px track
            // give 31 px.
            int thumbH = Math.max(18, trackH * visibleRows / totalRows);
            int thumbY = Math.round(trackY + (trackH - thumbH) * effectsScrollVisual / Math.max(1, totalRows - visibleRows));
            fillRounded(context, trackX - 1, thumbY, 4, thumbH, 2, withAlpha(accent, 190));
        }
    }

    /**
     * Rows are drawn from the eased scroll and glide to their own slots, but clicks are mapped
     * with the integer configScroll and 18 px rows.
     */
    private void renderConfigs(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        List<String> configs = ModConfig.getConfigNames();
        if (selectedConfigName == null || !configs.contains(selectedConfigName)) selectedConfigName = ModConfig.activeConfigName;

        int x = l.mainX + 12;
        int y = l.y + 14;
        drawText(context, tr("potionnotifier.gui.configs.active") + ": " + ModConfig.activeConfigName, x, y, TEXT, true);

        Rect list = configListRect(l);
        fillRounded(context, list.x, list.y, list.w, list.h, 7, CARD);
        drawBorder(context, list.x, list.y, list.w, list.h, 7, withAlpha(accent, 65));
        int itemH = 18;
        // With the 112 px list, (112 - 8) / 18 = 5 rows fit. configScroll is clamped here as well,
        // because profiles can be deleted.
        int maxItems = Math.max(1, (list.h - 8) / itemH);
        int maxScroll = Math.max(0, configs.size() - maxItems);
        if (configScroll < 0) configScroll = 0;
        if (configScroll > maxScroll) configScroll = maxScroll;
        configScrollVisual += (configScroll - configScrollVisual) * 0.35f;
        int first = Math.max(0, (int)Math.floor(configScrollVisual));
        float offset = (configScrollVisual - first) * itemH;
        context.method_44379(list.x, list.y, list.x + list.w, list.y + list.h);
        // Draws up to two extra rows so rows cut off at the edges by scrolling are still filled
        // in.
        for (int i = first; i < configs.size() && i < first + maxItems + 2; i++) {
            String name = configs.get(i);
            int targetY = Math.round(list.y + 5 + (i - first) * itemH - offset);
            // Items glide towards their slot so reordering by drag is animated.
            float visualY = configItemVisualY.getOrDefault(name, (float)targetY);
            // A row new to the map starts at its target; a row that moved closes 32% of the
            // remaining gap per frame.
            visualY += (targetY - visualY) * 0.32f;
            configItemVisualY.put(name, visualY);
            Rect item = new Rect(list.x + 6, Math.round(visualY), list.w - 12, 15);
            boolean selected = name.equals(selectedConfigName);
            boolean active = name.equals(ModConfig.activeConfigName);
            boolean hovered = item.contains(mouseX, mouseY);
            // Selected rows get an accent fill and hovered ones a lighter fill. The active profile
            // gets a small accent bar on the left and brighter text.
            if (selected || hovered) fillRounded(context, item.x, item.y, item.w, item.h, 5, selected ? withAlpha(accent, 75) : CARD_HOVER);
            if (active) fillRounded(context, item.x + 3, item.y + 4, 2, item.h - 8, 1, withAlpha(accent, 230));
            drawText(context, trim(name, item.w - 16), item.x + 10, item.y + 4, active ? TEXT : MUTED, false);
        }
        context.method_44380();
        if (configs.size() > maxItems) {
            int trackX = list.x + list.w - 4;
            int trackH = list.h - 12;
            int thumbH = Math.max(10, trackH * maxItems / configs.size());
            int thumbY = Math.round(list.y + 6 + (trackH - thumbH) * configScrollVisual / Math.max(1, maxScroll));
            fillRounded(context, trackX, list.y + 6, 2, trackH, 1, 0x20FFFFFF);
            fillRounded(context, trackX - 1, thumbY, 4, thumbH, 2, withAlpha(accent, 150));
        }

        // Normal mode shows the four management buttons. Create or rename mode swaps them for the
        // name field under the list plus confirm and cancel.
        if (!configCreateMode && !configRenameMode) {
            renderButton(context, configOpenFolderRect(l), tr("potionnotifier.gui.configs.open_folder"), mouseX, mouseY, accent);
            renderButton(context, configRenameRect(l), tr("potionnotifier.gui.configs.rename"), mouseX, mouseY, 0xFFFFB85B);
            renderButton(context, configCreateRect(l), tr("potionnotifier.gui.configs.create"), mouseX, mouseY, 0xFF5BA7FF);
            renderButton(context, configDeleteRect(l), tr("potionnotifier.gui.button.delete"), mouseX, mouseY, DANGER);
        } else {
            Rect name = configNameRect(l);
            drawInput(context, name, name.contains(mouseX, mouseY));
            renderButton(context, configCreateConfirmRect(l), configCreateMode ? tr("potionnotifier.gui.configs.create") : tr("potionnotifier.gui.configs.rename"), mouseX, mouseY, configCreateMode ? 0xFF5BA7FF : 0xFFFFB85B);
            renderButton(context, configCancelRect(l), tr("potionnotifier.gui.button.cancel"), mouseX, mouseY, 0xFF8C93A8);
        }
    }

    private void renderSettings(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        // Reset first, so the tooltip shows only while a link row reports hover in this same
        // frame.
        settingsTooltip = null;
        renderLinkRow(context, modrinthLinkRect(l), 0, tr("potionnotifier.gui.settings.modrinth"), "https://modrinth.com/user/example_dev", mouseX, mouseY, accent, 0xFF1BD96A);
        renderLinkRow(context, discordLinkRect(l), 1, tr("potionnotifier.gui.settings.discord"), "https://discord.gg/example", mouseX, mouseY, accent, 0xFF5865F2);
        renderLinkRow(context, telegramLinkRect(l), 2, tr("potionnotifier.gui.settings.telegram"), "https://t.me/example_dev", mouseX, mouseY, accent, 0xFF2AABEE);
        Rect anim = settingsAnimationRect(l);
        drawText(context, tr("potionnotifier.gui.settings.animations"), anim.x, anim.y - 10, MUTED, false);
        // The button label names the current animation mode; clicking it cycles the mode.
        renderButton(context, anim, guiAnimationModeLabel(), mouseX, mouseY, accent);
        if (settingsTooltip != null) renderTooltipBox(context, settingsTooltip, settingsTooltipX, settingsTooltipY, accent);
    }

    /**
     * Rows show a fill and border only while hovered or fading from a press. Hovering also
     * underlines the label and records the URL and a point below-right of the cursor for the
     * tooltip.
     */
    private void renderLinkRow(class_332 context, Rect r, int iconType, String label, String url, int mouseX, int mouseY, int accent, int iconColor) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        if (hovered || press > 0f) {
            fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, hovered ? CARD_HOVER : withAlpha(TEXT, (int)(28f * press)));
            drawBorder(context, r.x, r.y + dy, r.w, r.h, 6, withAlpha(accent, 95));
        }
        Rect icon = new Rect(r.x + 6, r.y + 4 + dy, 16, 16);
        renderLinkIcon(context, icon, iconType, iconColor);
        int textColor = hovered ? accent : TEXT;
        drawText(context, label, r.x + 28, r.y + 8 + dy, textColor, false);
        if (hovered) {
            int w = this.field_22793.method_1727(label);
            fillRounded(context, r.x + 28, r.y + 18 + dy, w, 1, 1, withAlpha(accent, 210));
            settingsTooltip = url;
            settingsTooltipX = mouseX + 10;
            settingsTooltipY = mouseY + 10;
        }
    }

    /**
     * A white rounded square with a colored inset forms the badge. Type 0 draws the 16x16 texture
     * over it; type 1 and any other value build glyphs from fills.
     */
    private void renderLinkIcon(class_332 context, Rect r, int iconType, int color) {
        fillRounded(context, r.x, r.y, r.w, r.h, 5, TEXT);
        fillRounded(context, r.x + 1, r.y + 1, r.w - 2, r.h - 2, 4, color);
        if (iconType == 0) {
            context.method_25290(class_10799.field_56883, MODRINTH_ICON, r.x, r.y, 0f, 0f, r.w, r.h, 16, 16);
        } else if (iconType == 1) {
            fillRounded(context, r.x + 4, r.y + 5, 8, 7, 3, TEXT);
            context.method_25294(r.x + 3, r.y + 8, r.x + 5, r.y + 11, TEXT);
            context.method_25294(r.x + 11, r.y + 8, r.x + 13, r.y + 11, TEXT);
            fillRounded(context, r.x + 6, r.y + 8, 2, 2, 1, color);
            fillRounded(context, r.x + 9, r.y + 8, 2, 2, 1, color);
            context.method_25294(r.x + 6, r.y + 12, r.x + 10, r.y + 13, TEXT);
        } else {
            context.method_25294(r.x + 3, r.y + 7, r.x + 13, r.y + 8, TEXT);
            context.method_25294(r.x + 4, r.y + 8, r.x + 12, r.y + 9, TEXT);
            context.method_25294(r.x + 5, r.y + 9, r.x + 11, r.y + 10, TEXT);
            context.method_25294(r.x + 6, r.y + 10, r.x + 10, r.y + 11, TEXT);
            context.method_25294(r.x + 8, r.y + 11, r.x + 10, r.y + 12, TEXT);
            context.method_25294(r.x + 9, r.y + 12, r.x + 10, r.y + 14, TEXT);
            context.method_25294(r.x + 5, r.y + 10, r.x + 6, r.y + 13, TEXT);
        }
    }

    /**
     * Sized to the text plus 4 px of padding per side and 15 px tall. It is drawn wherever the
     * caller says, with no adjustment to keep it on screen.
     */
    private void renderTooltipBox(class_332 context, String text, int x, int y, int accent) {
        int w = this.field_22793.method_1727(text) + 8;
        int h = 15;
        fillRounded(context, x, y, w, h, 4, 0xEE10131D);
        drawBorder(context, x, y, w, h, 4, withAlpha(accent, 110));
        drawText(context, text, x + 4, y + 4, TEXT, false);
    }

    /**
     * THEMES and any other page without its own renderer land here. PLACEMENT moves the card 12 px
     * lower and adds the editor button; the others get a static accent bar instead.
     */
    private void renderEmptyModule(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.mainX + 12;
        boolean placement = section == Section.PLACEMENT;
        int y = l.y + (placement ? 55 : 43);
        int w = l.mainW - 24;
        fillRounded(context, x, y, w, 96, 8, CARD);
        drawBorder(context, x, y, w, 96, 8, withAlpha(accent, 75));
        fillRounded(context, x + 10, y + 12, 28, 28, 10, withAlpha(accent, 55));
        drawText(context, "…", x + 20, y + 21, TEXT, true);
        drawText(context, placement ? tr("potionnotifier.gui.empty.placement.title") : tr("potionnotifier.gui.empty.title"), x + 48, y + 16, TEXT, true);
        drawText(context, placement ? tr("potionnotifier.gui.empty.placement.desc") : tr("potionnotifier.gui.empty.desc"), x + 48, y + 31, MUTED, false);
        if (placement) renderButton(context, placementEditorButtonRect(l), tr("potionnotifier.gui.button.open_editor"), mouseX, mouseY, accent);
        if (!placement) fillRounded(context, x + 10, y + 70, w - 20, 3, 2, withAlpha(accent, 145));
    }

    private void renderSettingsPanel(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.settingsX + 9;
        int y = l.y + 10;
        int w = l.settingsW - 18;
        drawText(context, "Инспектор", x, y, TEXT, true);
        drawText(context, "живой конфиг", x, y + 12, MUTED, false);

        y += 34;
        fillRounded(context, x, y, w, 47, 7, 0x20FFFFFF);
        drawBorder(context, x, y, w, 47, 7, 0x24FFFFFF);
        drawText(context, "Пороги", x + 8, y + 8, MUTED, false);
        drawText(context, String.valueOf(ModConfig.warnings.size()), x + 8, y + 23, TEXT, true);
        drawText(context, "Откл.: " + ModConfig.disabledEffects.size(), x + 39, y + 25, DIM, false);

        y += 57;
        fillRounded(context, x, y, w, 72, 7, withAlpha(accent, 20));
        drawBorder(context, x, y, w, 72, 7, withAlpha(accent, 65));
        drawText(context, "Выбрано", x + 8, y + 8, MUTED, false);
        if (section == Section.WARNING && !ModConfig.warnings.isEmpty()) {
            ModConfig.WarningThreshold warning = ModConfig.warnings.get(activeWarning);
            drawText(context, warning.seconds + " " + tr("potionnotifier.gui.sec_dot"), x + 8, y + 23, TEXT, true);
            drawText(context, trim(warning.text, w - 16), x + 8, y + 37, MUTED, false);
            fillRounded(context, x + 8, y + 53, w - 16, 6, 3, 0xFF000000 | ModConfig.parseHexColor(warning.colorEffect));
        } else if (section == Section.EFFECTS) {
            drawText(context, filteredEffects.size() + " " + tr("potionnotifier.gui.effects_count"), x + 8, y + 23, TEXT, true);
            drawText(context, "скролл — список", x + 8, y + 38, MUTED, false);
        } else if (section == Section.ENDED) {
            drawText(context, tr("potionnotifier.gui.sidebar.ended"), x + 8, y + 23, TEXT, true);
            drawText(context, trim(ModConfig.textEnded, w - 16), x + 8, y + 38, MUTED, false);
        } else {
            drawText(context, tr("potionnotifier.gui.title.add"), x + 8, y + 23, TEXT, true);
            drawText(context, "уникальные секунды", x + 8, y + 38, MUTED, false);
        }

        y += 84;
        drawText(context, "Подсказки", x, y, TEXT, true);
        drawText(context, "• ESC — сохранить", x, y + 15, MUTED, false);
        drawText(context, "• клик по цветам", x, y + 27, MUTED, false);
        drawText(context, "• скролл эффектов", x, y + 39, MUTED, false);
    }


    private void playPress(double mouseX, double mouseY) {
        // Records the click point and time for pressAmount and plays the click sound through
        // PotionNotifierClient.
        pressX = mouseX;
        pressY = mouseY;
        pressStartedAt = System.currentTimeMillis();
        PotionNotifierClient.playClickSound();
    }

    // Fades from 1 to 0 over 170 ms after a click inside the rect.
    private float pressAmount(Rect r) {
        // Only the last press is tracked: 85 ms after it the effect is 0.5, and a newer playPress
        // call ends the old effect at once. A clock that has moved backward yields 0.
        long age = System.currentTimeMillis() - pressStartedAt;
        if (age < 0 || age > 170 || !r.contains(pressX, pressY)) return 0f;
        return 1f - age / 170f;
    }

    private void renderColorCard(class_332 context, Rect r, String label, int rgb, int mouseX, int mouseY) {
        // The card body sinks by Math.round(press), at most 1 px, while the border stays put; the
        // white overlay fades with the press.
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        fillRounded(context, r.x, r.y + Math.round(press), r.w, r.h, 6, hovered ? CARD_HOVER : CARD);
        if (press > 0f) fillRounded(context, r.x, r.y + Math.round(press), r.w, r.h, 6, withAlpha(TEXT, (int)(30f * press)));
        drawBorder(context, r.x, r.y, r.w, r.h, 6, hovered ? withAlpha(0xFF000000 | rgb, 180) : STROKE);
        drawText(context, label, r.x + 7, r.y + 6, MUTED, false);
        fillRounded(context, r.x + 7, r.y + 20, r.w - 14, 9, 4, 0xFF000000 | rgb);
    }

    private void renderToggle(class_332 context, Rect r, String label, boolean enabled, float progress, int mouseX, int mouseY, int accent) {
        // progress is the eased knob position from animateToggle: the track color blends from gray
        // to accent and the knob slides 11 px. The label is bright while enabled and, when
        // switching off, stays bright until progress falls to 0.45.
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, hovered ? CARD_HOVER : CARD);
        if (press > 0f) fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, withAlpha(TEXT, (int)(28f * press)));
        int bg = blendColor(0xFF3A3F50, withAlpha(accent, 190), progress);
        fillRounded(context, r.x + 6, r.y + 5 + dy, 22, 10, 5, bg);
        int knobX = r.x + 8 + Math.round(11f * progress);
        fillRounded(context, knobX, r.y + 6 + dy, 8, 8, 4, TEXT);
        drawText(context, label, r.x + 35, r.y + 6 + dy, enabled || progress > 0.45f ? TEXT : MUTED, false);
    }

    private void renderShadowSlider(class_332 context, Rect r, String label, int percent, int mouseX, int mouseY, int accent, boolean editingNumber) {
        // Laid out right to left: the track at the right edge, the percentage box 5 px left of it,
        // and the label in the space that remains, trimmed to at least 18 px. Only a press on the
        // track drives the sink effect. At 40% on a 56 px track the fill is 22 px and the knob
        // starts at 19 px.
        Rect track = shadowTrackRect(r);
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(track);
        int dy = Math.round(press);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, hovered ? CARD_HOVER : CARD);
        if (press > 0f) fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, withAlpha(TEXT, (int)(28f * press)));

        int clamped = Math.max(0, Math.min(100, percent));
        Rect number = shadowNumberRect(r, clamped);
        int pctX = number.x + 3;
        drawText(context, trim(label, Math.max(18, number.x - r.x - 12)), r.x + 8, r.y + 6 + dy, TEXT, false);
        if (editingNumber) {
            drawInput(context, number, true);
        } else {
            drawText(context, clamped + "%", pctX, r.y + 6 + dy, MUTED, false);
        }

        int trackY = track.y + dy;
        fillRounded(context, track.x, trackY, track.w, track.h, 2, 0x503A3F50);
        int fill = Math.round(track.w * (clamped / 100f));
        fillRounded(context, track.x, trackY, fill, track.h, 2, withAlpha(accent, 205));
        int knobX = track.x + Math.max(0, fill - 3);
        fillRounded(context, knobX, trackY - 2, 6, 8, 3, TEXT);
    }

    private void renderButton(class_332 context, Rect r, String label, int mouseX, int mouseY, int color) {
        // Rounded pill tinted with color, at alpha 58 idle or 92 hovered, both rising with press,
        // plus a thin underline while hovered or pressed. The label is centered horizontally only;
        // its top is fixed 6 px down.
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 9, hovered ? withAlpha(color, 92 + (int)(35f * press)) : withAlpha(color, 58 + (int)(30f * press)));
        if (hovered || press > 0f) fillRounded(context, r.x + 3, r.y + r.h - 3 + dy, r.w - 6, 1, 1, withAlpha(color, 190));
        int tw = this.field_22793.method_1727(label);
        drawText(context, label, r.x + (r.w - tw) / 2, r.y + 6 + dy, TEXT, false);
    }

    private void drawInput(class_332 context, Rect r, boolean hovered) {
        // Paints input backgrounds only; the text is drawn by the registered text fields placed
        // inside the same rect.
        int accent = currentAccent();
        fillRounded(context, r.x, r.y, r.w, r.h, 6, hovered ? STROKE : 0x21FFFFFF);
        drawBorder(context, r.x, r.y, r.w, r.h, 6, hovered ? withAlpha(accent, 135) : 0x28FFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Input is ignored while closing or before the opening animation is 85% done. The sidebar
        // is checked before the content-transition guard, so the page can be changed again
        // mid-animation while other clicks are swallowed. The superclass comes next, letting
        // registered widgets such as text fields take the click before the page handlers.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        if (closing || animationProgress() < 0.85f) return true;

        if (button == 0 && handleSidebarClick(mouseX, mouseY)) return true;
        if (contentTransitionRunning()) return true;
        if (super.method_25402(click, doubled)) return true;
        Layout l = layout();
        if (section == Section.SETTINGS && button == 2) {
            return handleSettingsClick(l, mouseX, mouseY, button);
        }
        // Only the left button reaches the page handlers; each handler returns whether it used the
        // click.
        if (button != 0) return false;

        if (section == Section.WARNING) return handleWarningClick(l, mouseX, mouseY);
        if (section == Section.ADD) return handleAddClick(l, mouseX, mouseY);
        if (section == Section.ENDED) return handleEndedClick(l, mouseX, mouseY);
        if (section == Section.EFFECTS) return handleEffectsClick(l, mouseX, mouseY);
        if (section == Section.CONFIGS) return handleConfigsClick(l, mouseX, mouseY);
        if (section == Section.PLACEMENT) return handlePlacementClick(l, mouseX, mouseY);
        if (section == Section.SETTINGS) return handleSettingsClick(l, mouseX, mouseY, button);
        return false;
    }

    private void navigateTo(Section newSection, int newWarning) {
        // Skips only when nothing would change and no flip is running. The current page is saved
        // first so typed text is kept before its fields are discarded. TYPE2 with flips enabled
        // defers the switch to renderPageScrollTransition; other modes switch and rebuild at once.
        if (section == newSection && activeWarning == newWarning && !pageTransition) return;
        saveCurrentTab();
        if (animationType2() && !animationsDisabled() && ModConfig.flipEnabled && ModConfig.flipDurationMs > 0) {
            targetSection = newSection;
            targetWarning = newWarning;
            pageTransition = true;
            pageTransitionSwapped = false;
            startContentTransition();
            return;
        }
        section = newSection;
        activeWarning = newWarning;
        rebuildGUI();
    }

    private boolean handleSidebarClick(double mouseX, double mouseY) {
        // Threshold rows are hit tested by dividing the offset into the list by 18 and adding the
        // integer warningScroll, then checking that the point lies in the 16 px row, so clicks on
        // the 2 px gaps fall through. Example: list.y 136, mouseY 160, scroll 1: idx = 1 + 24 / 18
        // = 2, and the row spans 154 to 170.
        Layout l = layout();
        int x = l.sidebarX + 7, itemW = l.sidebarW - 14;
        Rect list = thresholdsListRect(l);
        if (list.contains(mouseX, mouseY)) {
            int rowH = sidebarItemHeight() + sidebarItemGap();
            int idx = warningScroll + (int)((mouseY - list.y) / rowH);
            if (idx >= 0 && idx < ModConfig.warnings.size()) {
                Rect item = new Rect(x, list.y + (idx - warningScroll) * rowH, itemW, sidebarItemHeight());
                if (item.contains(mouseX, mouseY)) {
                    // Clicking the entry that is already open is consumed with no sound or
                    // rebuild; the entries below follow the same pattern.
                    if (section == Section.WARNING && activeWarning == idx) return true;
                    playPress(mouseX, mouseY);
                    navigateTo(Section.WARNING, idx);
                    return true;
                }
            }
        }
        Rect add = addSidebarRect(l);
        if (add.contains(mouseX, mouseY)) {
            if (section == Section.ADD) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.ADD, activeWarning);
            return true;
        }
        Rect ended = endedSidebarRect(l);
        if (ended.contains(mouseX, mouseY)) {
            if (section == Section.ENDED) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.ENDED, activeWarning);
            return true;
        }
        Rect effects = effectsSidebarRect(l);
        if (effects.contains(mouseX, mouseY)) {
            if (section == Section.EFFECTS) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.EFFECTS, activeWarning);
            return true;
        }
        Rect configs = configsSidebarRect(l);
        if (configs.contains(mouseX, mouseY)) {
            if (section == Section.CONFIGS) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.CONFIGS, activeWarning);
            return true;
        }
        Rect themes = themesSidebarRect(l);
        if (themes.contains(mouseX, mouseY)) {
            if (section == Section.THEMES) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.THEMES, activeWarning);
            return true;
        }
        Rect placement = placementSidebarRect(l);
        if (placement.contains(mouseX, mouseY)) {
            if (section == Section.PLACEMENT) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.PLACEMENT, activeWarning);
            return true;
        }
        Rect settings = settingsSidebarRect(l);
        if (settings.contains(mouseX, mouseY)) {
            if (section == Section.SETTINGS) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.SETTINGS, activeWarning);
            return true;
        }
        return false;
    }

    private boolean handleWarningClick(Layout l, double mouseX, double mouseY) {
        if (ModConfig.warnings.isEmpty()) return false;
        ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
        // Each color card saves typed seconds and message through saveCurrentTab before
        // ColorPickerScreen replaces this screen.
        for (int i = 0; i < 3; i++) {
            if (warningColorRect(l, i).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                saveCurrentTab();
                String title = i == 0 ? tr("potionnotifier.gui.color.effect") : (i == 1 ? tr("potionnotifier.gui.color.text") : tr("potionnotifier.gui.color.seconds"));
                String current = i == 0 ? w.colorEffect : (i == 1 ? w.colorText : w.colorSeconds);
                int idx = i;
                // The callback captures the threshold object w rather than its index, so the
                // chosen color lands on the right threshold even if sorting moved it. It then
                // saves and shows this screen again.
                if (this.field_22787 != null) this.field_22787.method_1507(new ColorPickerScreen(this, title, current, chosen -> {
                    if (idx == 0) w.colorEffect = chosen; else if (idx == 1) w.colorText = chosen; else w.colorSeconds = chosen;
                    ModConfig.saveConfig();
                    if (this.field_22787 != null) this.field_22787.method_1507(this);
                }));
                return true;
            }
        }
        if (boldEffectRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            // Both flags are set to the inverse of the combined state: if either was on, both turn
            // off.
            boolean next = !(w.boldEffect || w.boldSeconds);
            w.boldEffect = next;
            w.boldSeconds = next;
            ModConfig.saveConfig();
            return true;
        }
        // Clicking the percentage opens the in-place number field through a rebuild; the ended
        // page's flag is cleared so only one such field exists.
        if (shadowNumberRect(boldSecondsRect(l), w.shadowPercent).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            editingWarningShadow = true;
            editingEndedShadow = false;
            rebuildGUI();
            return true;
        }
        // A track click sets the value from the x position right away and starts a drag; the
        // release handler saves.
        if (shadowTrackRect(boldSecondsRect(l)).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            editingWarningShadow = false;
            updateWarningShadow(l, mouseX);
            draggingWarningShadow = true;
            return true;
        }
        if (warningResetRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            // The lambda reads activeWarning when Yes is pressed, not now. confirm then sorts,
            // clamps, saves and rebuilds.
            confirm(tr("potionnotifier.gui.confirm.reset_warning"), () -> ModConfig.resetWarningToDefault(activeWarning));
            return true;
        }
        // Apply is saveCurrentTab plus a rebuild, so the fields are recreated from the stored
        // values and rejected seconds snap back to the old number.
        if (warningSaveRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            rebuildGUI();
            return true;
        }
        if (warningApplyRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            // Copies the selected threshold's style to all other thresholds and to the "ended" message.
            confirm(tr("potionnotifier.gui.confirm.apply_all"), () -> {
                // Copies the text, three colors, both bold flags and the shadow to every other
                // threshold, while seconds stay unique. The ended message takes the effect and
                // text colors, the effect bold flag and the shadow.
                ModConfig.WarningThreshold selected = ModConfig.warnings.get(activeWarning);
                for (int index = 0; index < ModConfig.warnings.size(); index++) if (index != activeWarning) {
                    ModConfig.WarningThreshold other = ModConfig.warnings.get(index);
                    other.text = selected.text; other.colorEffect = selected.colorEffect; other.colorText = selected.colorText; other.colorSeconds = selected.colorSeconds; other.boldEffect = selected.boldEffect; other.boldSeconds = selected.boldSeconds; other.shadowPercent = selected.shadowPercent;
                }
                ModConfig.colorEndedEffect = selected.colorEffect; ModConfig.colorEndedText = selected.colorText; ModConfig.boldEndedEffect = selected.boldEffect; ModConfig.endedShadowPercent = selected.shadowPercent; ModConfig.saveConfig();
            });
            return true;
        }
        if (ModConfig.warnings.size() > 1 && warningDeleteRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            // Delete is offered only with two or more thresholds, so the list cannot be emptied
            // here. The index is clamped because it may now be past the end.
            confirm(tr("potionnotifier.gui.confirm.delete_warning"), () -> {
                ModConfig.removeWarning(activeWarning);
                clampActiveWarning();
            });
            return true;
        }
        return false;
    }

    private boolean handleAddClick(Layout l, double mouseX, double mouseY) {
        if (addConfirmRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); tryAddWarning(); return true; }
        // Cancel sets the section directly rather than going through navigateTo, so no flip
        // animation or saveCurrentTab runs.
        if (addCancelRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); section = Section.WARNING; rebuildGUI(); return true; }
        return false;
    }

    private boolean handleEndedClick(Layout l, double mouseX, double mouseY) {
        // Same color-picker flow as the thresholds, writing straight into ModConfig's ended
        // colors.
        if (endedEffectColorRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            if (this.field_22787 != null) this.field_22787.method_1507(new ColorPickerScreen(this, tr("potionnotifier.gui.color.effect"), ModConfig.colorEndedEffect, chosen -> {
                ModConfig.colorEndedEffect = chosen; ModConfig.saveConfig(); if (this.field_22787 != null) this.field_22787.method_1507(this);
            }));
            return true;
        }
        if (endedTextColorRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            if (this.field_22787 != null) this.field_22787.method_1507(new ColorPickerScreen(this, tr("potionnotifier.gui.color.text"), ModConfig.colorEndedText, chosen -> {
                ModConfig.colorEndedText = chosen; ModConfig.saveConfig(); if (this.field_22787 != null) this.field_22787.method_1507(this);
            }));
            return true;
        }
        // The bold toggle flips and saves immediately; the shadow editor, slider and buttons
        // follow the warning page's rules.
        if (endedBoldRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); ModConfig.boldEndedEffect = !ModConfig.boldEndedEffect; ModConfig.saveConfig(); return true; }
        if (shadowNumberRect(endedShadowRect(l), ModConfig.endedShadowPercent).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); editingEndedShadow = true; editingWarningShadow = false; rebuildGUI(); return true; }
        if (shadowTrackRect(endedShadowRect(l)).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); editingEndedShadow = false; updateEndedShadow(l, mouseX); draggingEndedShadow = true; return true; }
        if (endedSaveRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); saveCurrentTab(); rebuildGUI(); return true; }
        // ModConfig::resetToEndedDefaults runs only if the player confirms.
        if (endedResetRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); saveCurrentTab(); confirm(tr("potionnotifier.gui.confirm.reset_ended"), ModConfig::resetToEndedDefaults); return true; }
        return false;
    }

    private boolean handleConfigsClick(Layout l, double mouseX, double mouseY) {
        List<String> configs = ModConfig.getConfigNames();
        Rect list = configListRect(l);

        if (!configCreateMode && !configRenameMode && list.contains(mouseX, mouseY)) {
            // Maps the click with the integer configScroll and 18 px rows starting 5 px into the
            // list: list.y 146, mouseY 190, scroll 0 gives (190 - 151) / 18 = 2. The cast
            // truncates toward zero, so clicks in the top 5 px map to the first visible row. Every
            // hit also arms a possible drag of that profile.
            int idx = configScroll + (int)((mouseY - (list.y + 5)) / 18);
            if (idx >= 0 && idx < configs.size()) {
                playPress(mouseX, mouseY);
                String clicked = configs.get(idx);
                draggingConfig = true;
                draggingConfigName = clicked;
                draggingConfigIndex = idx;
                // First click selects a profile, a second click on the selected one loads it.
                if (clicked.equals(selectedConfigName)) {
                    // A second click on the selected profile loads it. On success the threshold
                    // list has changed, so the index goes back to 0 and the page is rebuilt.
                    if (ModConfig.loadConfigProfile(clicked)) {
                        activeWarning = 0;
                        rebuildGUI();
                    }
                } else {
                    selectedConfigName = clicked;
                }
                return true;
            }
        }

        // Without a name field, the selected profile name is used instead.
        String typed = configNameField != null ? configNameField.method_1882() : selectedConfigName;

        if (configCreateMode || configRenameMode) {
            if (configCreateConfirmRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY);
                // Create selects the new active profile on success; rename keeps the selection on
                // the sanitized new name. Both modes end whether or not the call succeeded.
                if (configCreateMode) { if (ModConfig.createConfigProfile(typed)) { selectedConfigName = ModConfig.activeConfigName; activeWarning = 0; } }
                else { String old = selectedConfigName != null ? selectedConfigName : ModConfig.activeConfigName; if (ModConfig.renameConfigProfile(old, typed)) selectedConfigName = ModConfig.sanitizeConfigName(typed); }
                configCreateMode = false; configRenameMode = false; rebuildGUI(); return true; }
            if (configCancelRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); configCreateMode = false; configRenameMode = false; rebuildGUI(); return true; }
            return false;
        }

        if (configOpenFolderRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY);
            class_156.method_668().method_672(ModConfig.getConfigsDirectory().toFile());
            return true; }
        if (configRenameRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); configRenameMode = true; configCreateMode = false; rebuildGUI(); return true; }
        if (configCreateRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); configCreateMode = true; configRenameMode = false; rebuildGUI(); return true; }
        // Delete targets the selection, or the active profile if nothing is selected. Afterwards
        // the selection moves to whatever profile is now active.
        if (configDeleteRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); String target = selectedConfigName != null ? selectedConfigName : ModConfig.activeConfigName;
            confirm(tr("potionnotifier.gui.configs.confirm_delete", target), () -> { ModConfig.deleteConfigProfile(target); selectedConfigName = ModConfig.activeConfigName; activeWarning = 0; rebuildGUI(); }); return true; }
        return false;
    }

    private boolean handleSettingsClick(Layout l, double mouseX, double mouseY, int button) {
        // Only left clicks act here.
        if (button != 0) return false;
        if (modrinthLinkRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            class_156.method_668().method_670("https://modrinth.com/user/example_dev");
            return true;
        }
        if (discordLinkRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            class_156.method_668().method_670("https://discord.gg/example");
            return true;
        }
        if (telegramLinkRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            class_156.method_668().method_670("https://t.me/example_dev");
            return true;
        }
        if (settingsAnimationRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            // The mode is cycled and saved, then the page animation restarts so the new mode plays
            // at once.
            cycleGuiAnimationMode();
            startContentTransition();
            return true;
        }
        return false;
    }

    private boolean handlePlacementClick(Layout l, double mouseX, double mouseY) {
        if (placementEditorButtonRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            // Typed text is saved before the placement screen replaces this one.
            if (this.field_22787 != null) this.field_22787.method_1507(new NotificationPlacementScreen());
            return true;
        }
        return false;
    }

    private boolean handleEffectsClick(Layout l, double mouseX, double mouseY) {
        // Enable all empties the disabled set; Disable all adds the id of every effect in
        // class_7923.field_41174, not only those matching the search.
        if (effectsEnableAllRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); ModConfig.disabledEffects.clear(); ModConfig.saveConfig(); return true; }
        if (effectsDisableAllRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); for (class_1291 effect : class_7923.field_41174) ModConfig.disabledEffects.add(class_7923.field_41174.method_10221(effect).toString()); ModConfig.saveConfig(); return true; }
        Rect list = effectsListRect(l);
        if (!list.contains(mouseX, mouseY)) return false;
        int columns = effectsColumns(l);
        int itemH = 21, itemGap = 3;
        int colW = (list.w - 12 - (columns - 1) * 5) / columns;
        // Reverses the render grid; the 5 px column gap and 3 px row gap are excluded by the
        // in-cell checks. Example with colW 163: localX 170 gives col 1 (170 / 168) with inColX 2,
        // a hit; localX 165 gives col 0 with inColX 165 > 163, which is the gap and is ignored.
        int localY = (int)mouseY - (list.y + 6);
        int localX = (int)mouseX - (list.x + 6);
        if (localY < 0 || localX < 0) return false;
        int row = localY / (itemH + itemGap);
        int col = localX / (colW + 5);
        if (col >= columns) return false;
        int inColX = localX - col * (colW + 5);
        int inRowY = localY - row * (itemH + itemGap);
        if (inColX > colW || inRowY > itemH) return false;
        // Rows count from effectsScroll, matching the render loop.
        int idx = (row + effectsScroll) * columns + col;
        if (idx < 0 || idx >= filteredEffects.size()) return false;
        playPress(mouseX, mouseY);
        EffectEntry entry = filteredEffects.get(idx);
        // Toggles whether the id string is in the set, and saves at once.
        if (ModConfig.disabledEffects.contains(entry.id)) ModConfig.disabledEffects.remove(entry.id);
        else ModConfig.disabledEffects.add(entry.id);
        ModConfig.saveConfig(); return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798(); double mouseY = click.comp_4799(); int button = click.method_74245();
        // Slider drags take priority, then config reordering; otherwise the drag goes only to
        // method_25399's element.
        Layout l = layout();
        if (button == 0 && draggingWarningShadow) { updateWarningShadow(l, mouseX); return true; }
        if (button == 0 && draggingEndedShadow) { updateEndedShadow(l, mouseX); return true; }
        // Dragging a config entry reorders the profile list.
        if (button == 0 && draggingConfig && draggingConfigName != null) {
            Rect list = configListRect(l);
            int itemH = 18;
            // Target slot under the cursor, clamped to the list. Moving b to slot 0 in [a, b, c]
            // gives [b, a, c]. The new order is saved on each move, so a long drag saves several
            // times.
            int target = configScroll + (int)((mouseY - (list.y + 5)) / itemH);
            List<String> configs = ModConfig.getConfigNames();
            if (!configs.isEmpty()) {
                target = Math.max(0, Math.min(configs.size() - 1, target));
                int current = configs.indexOf(draggingConfigName);
                if (current >= 0 && target != current) {
                    configs.remove(current);
                    configs.add(target, draggingConfigName);
                    draggingConfigIndex = target;
                    ModConfig.saveConfigOrder(configs);
                }
            }
            return true;
        }
        return this.method_25399() != null && this.method_25399().method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        int button = click.method_74245();
        // A left release ends any slider drag with a single saveConfig, or ends a config drag;
        // other releases go to the superclass.
        if (button == 0 && (draggingWarningShadow || draggingEndedShadow)) {
            draggingWarningShadow = false; draggingEndedShadow = false; ModConfig.saveConfig(); return true;
        }
        if (button == 0 && draggingConfig) {
            draggingConfig = false;
            draggingConfigName = null;
            draggingConfigIndex = -1;
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        Layout l = layout();
        // Each wheel event moves one row whatever its size. The thresholds list scrolls from any
        // page; the effects and config lists scroll only on their own page.
        if (thresholdsListRect(l).contains(mouseX, mouseY)) { warningScroll -= (int)Math.signum(verticalAmount); clampWarningScroll(); return true; }
        if (section == Section.EFFECTS && effectsListRect(l).contains(mouseX, mouseY)) { effectsScroll -= (int)Math.signum(verticalAmount); clampEffectsScroll(); return true; }
        if (section == Section.CONFIGS && configListRect(l).contains(mouseX, mouseY)) { configScroll -= (int)Math.signum(verticalAmount); int visible = Math.max(1, (configListRect(l).h - 8) / 18); int max = Math.max(0, ModConfig.getConfigNames().size() - visible); if (configScroll < 0) configScroll = 0; if (configScroll > max) configScroll = max; return true; }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        // Escape goes straight to requestClose, before the text fields see it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { requestClose(); return true; }
        boolean handled = super.method_25404(input);
        // Enter is handled after the superclass so a field sees the key first. It then adds a
        // threshold on ADD or saves the current page, and always counts as handled.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { if (section == Section.ADD) tryAddWarning(); else saveCurrentTab(); return true; }
        return handled;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters go only to method_25399's element, if there is one.
        return this.method_25399() != null && this.method_25399().method_25400(input);
    }

    @Override
    public void method_25419() { requestClose(); }

    // Starts the closing animation; the screen is switched once it finishes.
    private void requestClose() {
        if (closing) return;
        // Typed text is saved before the animation starts; repeated calls during the animation
        // return early at the check above.
        saveCurrentTab();
        closing = true;
        closingStartedAt = System.currentTimeMillis();
    }

    private void reallyClose() {
        // Hands control back to the parent screen; reached from method_25394 once the close
        // animation has finished.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    private void startContentTransition() {
        contentAnimationStartedAt = System.currentTimeMillis();
    }

    private float contentAnimationProgress() {
        // TYPE2 runs linearly over flipDurationMs clamped to 0..600; other modes run 180 ms with
        // an ease-out cubic. 90 ms into TYPE1, t 0.5 gives 1 - 0.5^3 = 0.875. A zero duration, or
        // flips turned off in TYPE2, reports 1, meaning finished.
        int duration = animationType2() ? Math.max(0, Math.min(600, ModConfig.flipDurationMs)) : (int)CONTENT_ANIMATION_TIME_MS;
        if (duration <= 0 || (animationType2() && !ModConfig.flipEnabled)) return 1f;
        float t = Math.min(1f, Math.max(0f, (System.currentTimeMillis() - contentAnimationStartedAt) / (float)duration));
        return animationType2() ? t : 1f - (float)Math.pow(1f - t, 3.0);
    }

    private boolean contentTransitionRunning() {
        // OFF mode never counts as running, so clicks are never blocked there.
        return !animationsDisabled() && contentAnimationProgress() < 1f;
    }

    private float easeInOutCubic(float t) {
        // Clamped ease-in-out: 0.25 maps to 0.0625, 0.75 to 0.9375, and 0.5 to 0.5 from both
        // branches.
        t = Math.max(0f, Math.min(1f, t));
        return t < 0.5f ? 4f * t * t * t : 1f - (float)Math.pow(-2f * t + 2f, 3.0) / 2f;
    }

    private boolean animationsDisabled() {
        // Mode strings are matched ignoring case; anything other than OFF or TYPE2 behaves as
        // TYPE1.
        return "OFF".equalsIgnoreCase(ModConfig.guiAnimationMode);
    }

    private boolean animationType2() {
        return "TYPE2".equalsIgnoreCase(ModConfig.guiAnimationMode);
    }

    private String guiAnimationModeLabel() {
        if ("OFF".equalsIgnoreCase(ModConfig.guiAnimationMode)) return tr("potionnotifier.gui.settings.animations.off");
        if ("TYPE2".equalsIgnoreCase(ModConfig.guiAnimationMode)) return tr("potionnotifier.gui.settings.animations.type2");
        return tr("potionnotifier.gui.settings.animations.type1");
    }

    private void cycleGuiAnimationMode() {
        // Cycles OFF to TYPE1 to TYPE2 and back to OFF; an unknown value goes to OFF.
        ModConfig.guiAnimationMode = "OFF".equalsIgnoreCase(ModConfig.guiAnimationMode)
                ? "TYPE1"
                : ("TYPE1".equalsIgnoreCase(ModConfig.guiAnimationMode) ? "TYPE2" : "OFF");
        ModConfig.saveConfig();
    }

    private float animationProgress() {
        // Opening eases from 0 up to 1 over 220 ms. Closing uses the same curve from
        // closingStartedAt and returns 1 - eased. At 110 ms, opening gives 0.875 and closing
        // 0.125.
        long start = closing ? closingStartedAt : animationStartedAt;
        float t = Math.min(1f, Math.max(0f, (System.currentTimeMillis() - start) / (float)ANIMATION_TIME_MS));
        float eased = 1f - (float)Math.pow(1f - t, 3.0);
        return closing ? 1f - eased : eased;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The superclass background is drawn only in the same case where method_25394 fills its
        // own gradient.
        if (this.field_22787 == null || this.field_22787.field_1687 == null) super.method_25420(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }

    private void tryAddWarning() {
        // Accepts 1 to 999 seconds not already used; bad input, duplicates and out-of-range values
        // are ignored with no feedback. After sorting, the loop finds the new threshold by its
        // unique seconds, selects it and opens the warning page.
        if (addSecondsField == null) return;
        try {
            int seconds = Integer.parseInt(addSecondsField.method_1882().trim());
            if (seconds <= 0 || seconds > 999) return;
            for (ModConfig.WarningThreshold warning : ModConfig.warnings) if (warning.seconds == seconds) return;
            ModConfig.addWarning(seconds);
            ModConfig.sortWarnings();
            for (int i = 0; i < ModConfig.warnings.size(); i++) if (ModConfig.warnings.get(i).seconds == seconds) { activeWarning = i; break; }
            section = Section.WARNING;
            rebuildGUI();
        } catch (NumberFormatException ignored) {}
    }

    private void saveCurrentTab() {
        // Only WARNING and ENDED have fields to save; other sections return without writing.
        if (section == Section.WARNING && activeWarning >= 0 && activeWarning < ModConfig.warnings.size()) {
            ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
            // Seconds that cannot be parsed, fall outside 1..999 or belong to another threshold keep
            // the old value without any message.
            if (timeField != null) try { int seconds = Integer.parseInt(timeField.method_1882().trim()); if (seconds > 0 && seconds <= 999 && ModConfig.warnings.stream().noneMatch(o -> o != w && o.seconds == seconds)) w.seconds = seconds; } catch (NumberFormatException ignored) {}
            // Message text is stored exactly as typed, even when empty; the preview falls back to
            // a default only for blank text.
            if (messageField != null) w.text = messageField.method_1882();
            if (warningShadowField != null) try { w.shadowPercent = Math.max(0, Math.min(100, Integer.parseInt(warningShadowField.method_1882().trim()))); } catch (NumberFormatException ignored) {}
            // Changed seconds can reorder the list; the identity loop that follows restores the
            // selection.
            ModConfig.sortWarnings();
            // Keep the same threshold selected after re-sorting.
            for (int i = 0; i < ModConfig.warnings.size(); i++) if (ModConfig.warnings.get(i) == w) { activeWarning = i; break; }
            ModConfig.saveConfig();
        } else if (section == Section.ENDED) {
            // Ended text and shadow are saved the same way; this page has no seconds field.
            if (endedTextField != null) ModConfig.textEnded = endedTextField.method_1882();
            if (endedShadowField != null) try { ModConfig.endedShadowPercent = Math.max(0, Math.min(100, Integer.parseInt(endedShadowField.method_1882().trim()))); } catch (NumberFormatException ignored) {}
            ModConfig.saveConfig();
        }
    }

    private void confirm(String message, Runnable yes) {
        // Without field_22787 nothing is shown and yes never runs.
        if (this.field_22787 == null) return;
        // Yes runs the action, then sorts, clamps, saves, rebuilds and shows this screen again; No
        // just shows this screen again.
        this.field_22787.method_1507(new ConfirmScreen(this, message,
                () -> { yes.run(); ModConfig.sortWarnings(); clampActiveWarning(); ModConfig.saveConfig(); if (this.field_22787 != null) { rebuildGUI(); this.field_22787.method_1507(this); } },
                () -> { if (this.field_22787 != null) this.field_22787.method_1507(this); }));
    }

    private void rebuildGUI() {
        // Restarting the timer makes the new content animate in, and method_37067 runs before
        // method_25426 registers the new fields.
        startContentTransition();
        this.method_37067();
        this.method_25426();
    }

    private void updateFilteredEffects() {
        filteredEffects.clear();
        // Matches the lowercased, trimmed query against the id string or the display name; an
        // empty query keeps every effect. Results are sorted by name ignoring case, and the scroll
        // is clamped to the new length.
        String query = effectSearchField != null ? effectSearchField.method_1882().toLowerCase().trim() : "";
        for (class_1291 effect : class_7923.field_41174) {
            String id = class_7923.field_41174.method_10221(effect).toString();
            String name = effect.method_5560().getString();
            if (!query.isEmpty() && !id.toLowerCase().contains(query) && !name.toLowerCase().contains(query)) continue;
            filteredEffects.add(new EffectEntry(id, name));
        }
        filteredEffects.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        clampEffectsScroll();
    }

    private void clampWarningScroll() { Rect list = thresholdsListRect(layout()); int visibleRows = Math.max(1, list.h / (sidebarItemHeight() + sidebarItemGap())); clampWarningScroll(visibleRows); }
    /**
     * Also clamps the visual value, so a shrinking list does not ease down from a point beyond its
     * end.
     */
    private void clampWarningScroll(int visibleRows) { int max = Math.max(0, ModConfig.warnings.size() - visibleRows); if (warningScroll < 0) warningScroll = 0; if (warningScroll > max) warningScroll = max; if (warningScrollVisual < 0f) warningScrollVisual = 0f; if (warningScrollVisual > max) warningScrollVisual = max; }

    /**
     * 24 is the 21 px row plus the 3 px gap used by the render grid.
     */
    private void clampEffectsScroll() { Layout l = layout(); Rect list = effectsListRect(l); int columns = effectsColumns(l); int visibleRows = Math.max(1, (list.h - 12) / 24); int totalRows = (filteredEffects.size() + columns - 1) / columns; clampEffectsScroll(totalRows, visibleRows); }
    private void clampEffectsScroll(int totalRows, int visibleRows) { int max = Math.max(0, totalRows - visibleRows); if (effectsScroll < 0) effectsScroll = 0; if (effectsScroll > max) effectsScroll = max; }
    /**
     * An empty list leaves the index untouched; callers that read it check for emptiness first.
     */
    private void clampActiveWarning() { if (ModConfig.warnings.isEmpty()) return; if (activeWarning < 0) activeWarning = 0; if (activeWarning >= ModConfig.warnings.size()) activeWarning = ModConfig.warnings.size() - 1; }

    /**
     * Keeps an open number field showing the slider value during drags.
     */
    private void updateWarningShadow(Layout l, double mouseX) { if (activeWarning >= 0 && activeWarning < ModConfig.warnings.size()) { ModConfig.warnings.get(activeWarning).shadowPercent = percentFromSlider(boldSecondsRect(l), mouseX); if (warningShadowField != null) warningShadowField.method_1852(String.valueOf(ModConfig.warnings.get(activeWarning).shadowPercent)); } }
    private void updateEndedShadow(Layout l, double mouseX) { ModConfig.endedShadowPercent = percentFromSlider(endedShadowRect(l), mouseX); if (endedShadowField != null) endedShadowField.method_1852(String.valueOf(ModConfig.endedShadowPercent)); }

    /**
     * Box width follows the rendered percentage text plus 6 px, at least 22 px, placed 5 px left
     * of the track and inset 3 px top and bottom.
     */
    private Rect shadowNumberRect(Rect r, int percent) { String pct = Math.max(0, Math.min(100, percent)) + "%"; Rect track = shadowTrackRect(r); int w = Math.max(22, this.field_22793.method_1727(pct) + 6); return new Rect(track.x - w - 5, r.y + 3, w, r.h - 6); }
    /**
     * Track width is a third of the rect, kept within 42..70 px, and ends 8 px before the right
     * edge; its rect is 12 px tall. For r.w 169: trackW 56 at r.x + 105.
     */
    private Rect shadowTrackRect(Rect r) { int trackW = Math.max(42, Math.min(70, r.w / 3)); int trackX = r.x + r.w - trackW - 8; int trackY = r.y + r.h / 2 - 2; return new Rect(trackX, trackY - 4, trackW, 12); }
    /**
     * Maps x across the track to 0..100: 14 px into a 56 px track gives 25, and clicks past either
     * end clamp.
     */
    private int percentFromSlider(Rect r, double mouseX) { Rect track = shadowTrackRect(r); double t = (mouseX - track.x) / Math.max(1.0, track.w); return Math.max(0, Math.min(100, (int)Math.round(t * 100.0))); }

    private int currentAccent() { return averagedThresholdAccent(); }
    // Accent color is the average of all thresholds' effect and seconds colors.
    private int averagedThresholdAccent() {
        // Each threshold adds its effect and seconds colors, and the channels are averaged with
        // integer division. One threshold with a pure red effect and a pure blue seconds color
        // gives red 127, green 0, blue 127.
        if (ModConfig.warnings == null || ModConfig.warnings.isEmpty()) return ACCENT_FALLBACK;
        int r = 0, g = 0, b = 0, count = 0;
        for (ModConfig.WarningThreshold warning : ModConfig.warnings) {
            int effect = ModConfig.parseHexColor(warning.colorEffect);
            int seconds = ModConfig.parseHexColor(warning.colorSeconds);
            r += (effect >> 16) & 255; g += (effect >> 8) & 255; b += effect & 255; count++;
            r += (seconds >> 16) & 255; g += (seconds >> 8) & 255; b += seconds & 255; count++;
        }
        if (count <= 0) return ACCENT_FALLBACK;
        return 0xFF000000 | ((r / count) << 16) | ((g / count) << 8) | (b / count);
    }

    /**
     * These rect helpers are the single source of positions: render and click code both call them,
     * so moving an element here moves its hit area too. Offsets are from the main panel's top-left
     * corner.
     */
    private Rect warningTimeRect(Layout l) { return new Rect(l.mainX + 12, l.y + 22, 57, 20); }
    private Rect warningMessageRect(Layout l) { return new Rect(l.mainX + 78, l.y + 22, l.mainW - 90, 20); }
    /**
     * Three equal cards with 6 px gaps; mainW 368 gives (368 - 24 - 12) / 3 = 110 px each.
     */
    private Rect warningColorRect(Layout l, int idx) { int gap = 6; int w = (l.mainW - 24 - gap * 2) / 3; return new Rect(l.mainX + 12 + idx * (w + gap), l.y + 58, w, 36); }
    /**
     * Two half-width items split mainW - 30 with a 6 px gap: 169 px each for mainW 368.
     */
    private Rect boldEffectRect(Layout l) { return new Rect(l.mainX + 12, l.y + 104, (l.mainW - 30) / 2, 20); }
    private Rect boldSecondsRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 104, (l.mainW - 30) / 2, 20); }
    private Rect warningPreviewRect(Layout l) { return new Rect(l.mainX + 12, l.y + 135, l.mainW - 24, 56); }
    private Rect warningResetRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 29, 54, 19); }
    private Rect warningSaveRect(Layout l) { return new Rect(l.mainX + 72, l.y + l.h - 29, 70, 19); }
    private Rect warningApplyRect(Layout l) { return new Rect(l.mainX + 148, l.y + l.h - 29, 76, 19); }
    private Rect warningDeleteRect(Layout l) { return new Rect(l.mainX + l.mainW - 68, l.y + l.h - 29, 56, 19); }
    private Rect addSecondsRect(Layout l) { return new Rect(l.mainX + 26, l.y + 91, 76, 22); }
    private Rect addConfirmRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 54, 82, 20); }
    private Rect addCancelRect(Layout l) { return new Rect(l.mainX + 101, l.y + l.h - 54, 82, 20); }
    private Rect endedTextRect(Layout l) { return new Rect(l.mainX + 12, l.y + 22, l.mainW - 24, 20); }
    private Rect endedEffectColorRect(Layout l) { return new Rect(l.mainX + 12, l.y + 58, (l.mainW - 30) / 2, 39); }
    private Rect endedTextColorRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 58, (l.mainW - 30) / 2, 39); }
    private Rect endedBoldRect(Layout l) { return new Rect(l.mainX + 12, l.y + 108, (l.mainW - 30) / 2, 20); }
    private Rect endedShadowRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 108, (l.mainW - 30) / 2, 20); }
    private Rect endedPreviewRect(Layout l) { return new Rect(l.mainX + 12, l.y + 139, l.mainW - 24, 56); }
    private Rect endedResetRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 29, 64, 19); }
    private Rect endedSaveRect(Layout l) { return new Rect(l.mainX + 82, l.y + l.h - 29, 76, 19); }
    private Rect placementEditorButtonRect(Layout l) { return new Rect(l.mainX + 60, l.y + 112, 132, 20); }
    /**
     * The list height is fixed at 112 px, the value renderConfigs and the scroll handler divide by
     * 18.
     */
    private Rect configListRect(Layout l) { return new Rect(l.mainX + 12, l.y + 34, l.mainW - 24, 112); }
    private Rect configNameRect(Layout l) { return new Rect(l.mainX + 12, l.y + 154, l.mainW - 24, 20); }
    private Rect configOpenFolderRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 29, 112, 19); }
    private Rect configRenameRect(Layout l) { return new Rect(l.mainX + 130, l.y + l.h - 29, 82, 19); }
    private Rect configCreateRect(Layout l) { return new Rect(l.mainX + 218, l.y + l.h - 29, 68, 19); }
    private Rect configDeleteRect(Layout l) { return new Rect(l.mainX + 292, l.y + l.h - 29, 62, 19); }
    private Rect configCreateConfirmRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 40, 88, 19); }
    private Rect configCancelRect(Layout l) { return new Rect(l.mainX + 106, l.y + l.h - 40, 76, 19); }
    private Rect effectsSearchRect(Layout l) { return new Rect(l.mainX + 12, l.y + 47, l.mainW - 24, 20); }
    private Rect effectsEnableAllRect(Layout l) { return new Rect(l.mainX + 12, l.y + 75, (l.mainW - 30) / 2, 19); }
    private Rect effectsDisableAllRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 75, (l.mainW - 30) / 2, 19); }
    private Rect effectsListRect(Layout l) { return new Rect(l.mainX + 12, l.y + 102, l.mainW - 24, l.h - 114); }
    /**
     * Two columns only when the main panel is wider than 220 px.
     */
    private int effectsColumns(Layout l) { return l.mainW > 220 ? 2 : 1; }

    private int sidebarItemHeight() { return 16; }
    private int sidebarItemGap() { return 2; }
    private int placementItemHeight() { return 24; }
    /**
     * At most three threshold rows show at once, and at least one even with an empty list.
     */
    private int warningVisibleRows() { return Math.max(1, Math.min(3, ModConfig.warnings.size())); }
    /**
     * List height is rows times 18, so every sidebar entry below it moves with the threshold
     * count.
     */
    private Rect thresholdsListRect(Layout l) { int x = l.sidebarX + 7; int y = l.y + 24; int h = warningVisibleRows() * (sidebarItemHeight() + sidebarItemGap()); return new Rect(x, y, l.sidebarW - 14, h); }
    private int modulesBottom(Layout l) { return l.y + l.h - 24; }
    private Rect addSidebarRect(Layout l) { Rect list = thresholdsListRect(l); return new Rect(l.sidebarX + 7, list.y + list.h + 4, l.sidebarW - 14, sidebarItemHeight()); }
    private int modulesLabelY(Layout l) { return addSidebarRect(l).y + sidebarItemHeight() + 12; }
    /**
     * Each module entry sits 18 px below the previous one.
     */
    private Rect endedSidebarRect(Layout l) { return new Rect(l.sidebarX + 7, modulesLabelY(l) + 12, l.sidebarW - 14, sidebarItemHeight()); }
    private Rect effectsSidebarRect(Layout l) { Rect ended = endedSidebarRect(l); return new Rect(l.sidebarX + 7, ended.y + sidebarItemHeight() + sidebarItemGap(), l.sidebarW - 14, sidebarItemHeight()); }
    private Rect configsSidebarRect(Layout l) { Rect effects = effectsSidebarRect(l); return new Rect(l.sidebarX + 7, effects.y + sidebarItemHeight() + sidebarItemGap(), l.sidebarW - 14, sidebarItemHeight()); }
    private Rect themesSidebarRect(Layout l) { Rect configs = configsSidebarRect(l); return new Rect(l.sidebarX + 7, configs.y + sidebarItemHeight() + sidebarItemGap(), l.sidebarW - 14, sidebarItemHeight()); }
    /**
     * PLACEMENT is 24 px tall and is pulled up, if needed, so it ends 2 px above the gear button.
     */
    private Rect placementSidebarRect(Layout l) { Rect themes = themesSidebarRect(l); int y = themes.y + sidebarItemHeight() + sidebarItemGap(); int maxY = settingsSidebarRect(l).y - placementItemHeight() - sidebarItemGap(); return new Rect(l.sidebarX + 7, Math.min(y, maxY), l.sidebarW - 14, placementItemHeight()); }
    /**
     * A 14 px square at the panel's bottom-left corner.
     */
    private Rect settingsSidebarRect(Layout l) { return new Rect(l.sidebarX + 7, l.y + l.h - 22, 14, 14); }
    private Rect footerRect(Layout l) { return new Rect(l.sidebarX + 27, l.y + l.h - 27, l.sidebarW - 31, 24); }

    private Rect modrinthLinkRect(Layout l) { return new Rect(l.mainX + 14, l.y + 42, 132, 24); }
    private Rect discordLinkRect(Layout l) { return new Rect(l.mainX + 14, l.y + 70, 132, 24); }
    private Rect telegramLinkRect(Layout l) { return new Rect(l.mainX + 14, l.y + 98, 132, 24); }
    private Rect settingsAnimationRect(Layout l) { return new Rect(l.mainX + 14, l.y + 146, 128, 20); }

    private void drawPanel(class_332 context, int x, int y, int w, int h, int radius, int color) { fillRounded(context, x, y, w, h, radius, color); drawBorder(context, x, y, w, h, radius, STROKE); }
    /**
     * drawAmbient draws a pulsing accent pill at the main panel's top right, at alpha 24..40, and
     * a bottom line whose width follows the open/close progress.
     */
    private void drawAmbient(class_332 context, Layout l, int accent) { int pulse = (int)(Math.sin(System.currentTimeMillis() / 420.0) * 8 + 12); fillRounded(context, l.mainX + l.mainW - 50, l.y + 10, 46, 18, 10, withAlpha(accent, 20 + pulse)); fillRounded(context, l.mainX + 12, l.y + l.h - 11, (int)((l.mainW - 24) * animationProgress()), 2, 1, withAlpha(accent, 150)); }
    // Approximates rounded corners with one fill per pixel row of the corner radius.
    private void fillRounded(class_332 context, int x, int y, int w, int h, int radius, int color) { if (w <= 0 || h <= 0) return; radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2)); if (radius <= 1) { context.method_25294(x, y, x + w, y + h, color); return; } context.method_25294(x + radius, y, x + w - radius, y + h, color); context.method_25294(x, y + radius, x + w, y + h - radius, color); for (int i = 0; i < radius; i++) { double dy = radius - i - 0.5; int inset = (int)Math.ceil(radius - Math.sqrt(Math.max(0, radius * radius - dy * dy))); context.method_25294(x + inset, y + i, x + w - inset, y + i + 1, color); context.method_25294(x + inset, y + h - i - 1, x + w - inset, y + h - i, color); } }
    /**
     * Outline version of the rounded fill: straight edges between the corners, then for each
     * corner row a single pixel at each end of the inset span. Rects 1 px wide or tall draw
     * nothing.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int radius, int color) { if (w <= 1 || h <= 1) return; radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2)); if (radius <= 1) { context.method_25294(x, y, x + w, y + 1, color); context.method_25294(x, y + h - 1, x + w, y + h, color); context.method_25294(x, y, x + 1, y + h, color); context.method_25294(x + w - 1, y, x + w, y + h, color); return; } context.method_25294(x + radius, y, x + w - radius, y + 1, color); context.method_25294(x + radius, y + h - 1, x + w - radius, y + h, color); context.method_25294(x, y + radius, x + 1, y + h - radius, color); context.method_25294(x + w - 1, y + radius, x + w, y + h - radius, color); for (int i = 0; i < radius; i++) { double dy = radius - i - 0.5; int inset = (int)Math.ceil(radius - Math.sqrt(Math.max(0, radius * radius - dy * dy))); context.method_25294(x + inset, y + i, x + inset + 1, y + i + 1, color); context.method_25294(x + w - inset - 1, y + i, x + w - inset, y + i + 1, color); context.method_25294(x + inset, y + h - i - 1, x + inset + 1, y + h - i, color); context.method_25294(x + w - inset - 1, y + h - i - 1, x + w - inset, y + h - i, color); } }
    /**
     * Replaces the alpha byte, clamped to 0..255, and keeps the RGB.
     */
    private int withAlpha(int argb, int alpha) { return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0x00FFFFFF); }
    // A value below -0.5 means "not initialized yet" and snaps straight to the target.
    private float animateToggle(float current, boolean enabled) { float target = enabled ? 1f : 0f; if (current < -0.5f) return target; return current + (target - current) * 0.25f; }
    /**
     * Linear blend per channel, alpha included; progress 0.5 between alpha 0x50 and 0xBE gives
     * 0x87.
     */
    private int blendColor(int from, int to, float progress) { progress = Math.max(0f, Math.min(1f, progress)); int a = (int)(((from >>> 24) & 255) + (((to >>> 24) & 255) - ((from >>> 24) & 255)) * progress); int r = (int)(((from >>> 16) & 255) + (((to >>> 16) & 255) - ((from >>> 16) & 255)) * progress); int g = (int)(((from >>> 8) & 255) + (((to >>> 8) & 255) - ((from >>> 8) & 255)) * progress); int b = (int)((from & 255) + ((to & 255) - (from & 255)) * progress); return (a << 24) | (r << 16) | (g << 8) | b; }


    private int liveWarningSeconds(int fallback) {
        // Returns the typed seconds for the preview; empty, non-numeric or non-positive text shows
        // the stored value instead.
        if (timeField == null) return fallback;
        try {
            int seconds = Integer.parseInt(timeField.method_1882().trim());
            return seconds > 0 ? seconds : fallback;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private void drawPreviewBackground(class_332 context, int x, int y, int width, int percent) {
        // The shadow percentage maps to alpha 0..180, so 50% gives 90. The box extends 4 px past
        // the text on each side and 3 px above and below.
        int alpha = Math.max(0, Math.min(180, percent * 180 / 100));
        if (alpha <= 0 || width <= 0) return;
        int h = 9;
        fillRounded(context, x - 4, y - 3, width + 8, h + 6, 4, alpha << 24);
    }

    private int previewTextWidth(String value, boolean bold) {
        // Measured with the same bold styling that drawPreviewText applies, so widths match what
        // is drawn.
        class_5250 styled = class_2561.method_43470(value).method_27694(style -> style.method_10982(bold));
        return this.field_22793.method_27525(styled);
    }

    private int drawPreviewText(class_332 context, String value, int x, int y, int color, boolean bold) {
        // The color goes in through the style with alpha dropped, while the call's own color
        // argument stays white. Returns the drawn width so callers can chain segments.
        class_5250 styled = class_2561.method_43470(value).method_27694(style -> style.method_27703(class_5251.method_27717(color & 0x00FFFFFF)).method_10982(bold));
        context.method_51439(this.field_22793, styled, x, y, 0xFFFFFFFF, false);
        return this.field_22793.method_27525(styled);
    }

    private String tr(String key) {
        // Looks up a translation key and returns the resolved string.
        return class_2561.method_43471(key).getString();
    }

    private String tr(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }

    private void drawText(class_332 context, String text, int x, int y, int color, boolean shadow) {
        context.method_51433(this.field_22793, text, x, y, color, shadow);
    }

    /**
     * Null or whitespace-only text shows the fallback.
     */
    private String safeText(String value, String fallback) { return value == null || value.isBlank() ? fallback : value; }
    // Cuts the text to fit maxWidth pixels and marks the cut with "...".
    private String trim(String value, int maxWidth) { if (value == null) return ""; String s = value; while (this.field_22793.method_1727(s) > maxWidth && s.length() > 1) s = s.substring(0, s.length() - 1); if (!s.equals(value) && s.length() > 3) s = s.substring(0, s.length() - 3) + "..."; return s; }

    /**
     * THEMES and PLACEMENT have no widgets of their own and share renderEmptyModule.
     */
    private enum Section { WARNING, ADD, ENDED, EFFECTS, CONFIGS, THEMES, PLACEMENT, SETTINGS }
    /**
     * Screen-space bounds computed by layout(); settingsW is 0 in every layout.
     */
    private record Layout(int x, int y, int w, int h, int sidebarW, int mainW, int settingsW, int gap, int sidebarX, int mainX, int settingsX) {}
    /**
     * contains includes the right and bottom edges: a rect at x 10 with width 20 accepts 30.
     */
    private record Rect(int x, int y, int w, int h) { boolean contains(double mx, double my) { return mx >= x && mx <= x + w && my >= y && my <= y + h; } }
    /**
     * id is the id string stored in disabledEffects; name is the display name used for sorting and
     * search.
     */
    private static class EffectEntry { final String id; final String name; EffectEntry(String id, String name) { this.id = id; this.name = name; } }
}
