// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final List<ItemStack> dropped = new ArrayList<>();
    /** Each message as printed: "[chat] ..." or "[action bar] ...". */
    public final List<String> messages = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public Player(Level level) {
        super(level, 20);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * Only records the stack; Minecraft spawns an item entity.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        dropped.add(stack);
    }

    public void m_5661_(Component message, boolean actionBar) {
        String line = (actionBar ? "[action bar] " : "[chat] ") + message.getString();
        messages.add(line);
        System.out.println(line);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public static final class Inventory {
        public final ItemStack[] items = new ItemStack[36];

        Inventory() {
            Arrays.fill(items, ItemStack.f_41583_);
        }

        /**
         * Puts the whole stack into the first empty slot; Minecraft first merges into matching
         * stacks and shrinks the given stack.
         */
        public boolean m_36054_(ItemStack stack) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].m_41619_()) {
                    items[i] = stack;
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Abilities {
        public boolean f_35937_;
    }
}
