// Stand-in for the host (Minecraft): Items, the ones the mod names.
package net.minecraft;

/**
 * Only these items exist, each a bare registered id, while Minecraft's Items holds every vanilla
 * item along with its properties.
 */
public final class class_1802 {
    public static final class_1792 field_22022 = class_7923.field_41178.register("minecraft:netherite_sword");
    public static final class_1792 field_22024 = class_7923.field_41178.register("minecraft:netherite_pickaxe");
    public static final class_1792 field_22025 = class_7923.field_41178.register("minecraft:netherite_axe");
    public static final class_1792 field_22027 = class_7923.field_41178.register("minecraft:netherite_helmet");
    public static final class_1792 field_22028 = class_7923.field_41178.register("minecraft:netherite_chestplate");
    public static final class_1792 field_22029 = class_7923.field_41178.register("minecraft:netherite_leggings");
    public static final class_1792 field_22030 = class_7923.field_41178.register("minecraft:netherite_boots");
    public static final class_1792 field_8802 = class_7923.field_41178.register("minecraft:diamond_sword");
    public static final class_1792 field_8377 = class_7923.field_41178.register("minecraft:diamond_pickaxe");
    public static final class_1792 field_8556 = class_7923.field_41178.register("minecraft:diamond_axe");
    public static final class_1792 field_8805 = class_7923.field_41178.register("minecraft:diamond_helmet");
    public static final class_1792 field_8058 = class_7923.field_41178.register("minecraft:diamond_chestplate");
    public static final class_1792 field_8348 = class_7923.field_41178.register("minecraft:diamond_leggings");
    public static final class_1792 field_8285 = class_7923.field_41178.register("minecraft:diamond_boots");
    public static final class_1792 field_8288 = class_7923.field_41178.register("minecraft:totem_of_undying");
    public static final class_1792 field_8367 = class_7923.field_41178.register("minecraft:enchanted_golden_apple");
    public static final class_1792 field_8634 = class_7923.field_41178.register("minecraft:ender_pearl");
}
