// Stand-in for the game's Element (host interface; not shipped with the mod).
package net.minecraft;

public interface class_364 {
    /** mouseClicked */
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    /** keyPressed */
    default boolean method_25404(class_11908 input) {
        return false;
    }

    /** charTyped */
    default boolean method_25400(class_11905 input) {
        return false;
    }

    /** mouseDragged */
    default boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    /** mouseReleased */
    default boolean method_25406(class_11909 click) {
        return false;
    }

    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** setFocused */
    default void method_25365(boolean focused) {
    }
}
