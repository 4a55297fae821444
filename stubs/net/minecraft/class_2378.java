// Stand-in for the game's Registry (host interface; not shipped with the mod).
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    /** getId */
    class_2960 method_10221(T value);

    /** The value with that id, or null. */
    T byId(class_2960 id);

    /** The one entry that stands for the value. */
    class_6880<T> entryOf(T value);
}
