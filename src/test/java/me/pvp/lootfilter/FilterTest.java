/*
 * Plays the mod through the launcher's key, tick and give commands and checks which stacks the
 * filter drops. M toggles filtering and saves the setting, and K opens the settings screen. While
 * filtering is on, one new stack is thrown per tick through the screen-handler slot. Stacks
 * already present when filtering began, and items matched by enabled keep rules, stay.
 */
package me.pvp.lootfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import launcher.Launcher;
import org.junit.jupiter.api.Test;

class FilterTest extends GameTest {
    @Test
    void launcherLoadsBothEntrypointsAndTheKeysReachTheMod() throws Exception {
        PrintStream stderr = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The load message goes to stderr, so stderr is captured only while the launcher builds
        // the mod.
        System.setErr(new PrintStream(log, true));
        try {
            game = new Launcher(640, 360);
        } finally {
            System.setErr(stderr);
        }
        assertTrue(log.toString().contains("PvP Loot Filter Loaded!"));

        // With no screen open, keys go to the key bindings, and the toggle and the screen show up
        // after the following tick.
        run("press M", "press K", "tick");
        assertTrue(LootfilterClient.mainEnabled);
        assertInstanceOf(LootfilterScreen.class, game.client.field_1755);
    }

    @Test
    void toggleKeyProtectsTheInventoryAndSaves() throws Exception {
        String on = run("give 0 minecraft:dirt 5", "press M", "tick");
        assertTrue(on.contains("[action bar] \u00A77Lootfilter: \u00A7aON"));
        assertTrue(config().contains("\"mainEnabled\": true"));
        // The dirt was already in slot 0 when filtering switched on, so it is kept.
        assertEquals("5 minecraft:dirt", slot(0));

        String off = run("press M", "tick");
        assertTrue(off.contains("[action bar] \u00A77Lootfilter: \u00A7cOFF"));
        assertTrue(config().contains("\"mainEnabled\": false"));
    }

    @Test
    void dropsOneNewStackEachTickThroughTheHandlerSlot() throws Exception {
        run("press M", "tick", "give 3 minecraft:dirt 64", "give 20 minecraft:stone 2");
        // Both stacks are new, but only the dirt goes on this tick; the stone waits for the next
        // one.
        assertTrue(run("tick").contains("dropped 64 minecraft:dirt from slot 3"));
        assertEquals("2 minecraft:stone", slot(20));
        assertTrue(run("tick").contains("dropped 2 minecraft:stone from slot 20"));

        // The settings screen is left open, and the new dirt survives three ticks.
        run("press K", "tick", "give 9 minecraft:dirt 1", "tick 3");
        assertEquals("1 minecraft:dirt", slot(9));
    }

    @Test
    void protectionFollowsAMovedStackAndEndsWithAnEmptySlot() throws Exception {
        run("give 0 minecraft:diamond_sword 1", "press M", "tick", "move 0 5", "tick");
        // The swap moves the protected sword into slot 5, and it is still kept there.
        assertEquals("1 minecraft:diamond_sword", slot(5));

        run("give 0 minecraft:dirt 8", "tick");
        // Slot 0 is empty after the swap, so a stack placed there later counts as new and is
        // dropped.
        assertEquals("empty", slot(0));

        // Switched on again from the settings screen, or in a new world, it protects what is there.
        run("press K", "tick", "click 100 60", "press ESCAPE", "give 4 minecraft:dirt 1",
            "press K", "tick", "click 100 60", "press ESCAPE", "tick");
        assertEquals("1 minecraft:dirt", slot(4));
        run("join", "give 3 minecraft:stone 2", "tick");
        assertEquals("2 minecraft:stone", slot(3));
    }

    @Test
    void keepRulesKeepTheirItems() throws Exception {
        // Entries go in through addCustomEntry, except ruby, which is added raw with no namespace
        // and is still expected to keep othermod:ruby.
        LootfilterClient.keepTotem = true;
        LootfilterClient.addCustomEntry("dirt");
        LootfilterClient.CUSTOM_KEEP_LIST.add("ruby");
        LootfilterClient.addCustomEntry("stone");
        LootfilterClient.setCustomEntryEnabled("stone", false);
        run("press M", "tick", "give 1 minecraft:totem_of_undying 1", "give 2 minecraft:dirt 3",
            "give 3 othermod:ruby 4", "give 4 minecraft:stone 5", "tick 3");

        assertEquals("1 minecraft:totem_of_undying", slot(1));
        assertEquals("3 minecraft:dirt", slot(2));
        assertEquals("4 othermod:ruby", slot(3));
        // Stone is listed but disabled, so it is dropped.
        assertEquals("empty", slot(4));
        assertFalse(LootfilterClient.isCustomEntryEnabled("minecraft:stone"));
    }
}
