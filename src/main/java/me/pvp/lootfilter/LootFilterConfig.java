/*
 * Stores the settings held in LootfilterClient's static fields in lootfilter.json in the Fabric
 * config directory, and loads them back. load reads the file into a ConfigData and copies each
 * field into LootfilterClient; save copies the fields into a fresh ConfigData and writes it as
 * pretty-printed JSON. Both directions clamp the drop delay to 0..10, normalize custom ids, drop
 * blank and duplicate ids, and keep a disabled id only if that id is also in the keep list.
 * ConfigData's field names are the JSON keys.
 */
package me.pvp.lootfilter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;

public final class LootFilterConfig {
    @Deprecated
    public static boolean mainEnabled = false;
    @Deprecated
    public static final Map<class_1792, Boolean> SETTINGS = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("lootfilter.json");

    private LootFilterConfig() {
    }

    /**
     * Called from onInitializeClient before the keys and tick handler are registered. A missing,
     * unreadable or malformed file yields ConfigData's defaults instead of an error.
     */
    public static void load() {
        ConfigData data = read();
        apply(data);
    }

    /**
     * The config directory is created first, so the first save on a fresh setup can succeed. An
     * IOException is swallowed, so a failed write only leaves the in-memory settings unsaved.
     */
    public static void save() {
        ConfigData data = capture();
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    private static ConfigData read() {
        if (!Files.exists(CONFIG_PATH)) {
            return new ConfigData();
        }

        try {
            String raw = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            ConfigData data = GSON.fromJson(raw, ConfigData.class);
            // Gson returns null for an empty file, which also falls back to defaults. Fields
            // missing from the JSON keep ConfigData's declared values; for example, a file without
            // pauseInMenus loads it as true.
            return data == null ? new ConfigData() : data;
        } catch (IOException | JsonParseException ignored) {
            return new ConfigData();
        }
    }

    private static void apply(ConfigData data) {
        LootfilterClient.mainEnabled = data.mainEnabled;
        LootfilterClient.pauseInMenus = data.pauseInMenus;
        LootfilterClient.keepNethSword = data.keepNethSword;
        LootfilterClient.keepNethPick = data.keepNethPick;
        LootfilterClient.keepNethAxe = data.keepNethAxe;
        LootfilterClient.keepNethHelm = data.keepNethHelm;
        LootfilterClient.keepNethChest = data.keepNethChest;
        LootfilterClient.keepNethLegs = data.keepNethLegs;
        LootfilterClient.keepNethBoots = data.keepNethBoots;
        LootfilterClient.keepDiaSword = data.keepDiaSword;
        LootfilterClient.keepDiaPick = data.keepDiaPick;
        LootfilterClient.keepDiaAxe = data.keepDiaAxe;
        LootfilterClient.keepDiaHelm = data.keepDiaHelm;
        LootfilterClient.keepDiaChest = data.keepDiaChest;
        LootfilterClient.keepDiaLegs = data.keepDiaLegs;
        LootfilterClient.keepDiaBoots = data.keepDiaBoots;
        LootfilterClient.keepTotem = data.keepTotem;
        LootfilterClient.keepGapple = data.keepGapple;
        LootfilterClient.keepPearl = data.keepPearl;
        // Worked values: 25 becomes 10, -3 becomes 0, and 4 stays 4.
        LootfilterClient.dropDelayTicks = clamp(data.dropDelayTicks, 0, 10);

        // Both collections are cleared and refilled in place, so code holding these same objects
        // sees the loaded contents. For example, [" Totem_of_Undying",
        // "minecraft:totem_of_undying", ""] collapses to ["minecraft:totem_of_undying"], with
        // first-seen order kept by the LinkedHashSet.
        LootfilterClient.CUSTOM_KEEP_LIST.clear();
        Set<String> kept = new LinkedHashSet<>();
        for (String entry : listOrEmpty(data.customKeepList)) {
            String normalized = LootfilterClient.normalizeCustomId(entry);
            if (!normalized.isEmpty()) {
                kept.add(normalized);
            }
        }
        LootfilterClient.CUSTOM_KEEP_LIST.addAll(kept);

        // A disabled id survives only if its normalized form is in the keep set just loaded. A
        // stray disabled "gem" with no kept "gem" is dropped.
        LootfilterClient.CUSTOM_DISABLED_LIST.clear();
        for (String entry : listOrEmpty(data.customDisabledList)) {
            String normalized = LootfilterClient.normalizeCustomId(entry);
            if (!normalized.isEmpty() && kept.contains(normalized)) {
                LootfilterClient.CUSTOM_DISABLED_LIST.add(normalized);
            }
        }
    }

    /**
     * Applies the same clamp and filtering as apply, so a written file already holds normalized,
     * deduplicated ids.
     */
    private static ConfigData capture() {
        ConfigData data = new ConfigData();
        data.mainEnabled = LootfilterClient.mainEnabled;
        data.pauseInMenus = LootfilterClient.pauseInMenus;
        data.keepNethSword = LootfilterClient.keepNethSword;
        data.keepNethPick = LootfilterClient.keepNethPick;
        data.keepNethAxe = LootfilterClient.keepNethAxe;
        data.keepNethHelm = LootfilterClient.keepNethHelm;
        data.keepNethChest = LootfilterClient.keepNethChest;
        data.keepNethLegs = LootfilterClient.keepNethLegs;
        data.keepNethBoots = LootfilterClient.keepNethBoots;
        data.keepDiaSword = LootfilterClient.keepDiaSword;
        data.keepDiaPick = LootfilterClient.keepDiaPick;
        data.keepDiaAxe = LootfilterClient.keepDiaAxe;
        data.keepDiaHelm = LootfilterClient.keepDiaHelm;
        data.keepDiaChest = LootfilterClient.keepDiaChest;
        data.keepDiaLegs = LootfilterClient.keepDiaLegs;
        data.keepDiaBoots = LootfilterClient.keepDiaBoots;
        data.keepTotem = LootfilterClient.keepTotem;
        data.keepGapple = LootfilterClient.keepGapple;
        data.keepPearl = LootfilterClient.keepPearl;
        data.dropDelayTicks = clamp(LootfilterClient.dropDelayTicks, 0, 10);

        Set<String> kept = new LinkedHashSet<>();
        for (String entry : LootfilterClient.CUSTOM_KEEP_LIST) {
            String normalized = LootfilterClient.normalizeCustomId(entry);
            if (!normalized.isEmpty()) {
                kept.add(normalized);
            }
        }
        data.customKeepList = new ArrayList<>(kept);

        // The disabled set in memory can hold both forms of one entry, such as "gem" and
        // "minecraft:gem", which setCustomEntryEnabled adds together. Both normalize to one id, so
        // only that id is written.
        Set<String> disabled = new LinkedHashSet<>();
        for (String entry : LootfilterClient.CUSTOM_DISABLED_LIST) {
            String normalized = LootfilterClient.normalizeCustomId(entry);
            if (!normalized.isEmpty() && kept.contains(normalized)) {
                disabled.add(normalized);
            }
        }
        data.customDisabledList = new ArrayList<>(disabled);

        return data;
    }

    /**
     * A list given as null in the JSON replaces ConfigData's empty default; this treats it as
     * empty instead.
     */
    private static List<String> listOrEmpty(List<String> input) {
        return input == null ? List.of() : input;
    }

    /**
     * The lower bound is checked first, then Math.min applies the upper one.
     */
    private static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }

    /**
     * Defines the JSON shape. A new or partial file yields these values: filter off, pauseInMenus
     * on, every keep flag off, no delay, and empty lists.
     */
    private static final class ConfigData {
        private boolean mainEnabled = false;
        private boolean pauseInMenus = true;
        private boolean keepNethSword = false;
        private boolean keepNethPick = false;
        private boolean keepNethAxe = false;
        private boolean keepNethHelm = false;
        private boolean keepNethChest = false;
        private boolean keepNethLegs = false;
        private boolean keepNethBoots = false;
        private boolean keepDiaSword = false;
        private boolean keepDiaPick = false;
        private boolean keepDiaAxe = false;
        private boolean keepDiaHelm = false;
        private boolean keepDiaChest = false;
        private boolean keepDiaLegs = false;
        private boolean keepDiaBoots = false;
        private boolean keepTotem = false;
        private boolean keepGapple = false;
        private boolean keepPearl = false;
        private int dropDelayTicks = 0;
        private List<String> customKeepList = new ArrayList<>();
        private List<String> customDisabledList = new ArrayList<>();
    }
}
