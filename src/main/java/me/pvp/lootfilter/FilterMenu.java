/*
 * Builds a settings screen with a master on/off button and one button per ALL_ITEMS entry, each
 * showing its state as a coloured ON or OFF. Every click flips a static flag in LootfilterClient,
 * saves all settings through LootfilterClient.saveSettings, and relabels the clicked button. Each
 * row's label is both its caption and the key that isKept and setKept switch on to reach the
 * matching keep flag. The screen keeps no state of its own, so the tick handler in
 * LootfilterClient sees each change on its next tick.
 */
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
 * Screen with one toggle per ALL_ITEMS entry under a master toggle. It edits
 * LootfilterClient.mainEnabled and the keep flags, and saves each change to lootfilter.json.
 */
public class FilterMenu extends class_437 {
    /**
     * The LinkedHashMap's insertion order sets the row order on screen. Each label is also a case
     * in both isKept and setKept, so renaming a label means changing both switches to match.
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
        // The column is 200 wide, centred on half of field_22789. The master button sits at y 20
        // and item rows start 25 below it, 14 apart and 12 tall, so the 17th row (offset 16) lands
        // at y 20 + 25 + 224 = 269.
        int x = this.field_22789 / 2 - 100, y = 20;
        // This only flips mainEnabled and saves; it does not protect any slots itself.
        // LootfilterClient's tick handler has no snapshot on its next enabled tick and protects
        // whatever slots are filled then.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("MAIN: " + (LootfilterClient.mainEnabled ? "§aON" : "§cOFF")), button -> {
            LootfilterClient.mainEnabled = !LootfilterClient.mainEnabled;
            LootfilterClient.saveSettings();
            button.method_25355(class_2561.method_43470("MAIN: " + (LootfilterClient.mainEnabled ? "§aON" : "§cOFF")));
        }).method_46434(x, y, 200, 20).method_46431());
        int offset = 0;
        for (Map.Entry<class_1792, String> entry : ALL_ITEMS.entrySet()) {
            final class_1792 currentItem = entry.getKey();
            // Each label's colour is read once, here; a flag changed elsewhere shows only when
            // method_25426 runs again.
            boolean active = isKept(currentItem);
            this.method_37063(class_4185.method_46430(class_2561.method_43470(entry.getValue() + ": " + (active ? "§aON" : "§cOFF")), button -> {
                // Re-reads the keep flag instead of using active, so each click flips the stored
                // value.
                boolean now = !isKept(currentItem);
                setKept(currentItem, now);
                LootfilterClient.saveSettings();
                button.method_25355(class_2561.method_43470(entry.getValue() + ": " + (now ? "§aON" : "§cOFF")));
            }).method_46434(x, y + 25 + (offset * 14), 200, 12).method_46431());
            offset++;
        }
    }
    /**
     * The LootfilterClient keep flag behind each ALL_ITEMS row, found by the row's label.
     */
    private static boolean isKept(class_1792 item) {
        // "Ender Pearl" has no case of its own and reaches the default, as does any label not
        // listed, so all of them read keepPearl.
        return switch (ALL_ITEMS.get(item)) {
            case "Neth Sword" -> LootfilterClient.keepNethSword; case "Neth Pick" -> LootfilterClient.keepNethPick;
            case "Neth Axe" -> LootfilterClient.keepNethAxe; case "Neth Helm" -> LootfilterClient.keepNethHelm;
            case "Neth Chest" -> LootfilterClient.keepNethChest; case "Neth Legs" -> LootfilterClient.keepNethLegs;
            case "Neth Boots" -> LootfilterClient.keepNethBoots; case "Dia Sword" -> LootfilterClient.keepDiaSword;
            case "Dia Pick" -> LootfilterClient.keepDiaPick; case "Dia Axe" -> LootfilterClient.keepDiaAxe;
            case "Dia Helm" -> LootfilterClient.keepDiaHelm; case "Dia Chest" -> LootfilterClient.keepDiaChest;
            case "Dia Legs" -> LootfilterClient.keepDiaLegs; case "Dia Boots" -> LootfilterClient.keepDiaBoots;
            case "Totem" -> LootfilterClient.keepTotem; case "Gapple" -> LootfilterClient.keepGapple;
            default -> LootfilterClient.keepPearl;
        };
    }
    /**
     * Mirrors isKept case for case, including the default writing keepPearl. The two switches must
     * stay in step, or a click would write a different flag from the one the label shows.
     */
    private static void setKept(class_1792 item, boolean value) {
        switch (ALL_ITEMS.get(item)) {
            case "Neth Sword" -> LootfilterClient.keepNethSword = value; case "Neth Pick" -> LootfilterClient.keepNethPick = value;
            case "Neth Axe" -> LootfilterClient.keepNethAxe = value; case "Neth Helm" -> LootfilterClient.keepNethHelm = value;
            case "Neth Chest" -> LootfilterClient.keepNethChest = value; case "Neth Legs" -> LootfilterClient.keepNethLegs = value;
            case "Neth Boots" -> LootfilterClient.keepNethBoots = value; case "Dia Sword" -> LootfilterClient.keepDiaSword = value;
            case "Dia Pick" -> LootfilterClient.keepDiaPick = value; case "Dia Axe" -> LootfilterClient.keepDiaAxe = value;
            case "Dia Helm" -> LootfilterClient.keepDiaHelm = value; case "Dia Chest" -> LootfilterClient.keepDiaChest = value;
            case "Dia Legs" -> LootfilterClient.keepDiaLegs = value; case "Dia Boots" -> LootfilterClient.keepDiaBoots = value;
            case "Totem" -> LootfilterClient.keepTotem = value; case "Gapple" -> LootfilterClient.keepGapple = value;
            default -> LootfilterClient.keepPearl = value;
        }
    }
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // method_25420 runs before the superclass's method_25394, so whatever the superclass draws
        // comes after it.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
