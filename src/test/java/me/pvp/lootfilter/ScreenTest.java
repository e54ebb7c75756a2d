/*
 * Drives LootfilterScreen and FilterMenu with the launcher's mouse, key and typing commands at
 * fixed GUI positions. Each test checks what an action changes in LootfilterClient and in the
 * saved config. Covered are the filter cards, the delay slider, Custom-tab entries and their
 * pages, suggestions, paged gear rows and closing the screen.
 */
package me.pvp.lootfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import launcher.Launcher;
import net.minecraft.class_4185;
import org.junit.jupiter.api.Test;

/** Positions are GUI pixels of the 640x360 layout (Custom tab: input row at y 122, list rows from y 151 every 20). */
class ScreenTest extends GameTest {
    private static final String CUSTOM_TAB = "click 150 90";

    @Test
    void filtersTabCardsAndDelaySlider() throws Exception {
        assertTrue(run("press K", "tick").contains("screen: LootfilterScreen"));
        // The card at this position toggles keepTotem and saves at once.
        run("click 100 250");
        assertTrue(LootfilterClient.keepTotem);
        assertTrue(config().contains("\"keepTotem\": true"));

        // Dragging to x 320 sets the delay to 5 while the file still holds 0; the value is written
        // only when the button is released.
        run("down 40 298", "drag 320 298");
        assertEquals(5, LootfilterClient.dropDelayTicks);
        assertTrue(config().contains("\"dropDelayTicks\": 0"));
        run("up 320 298");
        assertTrue(config().contains("\"dropDelayTicks\": 5"));

        // With the delay at 5, the first new stack goes on the next tick. The second is still
        // there two ticks later and is gone one tick after that.
        run("press ESCAPE", "press M", "tick", "give 1 minecraft:dirt 1", "give 2 minecraft:dirt 2", "tick");
        assertEquals("empty", slot(1));
        run("tick 2");
        assertEquals("2 minecraft:dirt", slot(2));
        run("tick");
        assertEquals("empty", slot(2));
    }

    @Test
    void customTabAddsTogglesRemovesAndPages() throws Exception {
        // Enter with "dia" typed adds a full item id from the suggestions, not the typed text.
        run("press K", "tick", CUSTOM_TAB, "type dia", "press ENTER");
        assertEquals(List.of("minecraft:diamond_axe"), LootfilterClient.CUSTOM_KEEP_LIST);
        assertTrue(config().contains("minecraft:diamond_axe"));
        run("press ENTER");
        assertEquals(1, LootfilterClient.CUSTOM_KEEP_LIST.size());

        // x 100, y 160 is the first list row; clicking it disables the entry and writes it to
        // customDisabledList.
        run("click 100 160");
        assertFalse(LootfilterClient.isCustomEntryEnabled("minecraft:diamond_axe"));
        assertTrue(config().contains("\"customDisabledList\": [\n    \"minecraft:diamond_axe\""));
        run("click 100 160");
        assertTrue(LootfilterClient.isCustomEntryEnabled("minecraft:diamond_axe"));
        // Typing the entry's name and clicking at x 580 on the input row removes it.
        run("type diamond_axe", "click 580 130");
        assertTrue(LootfilterClient.CUSTOM_KEEP_LIST.isEmpty());

        for (int i = 1; i <= 7; i++) {
            run("type a" + i, "press ENTER");
        }
        // Page 2 shows a7 alone; deleting it leaves six entries and page 1.
        run("click 580 160");
        assertEquals(6, LootfilterClient.CUSTOM_KEEP_LIST.size());
        run("click 100 160");
        assertFalse(LootfilterClient.isCustomEntryEnabled("a1"));

        // a7 is added back, and the button at x 30 on the bottom line goes to page 1, whose second
        // row is a2.
        run("type a7", "press ENTER", "click 30 288", "click 100 180");
        assertFalse(LootfilterClient.isCustomEntryEnabled("a2"));
        run("click 600 288", "click 100 160");
        assertFalse(LootfilterClient.isCustomEntryEnabled("a7"));
        // Scrolling up one step shows page 1 again, so y 200, the third row, is a3; scrolling down
        // returns to page 2, where the first row re-enables a7.
        run("scroll 300 200 1", "click 100 200");
        assertFalse(LootfilterClient.isCustomEntryEnabled("a3"));
        run("scroll 300 200 -1", "click 100 160");
        assertTrue(LootfilterClient.isCustomEntryEnabled("a7"));
    }

    @Test
    void doneAndEscapeCloseAndSave() throws Exception {
        run("press K", "tick");
        // The flag is set straight in memory, so the saved file shows that the Done button itself
        // writes the config.
        LootfilterClient.keepGapple = true;
        run("click 320 328");
        assertNull(game.client.field_1755);
        assertTrue(config().contains("\"keepGapple\": true"));

        run("press K", "tick");
        LootfilterClient.keepPearl = true;
        run("press ESCAPE");
        assertNull(game.client.field_1755);
        assertTrue(config().contains("\"keepPearl\": true"));
    }

    @Test
    void suggestionsRankBestFirstWrapWithArrowsAndTabAccepts() throws Exception {
        // Giving ender:aaa and ender:bbb registers them, so they join the suggestions; with
        // "ender" typed, ender_pearl ranks first and is the one added.
        run("give 0 ender:aaa 1", "give 1 ender:bbb 1", "press K", "tick", CUSTOM_TAB, "type ender", "press ENTER");
        assertEquals(List.of("minecraft:ender_pearl"), LootfilterClient.CUSTOM_KEEP_LIST);

        // The list is ender_pearl, ender:aaa, ender:bbb: up wraps to the last, down back to the first.
        run("type ender", "press UP", "press DOWN", "press DOWN", "press TAB", "type 1", "press ENTER");
        // TAB put ender:aaa in the field, and ender:aaa1, which names no item, is then added as
        // typed.
        assertEquals(List.of("minecraft:ender_pearl", "ender:aaa1"), LootfilterClient.CUSTOM_KEEP_LIST);
    }

    @Test
    void gearRowsPageAtASmallHeight() throws Exception {
        game = new Launcher(640, 240);
        // Two gear rows a page: the fourth page holds the boots.
        run("press K", "tick", "click 606 115", "click 606 115", "click 606 115", "click 100 130");
        assertTrue(LootfilterClient.keepNethBoots);
        // x 582 goes back one page to the third, where x 400, y 130 toggles keepDiaChest.
        run("click 582 115", "click 400 130");
        assertTrue(LootfilterClient.keepDiaChest);
    }

    @Test
    void filterMenuSwitchesAreSavedAndLoaded() throws Exception {
        FilterMenu menu = new FilterMenu();
        // The menu is opened directly with method_1507; its first two children are the MAIN button
        // and the Neth Sword button.
        game.client.method_1507(menu);
        run("click 320 30", "click 320 52");
        class_4185 main = (class_4185) menu.method_25396().get(0);
        class_4185 first = (class_4185) menu.method_25396().get(1);
        assertEquals("MAIN: \u00A7aON", main.method_25369().string());
        assertEquals("Neth Sword: \u00A7aON", first.method_25369().string());

        LootfilterClient.mainEnabled = false;
        LootfilterClient.keepNethSword = false;
        // A new launcher reloads the saved file, so flags cleared only in memory come back true.
        game = new Launcher(640, 360);
        assertTrue(LootfilterClient.mainEnabled);
        assertTrue(LootfilterClient.keepNethSword);
    }
}
