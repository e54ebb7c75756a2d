package me.pvp.lootfilter;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Screen with one toggle per ALL_ITEMS entry under a master toggle. It edits only
 * LootFilterConfig.mainEnabled and SETTINGS, and LootFilterConfig.save() and load() never read or
 * write those.
 */
public class FilterMenu extends class_437 {
    /**
     * LinkedHashMap keeps insertion order, and that order is the row order on screen.
     */
    public static final Map<class_1792, String> ALL_ITEMS = new LinkedHashMap<>();
    static {
        ALL_ITEMS.put(class_1802.field_22022, "Neth Sword"); ALL_ITEMS.put(class_1802.field_22024, "Neth Pick");
        ALL_ITEMS.put(class_1802.field_22025, "Neth Axe"); ALL_ITEMS.put(class_1802.field_22027, "Neth Helm");
        ALL_ITEMS.put(class_1802.field_22028, "Neth Chest"); ALL_ITEMS.put(class_1802.field_22029, "Neth Legs");
        ALL_ITEMS.put(class_1802.field_22030, "Neth Boots"); ALL_ITEMS.put(class_1802.field_8802, "Dia Sword");
        ALL_ITEMS.put(class_1802.field_8377, "Dia Pick"); ALL_ITEMS.put(class_1802.field_8556, "Dia Axe");
        ALL_ITEMS.put(class_1802.field_8805, "Dia Helm"); ALL_ITEMS.put(class_1802.field_8058, "Dia Chest");
        ALL_ITEMS.put(class_1802.field_8348, "Dia Legs"); ALL_ITEMS.put(class_1802.field_8285, "Dia Boots");
        ALL_ITEMS.put(class_1802.field_8288, "Totem"); ALL_ITEMS.put(class_1802.field_8367, "Gapple");
        ALL_ITEMS.put(class_1802.field_8634, "Ender Pearl");
    }
    public FilterMenu() { super(class_2561.method_43470("Loot Filter")); }
    @Override
    protected void method_25426() {
        super.method_25426();
        int x = this.field_22789 / 2 - 100, y = 20;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("MAIN: " + (LootFilterConfig.mainEnabled ? "§aON" : "§cOFF")), button -> {
            LootFilterConfig.mainEnabled = !LootFilterConfig.mainEnabled;
            button.method_25355(class_2561.method_43470("MAIN: " + (LootFilterConfig.mainEnabled ? "§aON" : "§cOFF")));
        }).method_46434(x, y, 200, 20).method_46431());
        // Rows start at y + 25 = 45 and step 14 px with a height of 12 px, so the 17 entries end
        // at 45 + 16 * 14 = 269.
        int offset = 0;
        for (Map.Entry<class_1792, String> entry : ALL_ITEMS.entrySet()) {
            final class_1792 currentItem = entry.getKey();
            boolean active = LootFilterConfig.SETTINGS.getOrDefault(currentItem, false);
            this.method_37063(class_4185.method_46430(class_2561.method_43470(entry.getValue() + ": " + (active ? "§aON" : "§cOFF")), button -> {
                // Re-reads SETTINGS instead of using active, so each click flips the stored value.
                // An absent key counts as OFF.
                boolean now = !LootFilterConfig.SETTINGS.getOrDefault(currentItem, false);
                LootFilterConfig.SETTINGS.put(currentItem, now);
                button.method_25355(class_2561.method_43470(entry.getValue() + ": " + (now ? "§aON" : "§cOFF")));
            }).method_46434(x, y + 25 + (offset * 14), 200, 12).method_46431());
            offset++;
        }
    }
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Called before super.method_25394; keep that order.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
