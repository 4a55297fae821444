// Stand-in for the game's StatusEffect (host class; not shipped with the mod).
package net.minecraft;

public class class_1291 {
    private final String name;

    class_1291(String name) {
        this.name = name;
    }

    /** getName: the English display name. */
    public class_2561 method_5560() {
        return class_2561.method_43470(name);
    }
}
