// Stand-in for Minecraft's Blocks: a few vanilla blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.Tags;

public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block(), BlockTags.f_144282_);
    public static final Block DIRT = register("dirt", new Block(), BlockTags.f_144283_);
    public static final Block IRON_ORE = register("iron_ore", new Block(), Tags.Blocks.ORES, BlockTags.f_144282_);
    public static final Block OAK_LOG = register("oak_log", new Block(), BlockTags.f_13106_);
    public static final Block WHEAT = register("wheat", new CropBlock());
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock());

    @SafeVarargs
    private static Block register(String id, Block block, TagKey<Block>... tags) {
        // Block tags get their members here in code, not from data packs as in Minecraft.
        for (TagKey<Block> tag : tags) tag.members.add(block);
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
    }
}
