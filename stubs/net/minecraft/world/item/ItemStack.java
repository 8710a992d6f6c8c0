// Stand-in for Minecraft's ItemStack; EMPTY has no item.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /**
     * Gives the stored item even for an empty stack, so EMPTY gives null, where Minecraft gives
     * air for any empty stack.
     */
    public Item m_41720_() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return item == null ? ImmutableMultimap.of() : item.getAttributeModifiers(slot);
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return tag.members.contains(item);
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    /** The tooltip as the game builds it: the name, the item's hover text, then ItemTooltipEvent. */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        // The first line is the registry id, where Minecraft shows the display name.
        lines.add(Component.m_237113_(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(item))));
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, TooltipFlag.NORMAL);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }
}
