// Stand-in for the host (Minecraft): SlotActionType; field_7795 is the throw click.
package net.minecraft;

public enum class_1713 {
    field_7795
}
