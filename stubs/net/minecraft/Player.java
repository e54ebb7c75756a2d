// Stand-in for the host (Minecraft): the client player, its 36-slot inventory and its screen handler.
package net.minecraft;

import java.util.Arrays;

public final class Player {
    public final ScreenHandler field_7498 = new ScreenHandler(0);
    private final Inventory inventory = new Inventory();

    public Inventory method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.string());
    }

    public static final class Inventory {
        /**
         * Only the 36 main slots exist here; Minecraft's player inventory also covers armour and
         * offhand slots.
         */
        private final class_1799[] main = new class_1799[36];

        Inventory() {
            Arrays.fill(main, class_1799.EMPTY);
        }

        public class_1799 method_5438(int slot) {
            return main[slot];
        }

        public void setStack(int slot, class_1799 stack) {
            main[slot] = stack;
        }
    }

    public static final class ScreenHandler {
        public final int field_7763;

        ScreenHandler(int syncId) {
            this.field_7763 = syncId;
        }
    }
}
