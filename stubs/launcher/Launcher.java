// Stand-in for the host (Fabric Loader and the Minecraft client): loads the mod from fabric.mod.json,
// then plays client ticks, keys, mouse and typing from commands, one a line (see README).
package launcher;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.Player;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private static final Map<String, Integer> NAMED_KEYS = Map.of("ENTER", GLFW.GLFW_KEY_ENTER, "TAB", GLFW.GLFW_KEY_TAB,
        "UP", GLFW.GLFW_KEY_UP, "DOWN", GLFW.GLFW_KEY_DOWN, "ESCAPE", GLFW.GLFW_KEY_ESCAPE, "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE);
    private static final int PICTURE_SCALE = 2;

    public final class_310 client;
    private double mouseX;
    private double mouseY;

    public Launcher(int width, int height) throws IOException, ReflectiveOperationException {
        // The host's bootstrap: items registered, and no listener or binding from an earlier game.
        Class.forName("net.minecraft.class_1802");
        // Fabric's events keep their listeners for the life of the process; here both lists are
        // emptied so that each new Launcher holds only the mod's fresh registrations.
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        KeyBindingHelper.REGISTERED.clear();

        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        client = new class_310(width, height);
    }

    /**
     * Only the end-of-tick listeners run here, while Minecraft's client tick also advances the
     * world, player and screen.
     */
    private void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(client);
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(args.length > 0 ? Integer.parseInt(args[0]) : 640, args.length > 1 ? Integer.parseInt(args[1]) : 360);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && launcher.execute(line)) {
            System.out.flush();
        }
    }

    /** Runs one command; false for quit. */
    public boolean execute(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        Player.Inventory inventory = client.field_1724.method_31548();
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "", "#" -> {
            }
            case "quit" -> {
                return false;
            }
            case "give" -> {
                int slot = Integer.parseInt(words[1]);
                // Any id is registered on first use here, so a give can create new items;
                // Minecraft's item registry is frozen after startup.
                inventory.setStack(slot, new class_1799(class_7923.field_41178.register(words[2]), Integer.parseInt(words[3])));
                System.out.println("slot " + slot + ": " + inventory.method_5438(slot));
            }
            case "move" -> {
                int from = Integer.parseInt(words[1]);
                int to = Integer.parseInt(words[2]);
                class_1799 moved = inventory.method_5438(from);
                inventory.setStack(from, inventory.method_5438(to));
                inventory.setStack(to, moved);
                System.out.println("swapped slots " + from + " and " + to);
            }
            case "inv" -> {
                for (int slot = 0; slot < 36; slot++) {
                    if (!inventory.method_5438(slot).method_7960()) {
                        System.out.println("slot " + slot + ": " + inventory.method_5438(slot));
                    }
                }
            }
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    tick();
                }
                System.out.println("ticked " + ticks);
            }
            case "join" -> {
                // Leaving the world: one tick with no player, then the next world's player.
                client.field_1724 = null;
                tick();
                client.field_1724 = new Player();
                System.out.println("joined a new world with an empty inventory");
            }
            case "press" -> {
                String name = words[1].toUpperCase();
                int key = NAMED_KEYS.getOrDefault(name, (int) name.charAt(0));
                if (screen != null) {
                    System.out.println("key " + name + (screen.method_25404(new class_11908(key)) ? ": handled" : ": ignored"));
                } else {
                    KeyBindingHelper.REGISTERED.forEach(binding -> binding.onKeyPressed(key));
                    System.out.println("key " + name + " to the key bindings");
                }
            }
            case "type" -> {
                String text = line.trim().substring(4).trim();
                for (char character : text.toCharArray()) {
                    if (screen != null) {
                        screen.charTyped(character);
                    }
                }
                System.out.println(screen == null ? "no screen" : "typed " + text);
            }
            case "click", "down", "drag", "up", "scroll" -> {
                double x = Double.parseDouble(words[1]);
                double y = Double.parseDouble(words[2]);
                class_11909 click = new class_11909(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
                boolean handled = false;
                if (screen != null) {
                    handled = switch (words[0]) {
                        // A click is a press and a release delivered together, while the real
                        // client sends them as separate input events.
                        case "click" -> screen.method_25402(click, false) | screen.method_25406(click);
                        case "down" -> screen.method_25402(click, false);
                        case "drag" -> screen.method_25403(click, x - mouseX, y - mouseY);
                        case "up" -> screen.method_25406(click);
                        default -> screen.method_25401(x, y, 0, Double.parseDouble(words[3]));
                    };
                }
                mouseX = x;
                mouseY = y;
                System.out.println(words[0] + " " + (int) x + " " + (int) y + (handled ? ": handled" : ": ignored"));
            }
            case "png" -> {
                if (screen == null) {
                    System.out.println("no screen");
                    return true;
                }
                BufferedImage image = new BufferedImage(client.width * PICTURE_SCALE, client.height * PICTURE_SCALE, BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = image.createGraphics();
                graphics.scale(PICTURE_SCALE, PICTURE_SCALE);
                screen.method_25394(new class_332(graphics), (int) mouseX, (int) mouseY, 0);
                graphics.dispose();
                ImageIO.write(image, "png", new File(words[1]));
                System.out.println("saved " + words[1]);
            }
            default -> System.out.println("unknown command: " + line);
        }
        return true;
    }
}
