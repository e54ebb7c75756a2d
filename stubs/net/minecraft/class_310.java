// Stand-in for the host (Minecraft): MinecraftClient with its player, interaction manager and open screen.
package net.minecraft;

public final class class_310 {
    public Player field_1724 = new Player();
    public final InteractionManager field_1761 = new InteractionManager();
    public class_437 field_1755;
    public final TextRenderer textRenderer = new TextRenderer();
    public final int width;
    public final int height;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The old screen is not closed and null stays null, unlike Minecraft's setScreen.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }
}
