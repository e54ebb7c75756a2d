// Stand-in for the host (Minecraft): Screen; input goes to the child under the mouse or the focused child.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected TextRenderer field_22793;
    private class_310 client;
    private final List<Widget> children = new ArrayList<>();
    private Widget focused;

    protected class_437(class_2561 title) {
    }

    void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.textRenderer;
        method_41843();
    }

    public List<Widget> method_25396() {
        return children;
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected <T extends Widget> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(Widget child) {
        if (focused != null) {
            focused.focused = false;
        }
        focused = child;
        child.focused = true;
    }

    public void method_25419() {
        client.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget child : children) {
            child.render(context, field_22793, mouseX, mouseY);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public boolean method_25404(class_11908 input) {
        // Escape closes the screen even when method_25421 returns false, unlike Minecraft, which
        // checks it first.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.keyPressed(input.comp_4795());
    }

    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    /**
     * Focuses and clicks the first child under the mouse, whereas Minecraft focuses only a child
     * whose own click handler accepts the click.
     */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (Widget child : children) {
            if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                method_48265(child);
                child.onClick();
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
}
