// Stand-in for the game's TextColor (host class; not shipped with the mod).
package net.minecraft;

public final class class_5251 {
    private final int rgb;

    private class_5251(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb);
    }

    public int rgb() {
        return rgb;
    }
}
