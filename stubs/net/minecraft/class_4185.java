// Stand-in for the host (Minecraft): ButtonWidget, pressed by a click inside it.
package net.minecraft;

public class class_4185 extends Widget {
    private final PressAction onPress;
    private class_2561 message;

    public interface PressAction {
        void onPress(class_4185 button);
    }

    private class_4185(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * Calls the press action without checking whether the button is active, as Minecraft does.
     */
    @Override
    void onClick() {
        onPress.onPress(this);
    }

    @Override
    void render(class_332 context, TextRenderer renderer, int mouseX, int mouseY) {
        context.method_25294(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF5A5A6A : 0xFF3C3C46);
        context.method_73198(x, y, width, height, 0xFF000000);
        context.method_27534(renderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        /**
         * Size stays zero when method_46434 is not called, unlike Minecraft's default of 150 by
         * 20.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
