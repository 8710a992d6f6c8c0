// Stand-in for Minecraft's CreativeModeTabs: the keys of the vanilla tabs.
package net.minecraft.world.item;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    /**
     * Leaves out Minecraft's hotbar, search, operator and inventory tabs.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = Stream.of("building_blocks", "colored_blocks",
            "natural_blocks", "functional_blocks", "redstone_blocks", "tools_and_utilities", "combat",
            "food_and_drinks", "ingredients", "spawn_eggs").map(ResourceKey::<CreativeModeTab>create).toList();
    public static final ResourceKey<CreativeModeTab> f_256869_ = ALL.get(5);
    public static final ResourceKey<CreativeModeTab> COMBAT = ALL.get(6);
    public static final ResourceKey<CreativeModeTab> f_256968_ = ALL.get(8);
}
