// Stand-in for the game's Style (host class; not shipped with the mod).
package net.minecraft;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, null);

    private final class_5251 color;
    private final Boolean bold;

    private class_2583(class_5251 color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public class_2583 method_27703(class_5251 newColor) {
        return new class_2583(newColor, bold);
    }

    public class_2583 method_10982(Boolean newBold) {
        return new class_2583(color, newBold);
    }

    /** Stand-in helper: what this style leaves unset comes from the parent. */
    public class_2583 withParent(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }

    /** The colour as 0xRRGGBB, or null when unset. */
    public Integer rgb() {
        return color == null ? null : color.rgb();
    }
}
