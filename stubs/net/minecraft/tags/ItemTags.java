// Stand-in for Minecraft's ItemTags: the tool tags the mod checks.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_271388_ = new TagKey<>("swords");
    public static final TagKey<Item> f_271360_ = new TagKey<>("pickaxes");
    public static final TagKey<Item> f_271207_ = new TagKey<>("axes");
    public static final TagKey<Item> f_271138_ = new TagKey<>("shovels");
    public static final TagKey<Item> f_271298_ = new TagKey<>("hoes");
}
