// Stand-in for Minecraft's Items: a few vanilla items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42713_ = register("trident", new Item(new Item.Properties().m_41487_(1)));
    /**
     * Unlike Minecraft's, these tool constructors take no attack speed.
     */
    public static final Item WOODEN_SWORD = register("wooden_sword", new SwordItem(Tier.WOOD, 3, tool()), ItemTags.f_271388_);
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(Tier.DIAMOND, 3, tool()), ItemTags.f_271388_);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tier.IRON, 1, tool()), ItemTags.f_271360_);
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(Tier.IRON, 1.5f, tool()), ItemTags.f_271138_);
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tier.IRON, 6, tool()), ItemTags.f_271207_);
    public static final Item IRON_HOE = register("iron_hoe", new HoeItem(Tier.IRON, -2, tool()), ItemTags.f_271298_);
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new ArmorItem(EquipmentSlot.CHEST, 3, 0, tool()));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, 8, 2, tool()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()));

    private static Item.Properties tool() {
        return new Item.Properties().m_41487_(1);
    }

    @SafeVarargs
    private static Item register(String id, Item item, TagKey<Item>... tags) {
        // Tags get their members here in code, where Minecraft fills item tags from data packs.
        for (TagKey<Item> tag : tags) tag.members.add(item);
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
    }
}
