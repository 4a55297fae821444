// Stand-in for the game's TextFieldWidget (host class; not shipped with the mod).
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_364, class_4068 {
    private final class_327 textRenderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private boolean drawsBackground = true;
    private int editableColor = 0xFFE0E0E0;
    private int uneditableColor = 0xFF707070;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setText */
    public void method_1852(String newText) {
        change(newText.length() > maxLength ? newText.substring(0, maxLength) : newText);
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setMaxLength */
    public void method_1880(int length) {
        maxLength = length;
        if (text.length() > length) change(text.substring(0, length));
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        changedListener = listener;
    }

    /** setDrawsBackground */
    public void method_1858(boolean value) {
        drawsBackground = value;
    }

    /** setEditableColor */
    public void method_1868(int color) {
        editableColor = color;
    }

    /** setUneditableColor */
    public void method_1860(int color) {
        uneditableColor = color;
    }

    @Override
    public void method_25365(boolean value) {
        focused = value;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        boolean inside = click.comp_4798() >= x && click.comp_4798() < x + width
                && click.comp_4799() >= y && click.comp_4799() < y + height;
        if (inside) focused = true;
        return inside;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        int cp = input.codepoint();
        if (!focused || cp < 32 || cp == 127 || cp == '\u00a7') return false;
        if (text.length() < maxLength) change(text + new String(Character.toChars(cp)));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Only backspace (GLFW key 259) is handled, removing the last code point; the game's field
        // also moves a cursor, deletes forward and handles selection and clipboard keys.
        if (!focused || input.comp_4795() != 259) return false;
        if (!text.isEmpty()) change(text.substring(0, text.offsetByCodePoints(text.length(), -1)));
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int textX = x;
        int textY = y;
        if (drawsBackground) {
            context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(x, y, x + width, y + height, 0xFF000000);
            textX = x + 4;
            textY = y + (height - 8) / 2;
        }
        String shown = text;
        int room = drawsBackground ? width - 8 : width;
        while (shown.length() > 0 && textRenderer.method_1727(shown) > room) shown = shown.substring(1);
        context.method_51433(textRenderer, shown, textX, textY, editableColor, true);
        if (focused) context.method_51433(textRenderer, "_", textX + textRenderer.method_1727(shown), textY, editableColor, true);
    }

    private void change(String newText) {
        text = newText;
        if (changedListener != null) changedListener.accept(newText);
    }
}
