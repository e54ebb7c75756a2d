/*
 * Writes lootfilter.json by hand and starts a new game so the mod loads it. The test then checks
 * the static settings in LootfilterClient: values clamped, ids normalised and filtered, and
 * defaults when a file fails to parse or holds nulls.
 */
package me.pvp.lootfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import launcher.Launcher;
import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    private void startWith(String json) throws Exception {
        Files.writeString(CONFIG, json);
        // The new launcher reruns the mod's initializers, and they read the file just written.
        game = new Launcher(640, 360);
    }

    @Test
    void handWrittenFileIsClampedNormalisedAndFiltered() throws Exception {
        startWith("{\"keepTotem\": true, \"pauseInMenus\": false, \"dropDelayTicks\": 25,"
            + " \"customKeepList\": [\" Stone\", \"minecraft:stone\", \"othermod:Ruby\", \"  \"],"
            + " \"customDisabledList\": [\"stone\", \"dirt\"]}");
        assertTrue(LootfilterClient.keepTotem);
        assertEquals(false, LootfilterClient.pauseInMenus);
        // 25 is above the allowed range, so loading clamps it down to 10.
        assertEquals(10, LootfilterClient.dropDelayTicks);
        // " Stone" is trimmed, lowercased and given the minecraft namespace, so it and the next
        // entry become one; the blank entry is dropped.
        assertEquals(List.of("minecraft:stone", "othermod:ruby"), LootfilterClient.CUSTOM_KEEP_LIST);
        // dirt is expected to be left out because it is not on the keep list.
        assertEquals(Set.of("minecraft:stone"), LootfilterClient.CUSTOM_DISABLED_LIST);
    }

    @Test
    void brokenEmptyOrNullFilesGiveDefaults() throws Exception {
        for (String json : List.of("{\"keepTotem\": tru", "", "{\"customKeepList\": null, \"customDisabledList\": null}")) {
            // Non-default values are set first, so each case shows that loading reset them.
            LootfilterClient.keepTotem = true;
            LootfilterClient.dropDelayTicks = 4;
            LootfilterClient.CUSTOM_KEEP_LIST.add("minecraft:dirt");
            startWith(json);
            assertEquals(false, LootfilterClient.keepTotem);
            assertEquals(0, LootfilterClient.dropDelayTicks);
            assertTrue(LootfilterClient.CUSTOM_KEEP_LIST.isEmpty());
        }
    }
}
