// Stand-in for the game's Registries (host class; not shipped with the mod).
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the status effect registry once from a fixed list of id and name pairs, not from game
 * data. Its entries hold only the value, without the registry key and tags that the game's entries
 * carry.
 */
public final class class_7923 {
    /** STATUS_EFFECT: the game's status effects as of 1.21.9, in registry order. */
    public static final class_2378<class_1291> field_41174 = statusEffects(
            "speed", "Speed", "slowness", "Slowness", "haste", "Haste", "mining_fatigue", "Mining Fatigue",
            "strength", "Strength", "instant_health", "Instant Health", "instant_damage", "Instant Damage",
            "jump_boost", "Jump Boost", "nausea", "Nausea", "regeneration", "Regeneration",
            "resistance", "Resistance", "fire_resistance", "Fire Resistance", "water_breathing", "Water Breathing",
            "invisibility", "Invisibility", "blindness", "Blindness", "night_vision", "Night Vision",
            "hunger", "Hunger", "weakness", "Weakness", "poison", "Poison", "wither", "Wither",
            "health_boost", "Health Boost", "absorption", "Absorption", "saturation", "Saturation",
            "glowing", "Glowing", "levitation", "Levitation", "luck", "Luck", "unluck", "Bad Luck",
            "slow_falling", "Slow Falling", "conduit_power", "Conduit Power", "dolphins_grace", "Dolphin's Grace",
            "bad_omen", "Bad Omen", "hero_of_the_village", "Hero of the Village", "darkness", "Darkness",
            "trial_omen", "Trial Omen", "raid_omen", "Raid Omen", "wind_charged", "Wind Charged",
            "weaving", "Weaving", "oozing", "Oozing", "infested", "Infested");

    private class_7923() {
    }

    private static class_2378<class_1291> statusEffects(String... pathsAndNames) {
        Map<class_2960, class_1291> byId = new LinkedHashMap<>();
        for (int i = 0; i < pathsAndNames.length; i += 2) {
            byId.put(class_2960.method_60655("minecraft", pathsAndNames[i]), new class_1291(pathsAndNames[i + 1]));
        }
        return new SimpleRegistry<>(byId);
    }

    private record Entry<T>(T comp_349) implements class_6880<T> {
    }

    private static final class SimpleRegistry<T> implements class_2378<T> {
        private final Map<class_2960, T> byId;
        private final Map<T, class_2960> ids = new LinkedHashMap<>();
        private final Map<T, class_6880<T>> entries = new LinkedHashMap<>();

        SimpleRegistry(Map<class_2960, T> byId) {
            this.byId = byId;
            byId.forEach((id, value) -> {
                ids.put(value, id);
                entries.put(value, new Entry<>(value));
            });
        }

        @Override
        public class_2960 method_10221(T value) {
            return ids.get(value);
        }

        @Override
        public T byId(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public class_6880<T> entryOf(T value) {
            return entries.get(value);
        }

        @Override
        public Iterator<T> iterator() {
            return byId.values().iterator();
        }
    }
}
