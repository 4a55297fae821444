// Stand-in for the game's Formatting (host enum; not shipped with the mod).
package net.minecraft;

public enum class_124 {
    field_1067(null),      // BOLD
    field_1068(0xFFFFFF);  // WHITE

    /** The colour, or null for a modifier (BOLD). */
    final Integer rgb;

    class_124(Integer rgb) {
        this.rgb = rgb;
    }
}
