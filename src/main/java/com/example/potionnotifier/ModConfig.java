/*
 * Settings are set to defaults in the static initialiser, so they hold values before any load.
 * saveConfig and loadConfigProfile find the stored fields by reflection through settingFields and
 * convert each with Gson by its generic type, so every public static non-final field other than
 * activeConfigName is saved and loaded with no further code. Profile operations change the files
 * first and then call saveConfigOrder, which rewrites profiles.json with the active name and the
 * list order. getConfigNames merges that remembered order with the folder's real contents.
 * IOExceptions from reading and writing are caught and printed to standard error; reads then give
 * null or false.
 */
package com.example.potionnotifier;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All settings, kept in static fields that the screens read and write directly. Each config
 * profile is one JSON file in getConfigsDirectory() holding every public static setting below
 * except activeConfigName; profiles.json beside that folder remembers the active profile and the
 * order of the list.
 */
public final class ModConfig {

    /**
     * Gson writes and reads these public fields under their own names, so renaming one loses its
     * value in saved profiles; seconds is the sort key of sortWarnings.
     */
    public static class WarningThreshold {
        public int seconds;
        public String text;
        public String colorEffect;
        public String colorText;
        public String colorSeconds;
        public boolean boldEffect;
        public boolean boldSeconds;
        public int shadowPercent;
    }

    /**
     * Used when profiles.json names no active profile and when the last profile is deleted.
     */
    private static final String DEFAULT_PROFILE = "default";

    /**
     * Sorted longest first after each load and add; setting seconds directly without sortWarnings
     * leaves it out of order.
     */
    public static List<WarningThreshold> warnings;
    /**
     * Effect ids such as minecraft:speed that get no messages.
     */
    public static Set<String> disabledEffects;
    public static String textEnded;
    public static String colorEndedEffect;
    public static String colorEndedText;
    public static boolean boldEndedEffect;
    public static int endedShadowPercent;
    /**
     * A negative value means automatic placement.
     */
    public static int notificationX;
    public static int notificationY;
    /**
     * "CENTER" by default; NotificationPlacementScreen cycles it through LEFT, CENTER and RIGHT.
     */
    public static String notificationAlignment;
    public static String guiAnimationMode;
    public static boolean flipEnabled;
    public static int flipDurationMs;
    public static float flipBlurStrength;

    /**
     * Left out of profile files by settingFields, since it names the file itself; profiles.json
     * holds it instead.
     */
    public static String activeConfigName = DEFAULT_PROFILE;

    private static final int FALLBACK_COLOR = 0xFFFFFF;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The saved order of the profile list, read from profiles.json at start.
     */
    private static List<String> profileOrder = new ArrayList<>();

    static {
        applyDefaults();
    }

    private ModConfig() {
    }

    private static void applyDefaults() {
        // New list and set objects are built instead of clearing the old ones, so code holding the
        // previous list keeps that object unchanged.
        warnings = new ArrayList<>();
        // 30, 10, 5 is already longest first, matching sortWarnings.
        for (int seconds : new int[] {30, 10, 5}) warnings.add(defaultWarning(seconds));
        disabledEffects = new LinkedHashSet<>();
        resetToEndedDefaults();
        notificationX = -1;
        notificationY = -1;
        notificationAlignment = "CENTER";
        guiAnimationMode = "TYPE1";
        flipEnabled = true;
        flipDurationMs = 360;
        flipBlurStrength = 0.5f;
    }

    private static WarningThreshold defaultWarning(int seconds) {
        WarningThreshold warning = new WarningThreshold();
        warning.seconds = seconds;
        resetStyle(warning);
        return warning;
    }

    /**
     * seconds is not touched, so a reset keeps when the warning fires.
     */
    private static void resetStyle(WarningThreshold warning) {
        warning.text = "ends in";
        warning.colorEffect = "#FFD25A";
        warning.colorText = "#FFFFFF";
        warning.colorSeconds = "#FF5555";
        warning.boldEffect = true;
        warning.boldSeconds = true;
        warning.shadowPercent = 55;
    }

    public static void resetToEndedDefaults() {
        textEnded = "has ended";
        colorEndedEffect = "#FF5555";
        colorEndedText = "#AAAAAA";
        boldEndedEffect = true;
        endedShadowPercent = 55;
    }

    public static void resetWarningToDefault(int index) {
        // An index outside the list is ignored.
        if (index >= 0 && index < warnings.size()) resetStyle(warnings.get(index));
    }

    /**
     * Longest first: PotionNotifierClient lets the last qualifying index win and never goes back
     * to a lower one, so only this order gives each threshold its own warning.
     */
    public static void sortWarnings() {
        // 5, 30, 10 becomes 30, 10, 5; List.sort is stable, so warnings with equal seconds keep
        // their relative order.
        warnings.sort(Comparator.comparingInt((WarningThreshold warning) -> warning.seconds).reversed());
    }

    public static void addWarning(int seconds) {
        // Equal seconds are allowed, and the stable sort puts the new warning after an existing
        // one with the same seconds; the profile is saved at once.
        warnings.add(defaultWarning(seconds));
        sortWarnings();
        saveConfig();
    }

    public static void removeWarning(int index) {
        if (index >= 0 && index < warnings.size()) warnings.remove(index);
    }

    /**
     * "#RRGGBB" or "RRGGBB" to 0xRRGGBB; anything else gives white.
     */
    public static int parseHexColor(String hex) {
        if (!isHexColor(hex)) return FALLBACK_COLOR;
        String digits = hex.trim();
        // Six hex digits fit in 24 bits, so parseInt cannot overflow; " 0a0B0c " gives 0x0A0B0C.
        return Integer.parseInt(digits.startsWith("#") ? digits.substring(1) : digits, 16);
    }

    static boolean isHexColor(String hex) {
        // Exactly six hex digits after an optional '#', in either case, with surrounding spaces
        // allowed: "#12345", "#1234567" and "" fail.
        return hex != null && hex.trim().matches("#?[0-9a-fA-F]{6}");
    }

    public static Path getConfigsDirectory() {
        return FabricLoader.getInstance().getConfigDir().resolve("potionnotifier").resolve("configs");
    }

    private static Path profileFile(String name) {
        return getConfigsDirectory().resolve(name + ".json");
    }

    private static Path stateFile() {
        // resolveSibling puts profiles.json in the parent of configs, so getConfigNames, which
        // lists .json files inside configs, never takes it for a profile.
        return getConfigsDirectory().resolveSibling("profiles.json");
    }

    /**
     * Loads the profile that was active last time, or creates the default one.
     */
    public static void loadConfig() {
        // A missing or unreadable profiles.json gives null, so the order is empty and the
        // "default" profile is loaded.
        JsonObject state = readJson(stateFile());
        profileOrder = new ArrayList<>();
        if (state != null && state.has("order")) state.getAsJsonArray("order").forEach(name -> profileOrder.add(name.getAsString()));
        String active = state != null && state.has("active") ? state.get("active").getAsString() : DEFAULT_PROFILE;
        // A missing or unparsable active file is replaced by defaults under the same name, not by
        // a switch to "default".
        if (!loadConfigProfile(active)) startDefaultProfile(active);
    }

    /**
     * Makes a profile with default settings under that name and makes it active.
     */
    private static void startDefaultProfile(String name) {
        // Defaults come before the name and the save, so saveConfig writes fresh settings to the
        // new file, which getConfigNames then already finds.
        applyDefaults();
        activeConfigName = name;
        saveConfig();
        saveConfigOrder(getConfigNames());
    }

    public static void saveConfig() {
        JsonObject json = new JsonObject();
        try {
            // Converting by generic type keeps the element types of List<WarningThreshold> and
            // Set<String>.
            for (Field field : settingFields()) json.add(field.getName(), GSON.toJsonTree(field.get(null), field.getGenericType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Only the active profile's file is written; profiles.json is left as it is.
        writeJson(profileFile(activeConfigName), json);
    }

    public static boolean loadConfigProfile(String name) {
        JsonObject json = readJson(profileFile(name));
        // false covers a missing file and one that is not a JSON object; nothing changes then, not
        // even activeConfigName.
        if (json == null) return false;
        // Settings that the file lacks keep their defaults.
        applyDefaults();
        try {
            for (Field field : settingFields()) {
                JsonElement value = json.get(field.getName());
                // Absent keys and JSON nulls are skipped; a value of the wrong shape throws and
                // ends the loop, so fields before it are loaded and fields after it keep their
                // defaults.
                if (value != null && !value.isJsonNull()) field.set(null, GSON.fromJson(value, field.getGenericType()));
            }
        } catch (IllegalAccessException | RuntimeException e) {
            System.err.println("[potionnotifier] Bad config " + name + ": " + e);
        }
        // Sorted again because a hand-edited file may list warnings in any order.
        sortWarnings();
        activeConfigName = name;
        // Loading also rewrites profiles.json, so the next start opens this profile.
        saveConfigOrder(getConfigNames());
        return true;
    }

    /**
     * The public static settings that a profile file holds.
     */
    private static List<Field> settingFields() {
        List<Field> fields = new ArrayList<>();
        // getFields lists only public fields, so the private profileOrder stays out of the file,
        // and the final check drops constants such as GSON.
        for (Field field : ModConfig.class.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getName().equals("activeConfigName")) fields.add(field);
        }
        return fields;
    }

    /**
     * The profile names in their saved order; names missing from it follow alphabetically.
     */
    public static List<String> getConfigNames() {
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.list(getConfigsDirectory())) {
            // Each .json file counts as a profile, named without the five-character suffix; the
            // alphabetical sort here orders names missing from profileOrder, and the stable sort
            // below keeps that.
            files.map(file -> file.getFileName().toString()).filter(file -> file.endsWith(".json")).sorted()
                    .forEach(file -> names.add(file.substring(0, file.length() - 5)));
        } catch (IOException e) {
            // A folder that cannot be listed gives an empty list, which deleteConfigProfile treats
            // as no profile left.
            return names;
        }
        // Names in profileOrder sort by their index and the rest share the key
        // profileOrder.size(): with order [solo, default] and files a, default, duel, solo the
        // result is solo, default, a, duel.
        names.sort(Comparator.comparingInt(name -> profileOrder.contains(name) ? profileOrder.indexOf(name) : profileOrder.size()));
        return names;
    }

    /**
     * Saves the list's order and the active profile to profiles.json.
     */
    public static void saveConfigOrder(List<String> order) {
        // Copied, so later changes to the caller's list leave the remembered order alone.
        profileOrder = new ArrayList<>(order);
        JsonObject state = new JsonObject();
        state.addProperty("active", activeConfigName);
        state.add("order", GSON.toJsonTree(order));
        writeJson(stateFile(), state);
    }

    /**
     * Trims the name and replaces what a file name cannot hold.
     */
    public static String sanitizeConfigName(String name) {
        // Backslash, slash, colon, * ? " < > | and control characters each become '_', so "a/b"
        // gives "a_b"; null gives "", which isFreeName rejects.
        return name == null ? "" : name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    private static boolean isFreeName(String name) {
        return !name.isEmpty() && !Files.exists(profileFile(name));
    }

    public static boolean createConfigProfile(String name) {
        String clean = sanitizeConfigName(name);
        if (!isFreeName(clean)) return false;
        // The order is read before the new file exists, so the new name is appended last instead
        // of being sorted in.
        List<String> order = getConfigNames();
        // The in-memory settings switch to defaults under the new name; the previous profile is
        // not saved first.
        applyDefaults();
        activeConfigName = clean;
        saveConfig();
        order.add(clean);
        saveConfigOrder(order);
        return true;
    }

    public static boolean renameConfigProfile(String oldName, String newName) {
        String clean = sanitizeConfigName(newName);
        if (oldName == null || !isFreeName(clean) || !Files.exists(profileFile(oldName))) return false;
        List<String> order = getConfigNames();
        try {
            // No replace option is passed, so the move fails if the target exists; then false is
            // returned and nothing else changes.
            Files.move(profileFile(oldName), profileFile(clean));
        } catch (IOException e) {
            return false;
        }
        // The new name takes the old one's place, so a rename keeps the profile's position in the
        // list.
        order.set(order.indexOf(oldName), clean);
        if (oldName.equals(activeConfigName)) activeConfigName = clean;
        saveConfigOrder(order);
        return true;
    }

    /**
     * Deleting the active profile makes the first one left active, or a new default one.
     */
    public static void deleteConfigProfile(String name) {
        try {
            // A missing file is no error; an IOException returns before profiles.json or the
            // active profile change.
            Files.deleteIfExists(profileFile(name));
        } catch (IOException e) {
            return;
        }
        List<String> left = getConfigNames();
        // Deleting a profile other than the active one only drops it from the saved order.
        if (!name.equals(activeConfigName)) {
            saveConfigOrder(left);
        } else if (left.isEmpty()) {
            startDefaultProfile(DEFAULT_PROFILE);
        } else {
            // The first profile left in list order is loaded, which also makes it active and saves
            // the order.
            loadConfigProfile(left.get(0));
        }
    }

    private static JsonObject readJson(Path file) {
        // A missing file gives null silently; text that is not a JSON object is printed and also
        // gives null.
        if (!Files.isRegularFile(file)) return null;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            System.err.println("[potionnotifier] Cannot read " + file + ": " + e);
            return null;
        }
    }

    private static void writeJson(Path file, JsonObject json) {
        try {
            // Creates the folders as needed, so the first save works in a fresh game folder.
            Files.createDirectories(file.getParent());
            // Default options create or truncate the file, so each write replaces its whole
            // content.
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            System.err.println("[potionnotifier] Cannot write " + file + ": " + e);
        }
    }
}
