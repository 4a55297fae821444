// Stand-in for the game's ClientPlayerEntity (host class; not shipped with the mod).
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_746 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    /** getStatusEffects, in the order they were given. */
    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    /** Gives an effect, or replaces the one of the same type (a refresh). */
    public void addEffect(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
    }

    public boolean removeEffect(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    /** One tick: each effect loses a tick, and those at 0 are removed. */
    public void tickEffects() {
        effects.values().removeIf(effect -> !effect.tickDown());
    }
}
