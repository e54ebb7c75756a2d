// Stand-in for the host (Minecraft): ItemStack, an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.item == second.item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * Copies only the item and count, while Minecraft's ItemStack copy also keeps the stack's data
     * components.
     */
    public class_1799 method_7972() {
        return method_7960() ? EMPTY : new class_1799(item, count);
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public class_1792 method_7909() {
        return item;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item.id;
    }
}
