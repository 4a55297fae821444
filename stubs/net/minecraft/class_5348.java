// Stand-in for the game's StringVisitable (host interface; not shipped with the mod).
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_5348 {
    /** Stand-in for visit(): each part's own string with its style resolved against the parent's. */
    void visitParts(class_2583 parent, BiConsumer<class_2583, String> visitor);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visitParts(class_2583.EMPTY, (style, s) -> sb.append(s));
        return sb.toString();
    }
}
