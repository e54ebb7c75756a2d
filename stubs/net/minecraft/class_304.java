// Stand-in for the host (Minecraft): KeyBinding; each press of its key queues one method_1436.
package net.minecraft;

public class class_304 {
    private final int code;
    private int timesPressed;

    /**
     * Only the key code is kept; the name, key type and category are ignored.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public void onKeyPressed(int key) {
        if (key == code) {
            timesPressed++;
        }
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
