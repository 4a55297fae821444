// Stand-in for the game's MinecraftClient (host class; not shipped with the mod).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** currentScreen */
    public class_437 field_1755;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();

    private class_310() {
    }

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen: a shown screen is initialised with the window's scaled size, every time. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }
}
