// Stand-in for the game's RegistryEntry (host interface; not shipped with the mod).
package net.minecraft;

public interface class_6880<T> {
    /** value */
    T comp_349();
}
