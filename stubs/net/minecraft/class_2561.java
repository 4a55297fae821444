// Stand-in for the game's Text (host interface; not shipped with the mod).
package net.minecraft;

/**
 * Text factories that build class_5250 from a literal, from a translation key with or without
 * arguments, or from an empty literal.
 */
public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, null);
    }

    @Override
    default String getString() {
        return class_5348.super.getString();
    }

    class_2583 method_10866();

    class_5250 method_27661();
}
