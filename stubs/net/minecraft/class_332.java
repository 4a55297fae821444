// Stand-in for the game's DrawContext (host class; not shipped with the mod).
// Draws into an image at twice the GUI size; every draw honours the matrix stack and the scissor stack.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class class_332 {
    /** Image pixels per GUI pixel. */
    public static final int SCALE = 2;
    private static final Font PLAIN = new Font("DejaVu Sans", Font.PLAIN, 9);
    private static final Font BOLD = PLAIN.deriveFont(Font.BOLD);
    private static final Font FALLBACK = new Font("DejaVu Sans Mono", Font.PLAIN, 9);

    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(32);
    private final Deque<Rectangle2D> scissors = new ArrayDeque<>();
    private final List<String> drawnTexts = new ArrayList<>();

    public class_332(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    /** The plain strings drawn so far, one per draw call. */
    public List<String> drawnTexts() {
        return drawnTexts;
    }

    /** getMatrices */
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        prepare().setColor(new Color(color, true));
        g.fill(rect(x1, y1, x2, y2));
    }

    /** fillGradient: top colour to bottom colour. */
    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        Rectangle2D r = rect(x1, y1, x2, y2);
        if (r.getHeight() <= 0) return;
        prepare().setPaint(new GradientPaint(0, (float) r.getMinY(), new Color(colorTop, true),
                0, (float) r.getMaxY(), new Color(colorBottom, true)));
        g.fill(r);
    }

    /** drawText */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text != null) drawText(class_2561.method_43470(text), x, y, color, shadow);
    }

    /** drawText: each part in its own colour and boldness. */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (text != null) drawText(text, x, y, color, shadow);
    }

    /** enableScissor: the rectangle as the current matrix places it, within the enclosing one. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle2D r = device().createTransformedShape(rect(x1, y1, x2, y2)).getBounds2D();
        Rectangle2D outer = scissors.peek();
        if (outer != null) r = r.createIntersection(outer);
        if (r.isEmpty()) r = new Rectangle2D.Double(r.getX(), r.getY(), 0, 0);
        scissors.push(r);
    }

    /** disableScissor */
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** drawTexture: the u,v,w,h region of a texW x texH texture into x,y,w,h. */
    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        BufferedImage tex = HostStub.texture(id);
        if (tex == null) {
            // A texture not found on the class path becomes a flat opaque magenta fill here, while
            // the game draws its missing-texture image instead.
            method_25294(x, y, x + width, y + height, 0xFFF800F8);
            return;
        }
        double sx = tex.getWidth() / (double) textureWidth;
        double sy = tex.getHeight() / (double) textureHeight;
        prepare().drawImage(tex, x, y, x + width, y + height, (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + width) * sx), (int) Math.round((v + height) * sy), null);
    }

    private void drawText(class_2561 text, int x, int y, int color, boolean shadow) {
        int alpha = color >>> 24;
        if (alpha == 0) return;
        drawnTexts.add(text.getString());
        prepare();
        if (shadow) drawParts(text, x + 1, y + 1, color, true);
        drawParts(text, x, y, color, false);
    }

    private void drawParts(class_2561 text, int x, int y, int color, boolean dark) {
        float[] cx = {x};
        text.visitParts(class_2583.EMPTY, (style, s) -> {
            int rgb = style.rgb() != null ? style.rgb() : color & 0xFFFFFF;
            if (dark) rgb = (rgb >> 2) & 0x3F3F3F;
            g.setColor(new Color((color & 0xFF000000) | rgb, true));
            Font font = style.isBold() ? BOLD : PLAIN;
            int cell = style.isBold() ? 7 : 6;
            s.codePoints().forEach(cp -> {
                drawGlyph(cp, cx[0], y, font, cell);
                cx[0] += cell;
            });
        });
    }

    /** One character, centred in its cell (less 1 px spacing) and squeezed if wider. */
    private void drawGlyph(int cp, float x, int y, Font font, int cell) {
        if (Character.isWhitespace(cp)) return;
        if (!font.canDisplay(cp) && FALLBACK.canDisplay(cp)) font = FALLBACK;
        String s = new String(Character.toChars(cp));
        double advance = font.getStringBounds(s, g.getFontRenderContext()).getWidth();
        double room = cell - 1;
        double squeeze = advance > room ? room / advance : 1;
        AffineTransform saved = g.getTransform();
        g.translate(x + (room - advance * squeeze) / 2, y + 7);
        g.scale(squeeze, 1);
        g.setFont(font);
        g.drawString(s, 0f, 0f);
        g.setTransform(saved);
    }

    private Graphics2D prepare() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.setTransform(device());
        return g;
    }

    /** GUI coordinates under the current matrix to image pixels. */
    private AffineTransform device() {
        Matrix3x2f m = matrices;
        AffineTransform t = AffineTransform.getScaleInstance(SCALE, SCALE);
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
        return t;
    }

    private static Rectangle2D rect(int x1, int y1, int x2, int y2) {
        return new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
}
