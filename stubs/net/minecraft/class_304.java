// Stand-in for the game's KeyBinding (host class; not shipped with the mod).
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    /** wasPressed: true once for each press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** The bound key's code. */
    public int boundKey() {
        return code;
    }

    /** Counts one press of the bound key. */
    public void press() {
        timesPressed++;
    }

    /** Category */
    public record class_11900(class_2960 id) {
    }
}
