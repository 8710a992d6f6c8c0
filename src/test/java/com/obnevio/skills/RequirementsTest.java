/*
 * Checks level requirements on tools, weapons and armour: cancelled clicks, attacks and breaks,
 * action-bar warnings and their cooldown, armour removed when defense is too low, tooltip
 * requirement lines, balance changes chosen by dungeons_and_combat advancements, and skill
 * bottles. Helpers log a player in, mark advancements done and post an END-phase player tick with
 * a chosen tick count, which the periodic checks read; the client side goes through
 * Minecraft.m_91087_() and the static ClientSkills.
 */
package com.obnevio.skills;

import static com.obnevio.skills.Game.hold;
import static com.obnevio.skills.Game.last;
import static com.obnevio.skills.Game.post;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Requirements, warnings, tooltips, the class balance and skill bottles. */
class RequirementsTest {
    /**
     * Expected warnings for a level-0 player naming the skill, the required level and the current
     * one.
     */
    private static final String SWORD_WARNING = "[action bar] Нужен навык: Бой 35 ур. Сейчас: 0.";
    private static final String ARMOR_WARNING = "[action bar] Нужен навык: Защита 35 ур. Сейчас: 0.";

    private static String firstRequirement(Item item) {
        return new ItemStack(item, 1).getTooltipLines(null).get(1).getString();
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("test", id), item);
    }

    private static boolean rightClickBlock(ServerPlayer player) {
        return post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, BlockPos.ZERO));
    }

    private static boolean rightClickItem(ServerPlayer player) {
        return post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    /**
     * Each advancement goes into the server's lookup by id and into the player's done set, then
     * one tick at count 20 applies whatever balance they select.
     */
    private static ServerPlayer tickedWith(String... advancements) throws Exception {
        ServerPlayer player = Game.login();
        for (String id : advancements) {
            Advancement advancement = new Advancement(new ResourceLocation("dungeons_and_combat", id));
            Host.SERVER.m_129889_().byId.put(advancement.id(), advancement);
            player.m_8960_().done.add(advancement);
        }
        tick(player, 20);
        return player;
    }

    private static void tick(ServerPlayer player, int tickCount) {
        player.f_19797_ = tickCount;
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    private static double value(ServerPlayer player, Attribute attribute) {
        return player.m_21051_(attribute).getValue();
    }

    private static InteractionResult drink(ServerPlayer player) {
        return Game.bottle("combat").m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).result();
    }

    @Test
    void armorBelowDefenseIsMovedToTheInventoryOrDropped() throws Exception {
        ServerPlayer player = Game.login();
        // The diamond chestplate needs defense 35, so at 0 it moves from the chest slot to
        // inventory slot 0 with a warning; with slots 1 to 35 then full of bread, the next event
        // drops it instead. Leather is allowed at 0 and stays worn.
        ItemStack diamond = new ItemStack(Items.DIAMOND_CHESTPLATE, 1);
        player.m_8061_(EquipmentSlot.CHEST, diamond);
        post(new LivingEquipmentChangeEvent(player, EquipmentSlot.CHEST, diamond));
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertSame(Items.DIAMOND_CHESTPLATE, player.m_150109_().items[0].m_41720_());
        assertEquals(ARMOR_WARNING, last(player));
        for (int i = 1; i < 36; i++) player.m_150109_().m_36054_(new ItemStack(Items.BREAD, 1));
        post(new LivingEquipmentChangeEvent(player, EquipmentSlot.CHEST, diamond));
        assertSame(Items.DIAMOND_CHESTPLATE, player.dropped.get(0).m_41720_());
        ItemStack leather = new ItemStack(Items.LEATHER_CHESTPLATE, 1);
        player.m_8061_(EquipmentSlot.CHEST, leather);
        post(new LivingEquipmentChangeEvent(player, EquipmentSlot.CHEST, leather));
        assertSame(leather, player.m_6844_(EquipmentSlot.CHEST));
    }

    @Test
    void titanBalanceFadesWithGrowthAndWornArmorIsCheckedEachSecond() throws Exception {
        // Under the_titan, after the tick at 20, health is 16 and both f_22284_ and f_22285_ read
        // -1.
        ServerPlayer player = tickedWith("the_titan");
        assertEquals(16.0f, player.m_21223_());
        assertEquals(-1.0, value(player, Attributes.f_22284_));
        assertEquals(-1.0, value(player, Attributes.f_22285_));
        // Defense 7 changes nothing at tick 21, but by tick 40 the f_22276_ value is 16.8, so the
        // penalty shrinks as skills grow and is picked up on the 20-tick checks.
        Game.setLevel(player, "defense", 7);
        tick(player, 21);
        assertEquals(16.0f, player.m_21233_());
        tick(player, 40);
        assertEquals(16.8, value(player, Attributes.f_22276_), 1e-9);
        // With combat 35 and defense 7 the penalties are gone by tick 60, and that same check
        // removes a worn chestplate whose defense 35 is unmet, without any equipment event.
        Game.setLevel(player, "combat", 35);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE, 1));
        tick(player, 60);
        assertEquals(20.0f, player.m_21233_());
        assertEquals(0.0, value(player, Attributes.f_22284_));
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertEquals("[action bar] Нужен навык: Защита 35 ур. Сейчас: 7.", last(player));
    }

    @Test
    void firstAdvancementInOrderChoosesTheBalance() throws Exception {
        // The mod's own order decides, not the order the player earned them: the_titan beats
        // the_forgotten_knight, which beats the_oni_slayer. The knight gives 18 and -0.5; the oni
        // slayer keeps 20 and sets f_22281_ to 0.75.
        assertEquals(16.0f, tickedWith("the_forgotten_knight", "the_titan").m_21233_());
        ServerPlayer knight = tickedWith("the_oni_slayer", "the_forgotten_knight");
        assertEquals(18.0f, knight.m_21233_());
        assertEquals(-0.5, value(knight, Attributes.f_22284_));
        ServerPlayer oni = tickedWith("the_oni_slayer");
        assertEquals(20.0f, oni.m_21233_());
        assertEquals(0.75, value(oni, Attributes.f_22281_));
    }

    @Test
    void clicksAndAttacksBelowTheLevelAreCancelled() throws Exception {
        ServerPlayer player = Game.login();
        // Left-clicking stone with an iron pickaxe below mining 15 is cancelled but right-clicking
        // a block with it is not; an iron hoe's right-click on a block needs farming 10.
        Host.SERVER.level.blocks.put(BlockPos.ZERO, Blocks.STONE.defaultState());
        hold(player, Items.IRON_PICKAXE);
        assertTrue(post(new PlayerInteractEvent.LeftClickBlock(player, BlockPos.ZERO)));
        assertEquals("[action bar] Нужен навык: Шахтёрство 15 ур. Сейчас: 0.", last(player));
        assertFalse(rightClickBlock(player));
        hold(player, Items.IRON_HOE);
        assertTrue(rightClickBlock(player));
        assertEquals("[action bar] Нужен навык: Земледелие 10 ур. Сейчас: 0.", last(player));

        // f_42411_ needs archery 5 and passes once archery is 5, f_42717_ is still refused at 5,
        // and bread is never checked.
        hold(player, Items.f_42411_);
        assertTrue(rightClickItem(player));
        assertEquals("[action bar] Нужен навык: Стрельба 5 ур. Сейчас: 0.", last(player));
        Game.setLevel(player, "archery", 5);
        assertFalse(rightClickItem(player));
        hold(player, Items.f_42717_);
        assertTrue(rightClickItem(player));
        hold(player, Items.BREAD);
        assertFalse(rightClickItem(player));

        Zombie zombie = new Zombie(player.m_9236_());
        // A diamond sword attack is cancelled at combat 0; a wooden sword or an empty hand is not.
        hold(player, Items.DIAMOND_SWORD);
        assertTrue(post(new AttackEntityEvent(player, zombie)));
        assertEquals(SWORD_WARNING, last(player));
        hold(player, Items.WOODEN_SWORD);
        assertFalse(post(new AttackEntityEvent(player, zombie)));
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        assertFalse(post(new AttackEntityEvent(player, zombie)));
    }

    @Test
    void theSameWarningWaitsTwentyFiveTicksOthersDoNot() throws Exception {
        ServerPlayer player = Game.login();
        hold(player, Items.DIAMOND_SWORD);
        post(new AttackEntityEvent(player, player));
        // Login set the time to 100, so at 124 the same sword warning is still held back, while
        // the hoe's different warning appears at once; at 125, 25 ticks after the first, the sword
        // warning shows again.
        Host.SERVER.level.gameTime = 124;
        post(new AttackEntityEvent(player, player));
        assertEquals(1, player.messages.size());
        hold(player, Items.IRON_HOE);
        rightClickBlock(player);
        assertEquals(2, player.messages.size());
        Host.SERVER.level.gameTime = 125;
        hold(player, Items.DIAMOND_SWORD);
        post(new AttackEntityEvent(player, player));
        assertEquals(SWORD_WARNING, last(player));
    }

    @Test
    void tooltipsShowRequirementsAgainstTheReadersLevel() throws Exception {
        ServerPlayer player = Game.login();
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD, 1);
        // With a reader, the line adds their level and is red below the requirement and dark green
        // at 35. The client player is read from ClientSkills (40 after apply), and a null reader
        // gets red with no level shown.
        assertEquals("Требуется: Бой 35  |  У тебя: 0", sword.getTooltipLines(player).get(1).getString());
        assertEquals(ChatFormatting.RED, sword.getTooltipLines(player).get(1).getColor());
        Game.setLevel(player, "combat", 35);
        assertEquals(ChatFormatting.DARK_GREEN, sword.getTooltipLines(player).get(1).getColor());
        ClientSkills.apply(new int[] {40}, null, null);
        assertEquals("Требуется: Бой 35  |  У тебя: 40", sword.getTooltipLines(Minecraft.m_91087_().player).get(1).getString());
        assertEquals(ChatFormatting.RED, sword.getTooltipLines(null).get(1).getColor());
        assertEquals("Требуется: Бой 35", firstRequirement(Items.DIAMOND_SWORD));

        // An iron axe has two requirements, woodcutting 15 then combat 55; the wooden sword has
        // none, so its tooltip is one line.
        List<Component> axe = new ItemStack(Items.IRON_AXE, 1).getTooltipLines(null);
        assertEquals("Требуется: Лесорубство 15", axe.get(1).getString());
        assertEquals("Требуется: Бой 55", axe.get(2).getString());
        assertEquals(1, new ItemStack(Items.WOODEN_SWORD, 1).getTooltipLines(null).size());
    }

    @Test
    void theHigherOfNameAndStatsWinsAndPickaxesComeFirst() {
        // The higher of the level implied by the name and the one implied by tier or stats wins:
        // an iron tiered tool in both tags reads as a pickaxe first with mining 15,
        // obsidian_pickaxe of wood tier gets 35 from its name, gold_pickaxe of netherite tier gets
        // 55, and the wood-tier greatsword and bronze chestplate reach 55 from their numbers.
        Item paxel = register("iron_paxel", new TieredItem(Tier.IRON, 1, new Item.Properties()));
        ItemTags.f_271138_.members.add(paxel);
        ItemTags.f_271360_.members.add(paxel);
        assertEquals("Требуется: Шахтёрство 15", firstRequirement(paxel));
        assertEquals("Требуется: Шахтёрство 10", firstRequirement(Items.IRON_SHOVEL));
        assertEquals("Требуется: Шахтёрство 35", firstRequirement(register("obsidian_pickaxe", new PickaxeItem(Tier.WOOD, 1, new Item.Properties()))));
        assertEquals("Требуется: Шахтёрство 55", firstRequirement(register("gold_pickaxe", new PickaxeItem(Tier.NETHERITE, 1, new Item.Properties()))));
        assertEquals("Требуется: Бой 55", firstRequirement(register("wooden_greatsword", new SwordItem(Tier.WOOD, 9, new Item.Properties()))));
        assertEquals("Требуется: Защита 55", firstRequirement(register("bronze_chestplate", new ArmorItem(EquipmentSlot.CHEST, 4, 3, new Item.Properties()))));
    }

    @Test
    void bottleGivesOneLevelUpToOneHundredOnTheServerOnly() throws Exception {
        ServerPlayer player = Game.login();
        ItemStack stack = hold(player, Game.bottle("combat"));
        Game.setLevel(player, "combat", 9);
        Game.skills(player).m_128405_("combat_xp", 300);
        // At level 9 with 300 XP, one drink gives level 10 and sets XP to 261, one under the 262
        // that level 10 needs; it returns CONSUME, takes one of two items and plays one sound.
        assertEquals(InteractionResult.CONSUME, drink(player));
        assertEquals(261, Game.xp(player, "combat"));
        assertEquals("[chat] Бой повышен бутылочкой до 10 уровня!", last(player));
        assertEquals(1, stack.getCount());
        assertEquals(List.of(SoundEvents.f_12275_), player.sounds);
        // With f_35937_ set the drink still raises the level to 11, yet the count stays 1; at
        // level 100 the drink fails with an action-bar line and consumes nothing.
        player.m_150110_().f_35937_ = true;
        drink(player);
        assertEquals(11, Game.level(player, "combat"));
        Game.setLevel(player, "combat", 100);
        assertEquals(InteractionResult.FAIL, drink(player));
        assertEquals("[action bar] Бой уже максимального уровня.", last(player));
        assertEquals(1, stack.getCount());

        Minecraft client = Minecraft.m_91087_();
        hold(client.player, Game.bottle("combat"));
        // On the client the bottle returns SUCCESS and the held count stays 2.
        assertEquals(InteractionResult.SUCCESS, Game.bottle("combat").m_7203_(client.level, client.player, InteractionHand.MAIN_HAND).result());
        assertEquals(2, client.player.m_21205_().getCount());
        List<Component> lines = new ItemStack(Game.bottle("combat"), 1).getTooltipLines(null);
        assertEquals("+1 уровень навыка: Бой", lines.get(1).getString());
        assertEquals("Не зависит от текущего XP.", lines.get(2).getString());
    }
}
