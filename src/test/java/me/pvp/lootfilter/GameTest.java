package me.pvp.lootfilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;
import net.minecraft.class_1799;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts a new game through the launcher with no lootfilter.json, so the mod loads its
 * defaults, and reads what the game printed.
 */
abstract class GameTest {
    static final Path CONFIG = Path.of("config", "lootfilter.json");
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Launcher game;

    @BeforeEach
    void startGame() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
        System.setOut(new PrintStream(printed, true));
        game = new Launcher(640, 360);
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(STDOUT);
    }

    /** Runs the launcher commands and returns what they printed. */
    String run(String... commands) throws IOException {
        printed.reset();
        for (String command : commands) {
            game.execute(command);
        }
        return printed.toString();
    }

    String slot(int slot) {
        class_1799 stack = game.client.field_1724.method_31548().method_5438(slot);
        return stack.toString();
    }

    static String config() throws IOException {
        return Files.readString(CONFIG);
    }
}
