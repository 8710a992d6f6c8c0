// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = BuiltInRegistries.f_257033_;
    public static final Registry<Block> BLOCKS = BuiltInRegistries.f_256975_;
    public static final Registry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = new Registry<>();

    @SuppressWarnings("unchecked")
    static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        // This stub resolves only the loot modifier serializer key and throws for any other,
        // whereas Forge's DeferredRegister accepts any registry key.
        if (!key.equals(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)) throw new IllegalArgumentException("No registry " + key);
        return (Registry<T>) (Registry<?>) GLOBAL_LOOT_MODIFIER_SERIALIZERS;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.create("forge:global_loot_modifier_serializers");
    }
}
