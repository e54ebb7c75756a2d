/*
 * Runs the loot filter on the client. At startup it loads saved settings through LootFilterConfig,
 * registers a menu key and an on/off key, and hooks a handler that runs at the end of every client
 * tick. While the filter is on, the handler protects every inventory slot that was filled when
 * protection began and moves that protection along when a protected stack moves. It then sends a
 * drop for the first unprotected stack that shouldDrop rejects, at most one per tick, with an
 * optional pause between drops. The static settings here are shared with FilterMenu and
 * LootFilterConfig, and custom ids pass through normalizeCustomId wherever they are compared.
 */
package me.pvp.lootfilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class LootfilterClient implements ClientModInitializer {
    /**
     * Every loop covers inventory indexes 0 to 35; indexes 0-8 are remapped when a drop is sent.
     */
    private static final int PLAYER_INVENTORY_SIZE = 36;
    private static class_304 menuKey, toggleKey;
    private static final class_304.class_11900 LOOTFILTER_CATEGORY =
        class_304.class_11900.method_74698(class_2960.method_60655("lootfilter", "main"));

    /**
     * LootFilterConfig.load overwrites these initial values in onInitializeClient.
     */
    public static boolean mainEnabled = false, pauseInMenus = true;
    public static boolean keepNethSword = false, keepNethPick = false, keepNethAxe = false, keepNethHelm = false, keepNethChest = false, keepNethLegs = false, keepNethBoots = false;
    public static boolean keepDiaSword = false, keepDiaPick = false, keepDiaAxe = false, keepDiaHelm = false, keepDiaChest = false, keepDiaLegs = false, keepDiaBoots = false;
    public static boolean keepTotem = false, keepGapple = false, keepPearl = false;
    /**
     * Custom ids are matched in both their normalized and their trimmed lowercase raw form, and
     * the disabled set can hold both forms of one entry.
     */
    public static List<String> CUSTOM_KEEP_LIST = new ArrayList<>();
    public static final Set<String> CUSTOM_DISABLED_LIST = new HashSet<>();
    /**
     * Inventory indexes the drop loop skips. It is filled with every non-empty slot when
     * protection starts and then follows moved stacks.
     */
    private static final Set<Integer> PROTECTED_SLOTS = new HashSet<>();
    /**
     * Holds each slot's stack from the previous tick, for syncMovedProtectedSlots to detect moves.
     * A false hasSnapshot makes the next enabled tick rebuild protection from scratch.
     */
    private static final class_1799[] LAST_INVENTORY_SNAPSHOT = new class_1799[PLAYER_INVENTORY_SIZE];
    private static boolean hasSnapshot = false;
    /**
     * After each drop, half of this value (rounded down) is skipped in ticks; LootFilterConfig
     * keeps it within 0..10.
     */
    public static int dropDelayTicks = 0;

    /**
     * Counts the ticks still to skip before the next drop. It is an instance field of the single
     * registered handler.
     */
    private int tickCounter = 0;

    /**
     * Saves every setting at once. It is called after each toggle, both here and in FilterMenu.
     */
    public static void saveSettings() {
        LootFilterConfig.save();
    }

    @Override
    public void onInitializeClient() {
        // Loading comes first so that the first tick already sees the saved settings, including a
        // saved mainEnabled of true.
        LootFilterConfig.load();

        // Default keys: K opens the menu, M toggles the filter
        menuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.lootfilter.menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, LOOTFILTER_CATEGORY));
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.lootfilter.toggle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, LOOTFILTER_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing runs, not even key handling, until both client fields are set. Without a
            // player (out of a world) the snapshot is dropped, so the next world is protected anew.
            if (client.field_1724 == null || client.field_1761 == null) { hasSnapshot = false; return; }

            // Drains every queued press; the screen is opened once per press.
            while (menuKey.method_1436()) {
                client.method_1507(new LootfilterScreen());
            }

            // Each queued press flips the filter, so two presses in one tick cancel out, though
            // each is saved.
            while (toggleKey.method_1436()) {
                mainEnabled = !mainEnabled;
                // Turning the filter on protects every filled slot and takes the snapshot, so the
                // !hasSnapshot branch below is skipped on this tick.
                if (mainEnabled) {
                    PROTECTED_SLOTS.clear();
                    for (int i = 0; i < PLAYER_INVENTORY_SIZE; i++) {
                        if (!client.field_1724.method_31548().method_5438(i).method_7960()) {
                            PROTECTED_SLOTS.add(i);
                        }
                    }
                    captureInventorySnapshot(client);
                    client.field_1724.method_7353(class_2561.method_43470("\u00A77Lootfilter: \u00A7aON \u00A78(Inventory Protected)"), true);
                } else {
                    // Turning the filter off drops protection and the snapshot, so the next
                    // switch-on starts from the inventory as it is then.
                    PROTECTED_SLOTS.clear();
                    hasSnapshot = false;
                    client.field_1724.method_7353(class_2561.method_43470("\u00A77Lootfilter: \u00A7cOFF"), true);
                }
                saveSettings();
            }

            // While the filter is off, hasSnapshot is reset every tick. This is what triggers
            // fresh protection once mainEnabled turns true by any route.
            if (!mainEnabled) { hasSnapshot = false; return; }

            // Covers mainEnabled already true from the config at startup, switched on from a screen
            // or on in a new world: the first tick protects the current inventory.
            if (!hasSnapshot) {
                PROTECTED_SLOTS.clear();
                for (int i = 0; i < PLAYER_INVENTORY_SIZE; i++) {
                    if (!client.field_1724.method_31548().method_5438(i).method_7960()) {
                        PROTECTED_SLOTS.add(i);
                    }
                }
                captureInventorySnapshot(client);
            }

            // This runs before the pause check, so stacks moved inside an open screen carry their
            // protection with them.
            syncMovedProtectedSlots(client);

            // The pause returns before tickCounter counts down, so a pending delay does not run
            // out while a screen is open.
            if (pauseInMenus && client.field_1755 != null) {
                return;
            }

            // Worked delay: a dropDelayTicks of 10 sets tickCounter to 5 after a drop. The next
            // five ticks each decrement and return, and the sixth scans again. A value of 0 or 1
            // lets the very next tick scan.
            if (tickCounter > 0) {
                tickCounter--;
                return;
            }

            // Slots are scanned in index order, and only the first unprotected, non-empty stack
            // that shouldDrop accepts gets a drop on this tick.
            for (int i = 0; i < PLAYER_INVENTORY_SIZE; i++) {
                // Protected slots are never dropped. A protected slot that is now empty loses its
                // protection, so a new item landing there is filtered.
                if (PROTECTED_SLOTS.contains(i)) {
                    if (client.field_1724.method_31548().method_5438(i).method_7960()) {
                        PROTECTED_SLOTS.remove(i);
                    }
                    continue;
                }

                class_1799 stack = client.field_1724.method_31548().method_5438(i);

                if (!stack.method_7960() && shouldDrop(stack)) {
                    // Hotbar slots 0-8 sit at 36-44 in the player screen handler
                    int serverSlot = (i < 9) ? i + 36 : i;
                    // For example, inventory slot 3 is sent as 39, while slot 20 is sent as 20.
                    int syncId = client.field_1724.field_7498.field_7763;

                    // Sends one click on serverSlot in container syncId, with button value 1 and
                    // action field_7795. The return right after it leaves the later slots for
                    // later ticks.
                    client.field_1761.method_2906(syncId, serverSlot, 1, class_1713.field_7795, client.field_1724);

                    tickCounter = dropDelayTicks / 2;
                    return;
                }
            }
        });
    }

    /**
     * Moves protection from a slot to the slot its protected stack moved to, and clears protection
     * on now-empty slots. It then retakes the snapshot for the next tick.
     */
    private static void syncMovedProtectedSlots(class_310 client) {
        // Without a snapshot there is nothing to compare against, so it only takes one.
        if (!hasSnapshot) {
            captureInventorySnapshot(client);
            return;
        }

        // A source is a protected slot whose earlier non-empty stack no longer matches in item and
        // count; its target is where that exact stack now sits. For example, a totem moved from
        // slot 5 to an empty slot 20 makes 5 a source and 20 a target.
        Set<Integer> sources = new HashSet<>(), targets = new HashSet<>();
        for (int slot = 0; slot < PLAYER_INVENTORY_SIZE; slot++) {
            if (!PROTECTED_SLOTS.contains(slot)) continue;

            class_1799 previous = LAST_INVENTORY_SNAPSHOT[slot];
            if (previous == null || previous.method_7960()) continue;

            class_1799 current = client.field_1724.method_31548().method_5438(slot);
            // A change of count alone also counts as different, but it becomes a move only if the
            // whole earlier stack turns up elsewhere. Otherwise the slot stays protected until it
            // is empty.
            if (!sameStackWithCount(previous, current)) {
                int movedTo = findMovedTargetSlot(client, slot, previous);
                if (movedTo != -1) {
                    sources.add(slot);
                    targets.add(movedTo);
                }
            }
        }
        // Applied after the scan, so a swap of two protected stacks keeps both slots protected.
        PROTECTED_SLOTS.removeAll(sources);
        PROTECTED_SLOTS.addAll(targets);

        // Any slot that is now empty loses protection, including a source whose stack found no
        // target.
        for (int slot = 0; slot < PLAYER_INVENTORY_SIZE; slot++) {
            if (client.field_1724.method_31548().method_5438(slot).method_7960()) {
                PROTECTED_SLOTS.remove(slot);
            }
        }

        // The snapshot is retaken on every call, so the next comparison is against this tick.
        captureInventorySnapshot(client);
    }

    /**
     * Returns the first slot in index order, other than the source, that now holds the earlier
     * stack with the same count but did not hold it in the snapshot, or -1 if there is none. The
     * snapshot check stops a slot that already held an identical stack from being taken as the
     * destination.
     */
    private static int findMovedTargetSlot(class_310 client, int sourceSlot, class_1799 previousStack) {
        for (int target = 0; target < PLAYER_INVENTORY_SIZE; target++) {
            if (target == sourceSlot) continue;

            class_1799 currentTarget = client.field_1724.method_31548().method_5438(target);
            if (!sameStackWithCount(previousStack, currentTarget)) continue;

            class_1799 previousTarget = LAST_INVENTORY_SNAPSHOT[target];
            if (!sameStackWithCount(previousStack, previousTarget)) {
                return target;
            }
        }

        return -1;
    }

    /**
     * A null never matches, and two empty stacks always match. Otherwise method_31577 must hold
     * and the counts must be equal.
     */
    private static boolean sameStackWithCount(class_1799 first, class_1799 second) {
        if (first == null || second == null) return false;
        if (first.method_7960() || second.method_7960()) return first.method_7960() && second.method_7960();
        return class_1799.method_31577(first, second) && first.method_7947() == second.method_7947();
    }

    /**
     * Fills all 36 entries from each slot's method_7972 and marks the snapshot as present.
     */
    private static void captureInventorySnapshot(class_310 client) {
        for (int i = 0; i < PLAYER_INVENTORY_SIZE; i++) {
            LAST_INVENTORY_SNAPSHOT[i] = client.field_1724.method_31548().method_5438(i).method_7972();
        }
        hasSnapshot = true;
    }

    /**
     * For example, " Stone " gives "minecraft:stone" and "MyMod:Gem" gives "mymod:gem". A null or
     * blank id gives "", which every caller here treats as no entry.
     */
    public static String normalizeCustomId(String id) {
        if (id == null) return "";
        String normalized = id.trim().toLowerCase();
        if (normalized.isEmpty()) return "";
        return normalized.indexOf(':') >= 0 ? normalized : "minecraft:" + normalized;
    }

    /**
     * An entry counts as disabled if either its normalized id or its raw trimmed lowercase form is
     * in the disabled set; these are the two forms setCustomEntryEnabled adds.
     */
    public static boolean isCustomEntryEnabled(String entry) {
        String normalized = normalizeCustomId(entry);
        if (normalized.isEmpty()) return false;
        String raw = entry == null ? "" : entry.trim().toLowerCase();
        return !CUSTOM_DISABLED_LIST.contains(normalized) && !CUSTOM_DISABLED_LIST.contains(raw);
    }

    /**
     * Disabling "Gem" adds both "minecraft:gem" and "gem"; enabling it removes both. Blank input
     * changes nothing.
     */
    public static void setCustomEntryEnabled(String entry, boolean enabled) {
        String normalized = normalizeCustomId(entry);
        if (normalized.isEmpty()) return;
        String raw = entry == null ? "" : entry.trim().toLowerCase();

        if (enabled) {
            CUSTOM_DISABLED_LIST.remove(normalized);
            CUSTOM_DISABLED_LIST.remove(raw);
        } else {
            CUSTOM_DISABLED_LIST.add(normalized);
            if (!raw.isEmpty()) {
                CUSTOM_DISABLED_LIST.add(raw);
            }
        }
    }

    /**
     * Stores the normalized id once, then clears its disabled state, so re-adding a disabled entry
     * turns it back on.
     */
    public static void addCustomEntry(String entry) {
        String normalized = normalizeCustomId(entry);
        if (normalized.isEmpty()) return;

        if (!CUSTOM_KEEP_LIST.contains(normalized)) {
            CUSTOM_KEEP_LIST.add(normalized);
        }
        setCustomEntryEnabled(normalized, true);
    }

    /**
     * Removes every keep entry that normalizes to the same id, plus the raw form, and then both
     * forms from the disabled set. For example, "gem" removes "minecraft:gem" and "gem".
     */
    public static void removeCustomEntry(String entry) {
        String normalized = normalizeCustomId(entry);
        if (normalized.isEmpty()) return;
        String raw = entry == null ? "" : entry.trim().toLowerCase();

        CUSTOM_KEEP_LIST.removeIf(existing -> normalizeCustomId(existing).equals(normalized));
        CUSTOM_KEEP_LIST.remove(raw);
        CUSTOM_DISABLED_LIST.remove(normalized);
        CUSTOM_DISABLED_LIST.remove(raw);
    }

    /**
     * Matching uses the full id for the normalized form and the path for the raw form. An entry
     * "gem" matches "minecraft:gem" and also the path of "othermod:gem", while "mymod:gem" matches
     * only that full id.
     */
    private static boolean isCustomKeptAndEnabled(String fullId, String path) {
        for (String entry : CUSTOM_KEEP_LIST) {
            String normalized = normalizeCustomId(entry);
            if (normalized.isEmpty()) continue;
            String raw = entry.trim().toLowerCase();

            boolean matches = normalized.equals(fullId) || raw.equals(path);
            if (!matches) continue;

            boolean disabled = CUSTOM_DISABLED_LIST.contains(normalized) || CUSTOM_DISABLED_LIST.contains(raw);
            // A disabled match does not end the search, so a second, enabled entry for the same
            // item still keeps it.
            if (!disabled) return true;
        }
        return false;
    }

    /**
     * Custom entries are checked first, then the fixed keep flags by substring of the lowercase
     * path. Anything not kept returns true, so every item in an unprotected slot is dropped unless
     * it is kept, not only the items FilterMenu lists.
     */
    private boolean shouldDrop(class_1799 stack) {
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString().toLowerCase();
        String name = class_7923.field_41178.method_10221(stack.method_7909()).method_12832().toLowerCase();

        if (isCustomKeptAndEnabled(fullId, name)) return false;

        // These are substring tests: "netherite_pickaxe" does not contain "netherite_axe", so the
        // pick and axe flags stay separate.
        if (name.contains("netherite_sword") && keepNethSword) return false;
        if (name.contains("netherite_pickaxe") && keepNethPick) return false;
        if (name.contains("netherite_axe") && keepNethAxe) return false;
        if (name.contains("netherite_helmet") && keepNethHelm) return false;
        if (name.contains("netherite_chestplate") && keepNethChest) return false;
        if (name.contains("netherite_leggings") && keepNethLegs) return false;
        if (name.contains("netherite_boots") && keepNethBoots) return false;
        if (name.contains("diamond_sword") && keepDiaSword) return false;
        if (name.contains("diamond_pickaxe") && keepDiaPick) return false;
        if (name.contains("diamond_axe") && keepDiaAxe) return false;
        if (name.contains("diamond_helmet") && keepDiaHelm) return false;
        if (name.contains("diamond_chestplate") && keepDiaChest) return false;
        if (name.contains("diamond_leggings") && keepDiaLegs) return false;
        if (name.contains("diamond_boots") && keepDiaBoots) return false;
        if (name.contains("totem_of_undying") && keepTotem) return false;
        // Only paths containing "enchanted_golden_apple" match, so a plain golden_apple falls
        // through and is dropped.
        if (name.contains("enchanted_golden_apple") && keepGapple) return false;
        if (name.contains("ender_pearl") && keepPearl) return false;

        return true;
    }
}
