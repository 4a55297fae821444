// Stand-in for the game's Drawable (host interface; not shipped with the mod).
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
