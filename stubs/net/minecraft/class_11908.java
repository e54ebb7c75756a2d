// Stand-in for the host (Minecraft): a key input, its GLFW key code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
