// Stand-in for the host (Minecraft): DrawContext, painting into a Java2D image.
package net.minecraft;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

public final class class_332 {
    /**
     * Coordinates are painted straight into this Java2D context, with none of Minecraft's matrix
     * transforms or scissor clipping applied.
     */
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        graphics.setColor(new Color(color, true));
        graphics.drawRect(x, y, width - 1, height - 1);
    }

    /** Text with a shadow one pixel down and right, its top at y. */
    public void method_27535(TextRenderer renderer, class_2561 text, int x, int y, int color) {
        String plain = TextRenderer.plain(text.string());
        graphics.setFont(renderer.font);
        int baseline = y + renderer.metrics().getAscent() - 1;
        graphics.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
        graphics.drawString(plain, x + 1, baseline + 1);
        graphics.setColor(new Color(color, true));
        graphics.drawString(plain, x, baseline);
    }

    public void method_27534(TextRenderer renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_1727(text.string()) / 2, y, color);
    }
}
