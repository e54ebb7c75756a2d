// Stand-in for the host (Minecraft): Item, known by the id it was registered under.
package net.minecraft;

public final class class_1792 {
    final class_2960 id;

    class_1792(class_2960 id) {
        this.id = id;
    }
}
