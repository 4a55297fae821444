// Stand-in for the game's SoundInstance (host interface; not shipped with the mod).
package net.minecraft;

public interface class_1113 {
    /** getId: the sound event's id. */
    class_2960 method_4775();
}
