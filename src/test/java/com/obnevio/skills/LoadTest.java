/*
 * Checks what the mod registers at load and how its loot modifier adds a skill bottle to chest
 * loot. roll builds a loot list from the given items and hands it to the host's modifier with a
 * random source that returns the same number on every draw, so 0.0 makes every chance roll pass.
 * The six bottles must have a stack size of 16, be uncommon, and fill both creative tabs in
 * combat-to-defense order.
 */
package com.obnevio.skills;

import static com.obnevio.skills.Game.bottle;
import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.Test;
import standin.Host;

/** What loading sets up, and the chest loot modifier read from the mod's data. */
class LoadTest {
    private static List<ItemStack> roll(String table, float random, Item... generated) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (Item item : generated) loot.add(new ItemStack(item, 1));
        return Host.modifyLoot(new ResourceLocation(table), loot, () -> random);
    }

    private static Item bottleIn(String table) {
        // With every roll at 0.0 the chance always passes, so the result shows only which bottle
        // the path picks, or null when it picks none.
        List<ItemStack> loot = roll("towns:" + table, 0.0f);
        return loot.isEmpty() ? null : loot.get(0).m_41720_();
    }

    @Test
    void loadRegistersBottlesAndChannelAndFillsTwoTabs() {
        List<Item> bottles = List.of("combat", "archery", "mining", "woodcutting", "farming", "defense").stream().map(Game::bottle).toList();
        for (Item bottle : bottles) {
            assertEquals(16, bottle.maxStackSize);
            assertEquals(Rarity.UNCOMMON, bottle.rarity);
        }
        assertNotNull(NetworkRegistry.CHANNELS.get(new ResourceLocation("skills:main")));
        assertEquals(bottles, Host.TABS.get(CreativeModeTabs.f_256869_));
        assertEquals(bottles, Host.TABS.get(CreativeModeTabs.f_256968_));
        assertTrue(Host.TABS.get(CreativeModeTabs.COMBAT).isEmpty());
    }

    @Test
    void keywordChestGetsOneBottleBelowItsChance() {
        // 0.0119 gets the farming bottle while 0.012 gets nothing, so this table's chance sits
        // just under 0.012; a list already holding a bottle stays at one item.
        assertSame(bottle("farming"), roll("towns:chests/farm_house", 0.0119f).get(0).m_41720_());
        assertTrue(roll("towns:chests/farm_house", 0.012f).isEmpty());
        assertEquals(1, roll("towns:chests/farm_house", 0.0f, bottle("archery")).size());
    }

    @Test
    void keywordsFollowTheirOrderAndOnlyNonBossChestsCount() {
        // With two keywords in one path, archer_castle yields archery, castle_mine defense and
        // quarry_lumber mining; the gameplay folder and the minecraft namespace also count, while
        // end_city_dungeon, an entities table and a path with no keyword get nothing.
        assertSame(bottle("archery"), bottleIn("chests/archer_castle"));
        assertSame(bottle("defense"), bottleIn("chests/castle_mine"));
        assertSame(bottle("mining"), bottleIn("chests/quarry_lumber"));
        assertSame(bottle("woodcutting"), bottleIn("chests/lumber_farm"));
        assertSame(bottle("farming"), bottleIn("gameplay/farm_chest"));
        assertSame(bottle("combat"), bottleIn("chests/dungeon"));
        assertSame(bottle("combat"), roll("minecraft:chests/simple_dungeon", 0.0f).get(0).m_41720_());
        assertNull(bottleIn("chests/end_city_dungeon"));
        assertNull(bottleIn("entities/farmer"));
        assertNull(bottleIn("chests/plain"));
    }
}
