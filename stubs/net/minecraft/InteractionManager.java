// Stand-in for the host (Minecraft): the client interaction manager; only the throw click is played.
package net.minecraft;

public final class InteractionManager {
    /**
     * Handler slots 36-44 are hotbar 0-8 and 9-35 are the same inventory slots (0-8 are crafting and
     * armour, not the inventory); button 1 throws the whole stack.
     */
    public void method_2906(int syncId, int slot, int button, class_1713 action, Player player) {
        int index = slot >= 36 ? slot - 36 : slot;
        class_1799 stack = slot < 9 || slot > 44 ? class_1799.EMPTY : player.method_31548().method_5438(index);
        if (stack.method_7960()) {
            System.out.println("nothing to drop in handler slot " + slot);
            return;
        }
        int thrown = button == 1 ? stack.method_7947() : 1;
        player.method_31548().setStack(index, stack.method_7947() == thrown ? class_1799.EMPTY
            : new class_1799(stack.method_7909(), stack.method_7947() - thrown));
        System.out.println("dropped " + new class_1799(stack.method_7909(), thrown) + " from slot " + index);
    }
}
