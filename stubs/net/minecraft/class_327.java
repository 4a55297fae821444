// Stand-in for the game's TextRenderer (host class; not shipped with the mod).
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /** getWidth: 6 px a character. */
    public int method_1727(String text) {
        return text == null ? 0 : 6 * text.codePointCount(0, text.length());
    }

    /** getWidth: 6 px a character, 7 for bold ones. */
    public int method_27525(class_5348 text) {
        int[] width = {0};
        text.visitParts(class_2583.EMPTY, (style, s) -> width[0] += (style.isBold() ? 7 : 6) * s.codePointCount(0, s.length()));
        return width[0];
    }
}
