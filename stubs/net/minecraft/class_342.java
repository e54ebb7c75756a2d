// Stand-in for the host (Minecraft): TextFieldWidget; typing appends, Backspace deletes, both notify the listener.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends Widget {
    private String text = "";
    private String suggestion;
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(TextRenderer renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
    }

    /**
     * Unlike Minecraft, text already longer than the new limit is not cut.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public boolean method_25370() {
        return focused;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    private void changed() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    void onClick() {
    }

    /**
     * There is no cursor or selection: only Backspace is handled, and it deletes the last
     * character, whereas Minecraft edits at the cursor.
     */
    @Override
    boolean keyPressed(int key) {
        if (key != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) {
            return false;
        }
        text = text.substring(0, text.length() - 1);
        changed();
        return true;
    }

    /**
     * Accepts any character, unlike Minecraft's valid-character check.
     */
    @Override
    boolean charTyped(char character) {
        if (text.length() < maxLength) {
            text += character;
            changed();
        }
        return true;
    }

    @Override
    void render(class_332 context, TextRenderer renderer, int mouseX, int mouseY) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_73198(x, y, width, height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        int textY = y + (height - 8) / 2;
        context.method_27535(renderer, class_2561.method_43470(text + (focused ? "_" : "")), x + 4, textY, 0xFFE0E0E0);
        if (suggestion != null && !suggestion.isEmpty()) {
            context.method_27535(renderer, class_2561.method_43470(suggestion), x + 4 + renderer.method_1727(text), textY, 0xFF808080);
        }
    }
}
