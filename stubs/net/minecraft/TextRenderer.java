// Stand-in for the host (Minecraft): the text renderer; it measures with the font class_332 draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public final class TextRenderer {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private FontMetrics metrics;

    /** Formatting codes ("§a") are not drawn. */
    static String plain(String text) {
        return text.replaceAll("\u00A7.", "");
    }

    FontMetrics metrics() {
        if (metrics == null) {
            metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
        }
        return metrics;
    }

    public int method_1727(String text) {
        return metrics().stringWidth(plain(text));
    }

    public String method_27523(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && method_1727(text.substring(0, end)) > maxWidth) {
            end--;
        }
        return text.substring(0, end);
    }
}
