// Stand-in for the host (Minecraft): Registries.
package net.minecraft;

public final class class_7923 {
    public static final ItemRegistry field_41178 = new ItemRegistry();
}
