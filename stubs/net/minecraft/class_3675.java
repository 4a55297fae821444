// Stand-in for the game's InputUtil (host class; not shipped with the mod).
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** Type */
    public enum class_307 {
        field_1668 // KEYSYM
    }
}
