// Stand-in for Fabric API's KeyBindingHelper (host class; not shipped with the mod).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    /** The registered key bindings, for the launcher to route key presses to. */
    public static List<class_304> registered() {
        return REGISTERED;
    }

    public static void clear() {
        REGISTERED.clear();
    }
}
