// Stand-in for the game's MutableText (host class; not shipped with the mod).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds a literal or a translation key with a style and siblings. Unlike the game, it splices
 * translated arguments in as plain strings, so a text argument loses its own style.
 */
public final class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 newStyle) {
        style = newStyle;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Only bold is set as a flag here; every other formatting becomes a color from its rgb,
        // whereas the game also sets italic, underline and the other flags.
        style = formatting == class_124.field_1067 ? style.method_10982(true)
                : style.method_27703(class_5251.method_27717(formatting.rgb));
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public void visitParts(class_2583 parent, BiConsumer<class_2583, String> visitor) {
        class_2583 resolved = style.withParent(parent);
        visitor.accept(resolved, literal != null ? literal : translate());
        for (class_2561 sibling : siblings) sibling.visitParts(resolved, visitor);
    }

    private String translate() {
        String pattern = HostStub.translate(key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value;
            if (m.group(2).equals("%")) {
                value = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index < 0 || index >= args.length) return key;
                Object arg = args[index];
                value = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
