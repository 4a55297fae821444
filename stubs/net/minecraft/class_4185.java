// Stand-in for the game's ButtonWidget (host class; not shipped with the mod).
package net.minecraft;

/**
 * Runs its press action on a left click inside its bounds. Unlike the game's button, which draws
 * textured sprites and plays a click sound, this stub draws flat fills, plays no sound and has no
 * active or visible flag that could block a press.
 */
public class class_4185 implements class_364, class_4068 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0 || !contains(click.comp_4798(), click.comp_4799())) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = contains(mouseX, mouseY);
        context.method_25294(x, y, x + width, y + height, hovered ? 0xFFA0A0A0 : 0xFF6F6F6F);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, hovered ? 0xFF5A5A7A : 0xFF3C3C3C);
        class_327 renderer = class_310.method_1551().field_1772;
        int textWidth = renderer.method_27525(message);
        context.method_51439(renderer, message, x + (width - textWidth) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    private boolean contains(double mx, double my) {
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
