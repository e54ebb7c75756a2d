// Stand-in for the host (Minecraft): what a screen's children share (bounds, focus, input, drawing).
package net.minecraft;

public abstract class Widget {
    /**
     * Bounds are fixed here, while Minecraft's widgets can be moved after they are created.
     */
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    boolean focused;

    protected Widget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    abstract void render(class_332 context, TextRenderer renderer, int mouseX, int mouseY);

    abstract void onClick();

    boolean keyPressed(int key) {
        return false;
    }

    boolean charTyped(char character) {
        return false;
    }
}
