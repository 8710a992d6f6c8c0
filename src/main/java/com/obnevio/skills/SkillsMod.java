/*
 * Runs a six-skill progression system on the server. Events such as kills, damage taken,
 * projectile hits, block breaking and planting give XP to a skill. Each skill's level and XP are
 * stored in the player's persistent NBT under DATA_KEY, and every change is pushed to the client
 * through SkillsNetwork. Gear requirements come from tool tier, attribute modifiers and
 * registry-id substrings; use events are cancelled or armor is stripped when the player's level is
 * below a requirement. Bottle items each grant one level of a skill, and a global loot modifier
 * adds them to chest loot based on the loot table id. Every 20 ticks, attribute modifiers tied to
 * advancements rebalance early-game stats.
 */
package com.obnevio.skills;

import com.google.common.collect.Multimap;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(SkillsMod.MODID)
public class SkillsMod {
    public static final String MODID = "skills";

    /**
     * Both deferred registers only take effect once the constructor attaches them to the mod event
     * bus.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);

    /**
     * Every registration below names its item "<skill id>_skill_bottle", so changing a Skill id
     * renames the registered item.
     */
    private static final RegistryObject<Item> COMBAT_SKILL_BOTTLE = registerSkillBottle(Skill.COMBAT);
    private static final RegistryObject<Item> ARCHERY_SKILL_BOTTLE = registerSkillBottle(Skill.ARCHERY);
    private static final RegistryObject<Item> MINING_SKILL_BOTTLE = registerSkillBottle(Skill.MINING);
    private static final RegistryObject<Item> WOODCUTTING_SKILL_BOTTLE = registerSkillBottle(Skill.WOODCUTTING);
    private static final RegistryObject<Item> FARMING_SKILL_BOTTLE = registerSkillBottle(Skill.FARMING);
    private static final RegistryObject<Item> DEFENSE_SKILL_BOTTLE = registerSkillBottle(Skill.DEFENSE);

    /**
     * The registry object for this codec is what SkillBottleChestLootModifier.codec() returns,
     * which ties the serialized modifier back to this registration.
     */
    private static final RegistryObject<Codec<? extends IGlobalLootModifier>> SKILL_BOTTLE_CHEST_LOOT = LOOT_MODIFIERS.register(
            "skill_bottle_chest_loot",
            () -> SkillBottleChestLootModifier.CODEC
    );

    /**
     * The creative tab builder and containsSkillBottle both read from this list, so any new bottle
     * must be added here as well to be shown in the tab and counted in loot.
     */
    private static final List<RegistryObject<Item>> SKILL_BOTTLES = List.of(
            COMBAT_SKILL_BOTTLE,
            ARCHERY_SKILL_BOTTLE,
            MINING_SKILL_BOTTLE,
            WOODCUTTING_SKILL_BOTTLE,
            FARMING_SKILL_BOTTLE,
            DEFENSE_SKILL_BOTTLE
    );

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Skill data lives under this key. OLD_DATA_KEY is only read, never written: skillsTag and
     * onPlayerClone copy it over to DATA_KEY.
     */
    private static final String DATA_KEY = "Skills";
    private static final String OLD_DATA_KEY = "CodexSkills";
    /**
     * Level cap. xpToNext returns 0 at this level, and that is what stops the level-up loop in
     * addXp.
     */
    private static final int MAX_LEVEL = 100;
    /**
     * The fixed UUIDs let setTransientModifier find and replace the same modifier on each pass
     * rather than adding a new one every 20 ticks.
     */
    private static final UUID CLASS_HEALTH_BALANCE_ID = UUID.fromString("5b846eaa-5e3f-4f50-bd30-b68c20a0c571");
    private static final UUID CLASS_ARMOR_BALANCE_ID = UUID.fromString("416139b9-f25f-45f5-9fdd-7f3d1ce4a899");
    private static final UUID CLASS_TOUGHNESS_BALANCE_ID = UUID.fromString("b97d0561-0fd2-4cc3-8e3a-6a1e6c0db9e7");
    private static final UUID CLASS_ATTACK_BALANCE_ID = UUID.fromString("ded1f3b9-97b3-42a0-b0bf-5a6aa7e1526e");

    public SkillsMod() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        LOOT_MODIFIERS.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onBuildCreativeTabContents);
        SkillsNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
        LOGGER.info("Skills loaded");
    }

    /**
     * Each bottle item is created lazily by the supplier and keeps its Skill, which addBottleLevel
     * uses when the bottle is used.
     */
    private static RegistryObject<Item> registerSkillBottle(Skill skill) {
        return ITEMS.register(
                skill.id + "_skill_bottle",
                () -> new SkillBottleItem(skill, new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON))
        );
    }

    private void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // All six bottles go into just these two tab keys, in SKILL_BOTTLES order.
        if (event.getTabKey() == CreativeModeTabs.f_256869_ || event.getTabKey() == CreativeModeTabs.f_256968_) {
            for (RegistryObject<Item> bottle : SKILL_BOTTLES) {
                event.m_246326_(bottle.get());
            }
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Plain "/skills" prints the summary. "/skills reset" is gated by the source check with 2,
        // removes both the current and legacy keys, then rebuilds zeroed data. Because warn
        // timestamps are stored in the same tag, the reset clears them too.
        dispatcher.register(Commands.m_82127_("skills")
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    sendSkillSummary(player);
                    return 1;
                })
                .then(Commands.m_82127_("reset")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            player.getPersistentData().m_128473_(DATA_KEY);
                            player.getPersistentData().m_128473_(OLD_DATA_KEY);
                            initSkills(player);
                            syncToClient(player);
                            player.m_213846_(Component.m_237113_("Навыки сброшены.").m_130940_(ChatFormatting.YELLOW));
                            return 1;
                        }))
        );

        // "codexskills" does the same thing as plain "/skills" but has no reset subcommand.
        dispatcher.register(Commands.m_82127_("codexskills")
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    sendSkillSummary(player);
                    return 1;
                }));
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // initSkills fills in any missing keys before the first sync, so a new player's client
        // receives zeros for every skill.
        if (event.getEntity() instanceof ServerPlayer player) {
            initSkills(player);
            syncToClient(player);
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Death and End-exit clones both carry skills over, and the current key is preferred over
        // the legacy one.
        CompoundTag oldData = event.getOriginal().getPersistentData();
        // DATA_KEY takes priority, so when the old player had both keys the legacy one is ignored.
        // The stored tag goes under DATA_KEY on the new entity, so legacy data is migrated during
        // cloning as well.
        if (oldData.m_128425_(DATA_KEY, 10)) {
            event.getEntity().getPersistentData().m_128365_(DATA_KEY, oldData.m_128469_(DATA_KEY).m_6426_());
        } else if (oldData.m_128425_(OLD_DATA_KEY, 10)) {
            event.getEntity().getPersistentData().m_128365_(DATA_KEY, oldData.m_128469_(OLD_DATA_KEY).m_6426_());
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            syncToClient(player);
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a server player count, and players are excluded as targets.
        // Example: a non-player target with m_21233_ of 20 gives 10 + round(15) = 25. If m_6072_
        // is false, 120 is added (145), and the total is capped at 180.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            LivingEntity target = event.getEntity();
            if (target instanceof Player) return;
            int xp = 10 + Math.round(target.m_21233_() * 0.75f);
            if (!target.m_6072_()) xp += 120;
            addXp(player, Skill.COMBAT, Math.min(xp, 180));
        }
    }


    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        // Defense XP scales with damage received by the player. Example: 2.5 damage gives 2 +
        // round(20) = 22. A tiny 0.01 rounds to 0, which is lifted to 1, giving 3. The 120 cap
        // applies from about 14.7 damage upward.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getAmount() <= 0.0f) return;
        int xp = 2 + Math.max(1, Math.round(event.getAmount() * 8.0f));
        addXp(player, Skill.DEFENSE, Math.min(xp, 120));
    }

    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (!(projectile.m_19749_() instanceof ServerPlayer player)) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit)) return;
        if (!(hit.m_82443_() instanceof LivingEntity target)) return;
        if (target instanceof Player) return;

        int xp = 6;
        if (projectile instanceof AbstractArrow) xp += 4;
        xp += Math.min(12, Math.round(target.m_21233_() / 6.0f));
        addXp(player, Skill.ARCHERY, xp);
    }

    @SubscribeEvent
    public void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isArmorSlot(event.getSlot())) return;
        if (event.getTo().m_41619_()) return;

        Optional<Requirement> required = armorRequirement(event.getTo());
        if (required.isEmpty()) return;
        if (hasLevel(player, required.get())) return;

        // The stack is copied before the slot is cleared so the item isn't lost. It goes back into
        // the inventory if there is room; otherwise it is dropped next to the player.
        ItemStack blocked = event.getTo().m_41777_();
        player.m_8061_(event.getSlot(), ItemStack.f_41583_);
        if (!player.m_150109_().m_36054_(blocked)) {
            player.m_36176_(blocked, false);
        }
        // Each slot has its own warn key, so unequipping several pieces at once still warns about
        // each one, subject to the 25-tick throttle.
        warn(player, "armor_" + event.getSlot().m_20751_(), required.get());
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.f_19797_ % 20 != 0) return;

        applyClassBalance(player);

        // This pass checks all four armor slots regardless of the change event, so worn pieces
        // that no longer meet requirements (for example after "/skills reset") are removed too.
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = player.m_6844_(slot);
            Optional<Requirement> required = armorRequirement(stack);
            if (required.isEmpty()) continue;
            if (!hasLevel(player, required.get())) {
                ItemStack blocked = stack.m_41777_();
                player.m_8061_(slot, ItemStack.f_41583_);
                if (!player.m_150109_().m_36054_(blocked)) {
                    player.m_36176_(blocked, false);
                }
                warn(player, "armor_tick_" + slot.m_20751_(), required.get());
            }
        }
    }

    @SubscribeEvent
    public void onBreakBlock(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        BlockState state = event.getState();
        ItemStack held = player.m_21205_();

        Optional<Requirement> blockRequirement = requirementForBlockUse(held, state);
        if (blockRequirement.isPresent() && !hasLevel(player, blockRequirement.get())) {
            event.setCanceled(true);
            warn(player, "block_" + blockRequirement.get().skill.id, blockRequirement.get());
            return;
        }

        // Опыт за обычную полезную работу.
        if (state.m_204336_(BlockTags.f_13106_)) {
            addXp(player, Skill.WOODCUTTING, 4);
        } else if (state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state)) {
            addXp(player, Skill.FARMING, 5);
        } else if (state.m_204336_(Tags.Blocks.ORES)) {
            addXp(player, Skill.MINING, 12);
        } else if (state.m_204336_(BlockTags.f_144282_)) {
            addXp(player, Skill.MINING, 1);
        } else if (state.m_204336_(BlockTags.f_144283_)) {
            addXp(player, Skill.MINING, 1);
        }
    }

    @SubscribeEvent
    public void onPlaceBlock(BlockEvent.EntityPlaceEvent event) {
        // Farming XP for placing crops, saplings, or any block whose registry id contains "seed".
        // Placement itself is never blocked.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Block block = event.getPlacedBlock().m_60734_();
        if (block instanceof CropBlock || block instanceof SaplingBlock || idOf(block).contains("seed")) {
            addXp(player, Skill.FARMING, 1);
        }
    }

    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState target = player.m_9236_().m_8055_(event.getPos());
        Optional<Requirement> requirement = requirementForBlockUse(event.getItemStack(), target);
        if (requirement.isPresent() && !hasLevel(player, requirement.get())) {
            event.setCanceled(true);
            warn(player, "left_" + requirement.get().skill.id, requirement.get());
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack held = event.getItemStack();
        Optional<Requirement> requirement = primaryRequirement(held);
        if (requirement.isPresent() && requirement.get().skill == Skill.FARMING && !hasLevel(player, requirement.get())) {
            event.setCanceled(true);
            warn(player, "right_" + requirement.get().skill.id, requirement.get());
        }
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Optional<Requirement> requirement = combatRequirement(event.getItemStack());
        if (requirement.isPresent() && !hasLevel(player, requirement.get())) {
            event.setCanceled(true);
            warn(player, "item_" + requirement.get().skill.id, requirement.get());
        }
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack weapon = player.m_21205_();
        Optional<Requirement> requirement = combatRequirement(weapon);
        if (requirement.isPresent() && !hasLevel(player, requirement.get())) {
            event.setCanceled(true);
            warn(player, "attack_" + requirement.get().skill.id, requirement.get());
        }
    }

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        // Tooltips fire on both sides. On the client, levels come from the ClientSkills cache
        // filled by syncToClient, indexed by ordinal; on the server, they come from NBT.
        ItemStack stack = event.getItemStack();
        List<Requirement> requirements = displayRequirements(stack);
        if (requirements.isEmpty()) return;

        for (Requirement requirement : requirements) {
            // -1 stands for "no player": the "You have" part is left out, and because
            // displayRequirements only keeps levels above 0, the line is shown in red.
            int current = -1;
            if (event.getEntity() != null) {
                current = event.getEntity().m_9236_().f_46443_
                        ? ClientSkills.getLevel(requirement.skill.ordinal())
                        : getLevel(event.getEntity(), requirement.skill);
            }
            String line = current >= 0
                    ? "Требуется: " + requirement.skill.name + " " + requirement.level + "  |  У тебя: " + current
                    : "Требуется: " + requirement.skill.name + " " + requirement.level;
            event.getToolTip().add(Component.m_237113_(line)
                    .m_130940_(current >= requirement.level ? ChatFormatting.DARK_GREEN : ChatFormatting.RED));
        }
    }

    /**
     * A sync is sent as well, so the client cache matches the numbers printed in chat.
     */
    private static void sendSkillSummary(ServerPlayer player) {
        player.m_213846_(Component.m_237113_("Skills").m_130940_(ChatFormatting.GOLD));
        for (Skill skill : Skill.values()) {
            int level = getLevel(player, skill);
            int xp = getXp(player, skill);
            int next = xpToNext(level);
            player.m_213846_(Component.m_237113_(skill.name + ": " + level + " ур. (" + xp + "/" + next + " XP)")
                    .m_130940_(ChatFormatting.GRAY));
        }
        syncToClient(player);
    }

    /**
     * XP carries across levels, and one large amount can raise several levels. Example: level 0
     * with 40 XP, plus 30, gives 70; 70 ≥ 50, so the player reaches level 1 with 20 XP, short of
     * the 70 needed for level 2. At MAX_LEVEL the loop stops and XP keeps building up.
     */
    private static void addXp(ServerPlayer player, Skill skill, int amount) {
        if (amount <= 0) return;
        CompoundTag tag = skillsTag(player);
        int level = tag.m_128451_(skill.levelKey());
        int xp = tag.m_128451_(skill.xpKey()) + amount;
        boolean leveled = false;

        while (level < MAX_LEVEL && xp >= xpToNext(level)) {
            xp -= xpToNext(level);
            level++;
            leveled = true;
        }

        tag.m_128405_(skill.levelKey(), level);
        tag.m_128405_(skill.xpKey(), Math.max(0, xp));
        syncToClient(player);

        // One chat message is sent per call, showing the final level, even when several levels
        // were gained.
        if (leveled) {
            player.m_213846_(Component.m_237113_(skill.name + " повышен до " + level + " уровня!")
                    .m_130940_(ChatFormatting.GREEN));
        }
    }

    /**
     * Returns false when already at the cap, so SkillBottleItem keeps the bottle. Current XP is
     * kept but clamped below the next threshold so it can't trigger an immediate level-up.
     * Example: level 4 with 200 XP becomes level 5, whose threshold is 50 + 100 + 3 = 153, so XP
     * is set to 152.
     */
    private static boolean addBottleLevel(ServerPlayer player, Skill skill) {
        initSkills(player);
        CompoundTag tag = skillsTag(player);
        int level = tag.m_128451_(skill.levelKey());
        if (level >= MAX_LEVEL) {
            player.m_5661_(Component.m_237113_(skill.name + " уже максимального уровня.")
                    .m_130940_(ChatFormatting.YELLOW), true);
            return false;
        }

        int newLevel = Math.min(MAX_LEVEL, level + 1);
        int xp = tag.m_128451_(skill.xpKey());
        int next = xpToNext(newLevel);
        tag.m_128405_(skill.levelKey(), newLevel);
        tag.m_128405_(skill.xpKey(), next <= 0 ? 0 : Math.min(xp, Math.max(0, next - 1)));
        syncToClient(player);
        player.m_213846_(Component.m_237113_(skill.name + " повышен бутылочкой до " + newLevel + " уровня!")
                .m_130940_(ChatFormatting.GREEN));
        return true;
    }

    /**
     * Quadratic XP curve with integer division. Level 0 needs 50, level 10 needs 50 + 200 + 12 =
     * 262, level 99 needs 50 + 1980 + 1225 = 3255, and MAX_LEVEL needs 0.
     */
    private static int xpToNext(int level) {
        if (level >= MAX_LEVEL) return 0;
        return 50 + level * 20 + (level * level / 8);
    }

    /**
     * Only fills in keys that are missing or don't pass the type-3 check, so existing progress is
     * never overwritten.
     */
    private static void initSkills(Player player) {
        CompoundTag tag = skillsTag(player);
        for (Skill skill : Skill.values()) {
            if (!tag.m_128425_(skill.levelKey(), 3)) tag.m_128405_(skill.levelKey(), 0);
            if (!tag.m_128425_(skill.xpKey(), 3)) tag.m_128405_(skill.xpKey(), 0);
        }
    }

    /**
     * Migrates the legacy key on first access and creates an empty tag if neither key exists.
     * Callers such as addXp and warn write into the returned tag directly and never store it back.
     */
    private static CompoundTag skillsTag(Player player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128425_(DATA_KEY, 10) && persistent.m_128425_(OLD_DATA_KEY, 10)) {
            persistent.m_128365_(DATA_KEY, persistent.m_128469_(OLD_DATA_KEY).m_6426_());
        }
        if (!persistent.m_128425_(DATA_KEY, 10)) persistent.m_128365_(DATA_KEY, new CompoundTag());
        return persistent.m_128469_(DATA_KEY);
    }

    /**
     * Also calls initSkills, so reading a level has the side effect of creating zeroed keys for
     * every skill.
     */
    private static int getLevel(Player player, Skill skill) {
        initSkills(player);
        return skillsTag(player).m_128451_(skill.levelKey());
    }

    private static int getXp(Player player, Skill skill) {
        initSkills(player);
        return skillsTag(player).m_128451_(skill.xpKey());
    }

    private static boolean hasLevel(Player player, Requirement requirement) {
        return getLevel(player, requirement.skill) >= requirement.level;
    }

    /**
     * Throttled per key: a message is suppressed if the same key was used less than 25 game-time
     * units ago. Timestamps are kept next to the skill data, so they last across sessions and are
     * cleared by reset.
     */
    private static void warn(ServerPlayer player, String key, Requirement requirement) {
        CompoundTag tag = skillsTag(player);
        String warnKey = "last_warn_" + key;
        long now = player.m_9236_().m_46467_();
        long last = tag.m_128454_(warnKey);
        if (last + 25L > now) return;
        tag.m_128356_(warnKey, now);
        // Sent with the true flag, the same flag used for the max-level notice in addBottleLevel,
        // whereas level-up announcements use m_213846_.
        player.m_5661_(Component.m_237113_("Нужен навык: " + requirement.skill.name + " " + requirement.level + " ур. Сейчас: " + getLevel(player, requirement.skill) + ".")
                .m_130940_(ChatFormatting.RED), true);
    }

    /**
     * The three arrays are indexed by Skill ordinal, so the enum declaration order is the order
     * the client reads them in. Reordering Skill changes what the client shows for each index.
     */
    private static void syncToClient(ServerPlayer player) {
        initSkills(player);
        int[] levels = new int[Skill.values().length];
        int[] xp = new int[Skill.values().length];
        int[] next = new int[Skill.values().length];
        for (Skill skill : Skill.values()) {
            levels[skill.ordinal()] = getLevel(player, skill);
            xp[skill.ordinal()] = getXp(player, skill);
            next[skill.ordinal()] = xpToNext(levels[skill.ordinal()]);
        }
        SkillsNetwork.sendTo(player, new SkillsSyncPacket(levels, xp, next));
    }

    /**
     * Each call replaces all four modifiers with current values. Once a balance becomes NONE, the
     * old modifiers are removed and no new ones are added.
     */
    private static void applyClassBalance(ServerPlayer player) {
        ClassBalance balance = classBalanceFor(player);
        setTransientModifier(player, Attributes.f_22276_, CLASS_HEALTH_BALANCE_ID, "Skills early class health balance", balance.maxHealth());
        setTransientModifier(player, Attributes.f_22284_, CLASS_ARMOR_BALANCE_ID, "Skills early class armor balance", balance.armor());
        setTransientModifier(player, Attributes.f_22285_, CLASS_TOUGHNESS_BALANCE_ID, "Skills early class toughness balance", balance.armorToughness());
        setTransientModifier(player, Attributes.f_22281_, CLASS_ATTACK_BALANCE_ID, "Skills early class attack balance", balance.attackDamage());

        // The m_21223_ value is lowered to the new m_21233_ value if it is higher, which handles
        // the case where the health modifier has just lowered it.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    private static ClassBalance classBalanceFor(ServerPlayer player) {
        // Ранний баланс классов: штрафы ослабевают по мере роста боя или защиты и исчезают к 35 уровню.
        // Изменения идут через transient-модификаторы.
        int growthLevel = Math.max(getLevel(player, Skill.COMBAT), getLevel(player, Skill.DEFENSE));
        // Scales from 1.0 at growth level 0 to 0 at level 35. Example: a level of 14 gives 1 - 0.4
        // = 0.6, so the first advancement's balance becomes -2.4 health, -0.6 armor and -0.6
        // toughness.
        double earlyFactor = Math.max(0.0, 1.0 - (Math.min(35, growthLevel) / 35.0));
        if (earlyFactor <= 0.0) return ClassBalance.NONE;

        // Advancements are checked in order and the first one the player has wins, so a player
        // with more than one gets the penalty of the earliest match.
        if (hasAdvancement(player, "dungeons_and_combat:the_titan")) {
            return new ClassBalance(-4.0 * earlyFactor, -1.0 * earlyFactor, -1.0 * earlyFactor, 0.0);
        }
        if (hasAdvancement(player, "dungeons_and_combat:the_forgotten_knight")) {
            return new ClassBalance(-2.0 * earlyFactor, -0.5 * earlyFactor, -0.5 * earlyFactor, 0.0);
        }
        if (hasAdvancement(player, "dungeons_and_combat:the_oni_slayer")) {
            // Oni Slayer получает только небольшой штраф к урону на ранних уровнях.
            return new ClassBalance(0.0, 0.0, 0.0, -0.25 * earlyFactor);
        }
        return ClassBalance.NONE;
    }

    private static boolean hasAdvancement(ServerPlayer player, String id) {
        // Returns false when the advancement id isn't loaded on this server, so the class balance
        // is skipped in that case.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(id));
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }

    /**
     * Removing before adding keeps one modifier per UUID. Amounts below 0.01 in absolute value are
     * not added, which removes the modifier once the factor reaches 0.
     */
    private static void setTransientModifier(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        if (instance.m_22111_(uuid) != null) {
            instance.m_22120_(uuid);
        }
        if (Math.abs(amount) < 0.01) return;
        instance.m_22118_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.ADDITION));
    }

    /**
     * Only a non-empty held tool gives a requirement. Shovels and hoes use the tool level minus 5,
     * floored at 0: an iron shovel scores 15 from its material and needs mining 10. Axes only
     * count against blocks in the log tag.
     */
    private static Optional<Requirement> requirementForBlockUse(ItemStack stack, BlockState state) {
        if (stack.m_41619_()) return Optional.empty();
        if (isPickaxe(stack)) return Optional.of(new Requirement(Skill.MINING, toolRequirement(stack)));
        if (isShovel(stack)) return Optional.of(new Requirement(Skill.MINING, Math.max(0, toolRequirement(stack) - 5)));
        if (isAxe(stack) && state.m_204336_(BlockTags.f_13106_)) {
            return Optional.of(new Requirement(Skill.WOODCUTTING, toolRequirement(stack)));
        }
        if (isHoe(stack)) return Optional.of(new Requirement(Skill.FARMING, Math.max(0, toolRequirement(stack) - 5)));
        return Optional.empty();
    }

    /**
     * Checks run in priority order: armor, then swords and ranged items, then the four tool kinds,
     * then the combat fallback. So an axe shows woodcutting here, while its combat requirement is
     * added by displayRequirements.
     */
    private static Optional<Requirement> primaryRequirement(ItemStack stack) {
        if (stack.m_41619_()) return Optional.empty();
        if (isArmor(stack)) return armorRequirement(stack);
        if (isSword(stack) || isRangedWeapon(stack)) {
            return isRangedWeapon(stack) ? rangedRequirement(stack) : combatRequirement(stack);
        }
        if (isPickaxe(stack)) return Optional.of(new Requirement(Skill.MINING, toolRequirement(stack)));
        if (isShovel(stack)) return Optional.of(new Requirement(Skill.MINING, Math.max(0, toolRequirement(stack) - 5)));
        if (isAxe(stack)) return Optional.of(new Requirement(Skill.WOODCUTTING, toolRequirement(stack)));
        if (isHoe(stack)) return Optional.of(new Requirement(Skill.FARMING, Math.max(0, toolRequirement(stack) - 5)));
        return combatRequirement(stack);
    }

    /**
     * Takes the higher of the material score and the name score. Example: an id containing both
     * "netherite" and "crossbow" needs archery 80.
     */
    private static Optional<Requirement> rangedRequirement(ItemStack stack) {
        if (stack.m_41619_() || !isRangedWeapon(stack)) return Optional.empty();
        int byMaterial = materialRequirement(stack);
        int byName = rangedRequirementByName(idOf(stack));
        return Optional.of(new Requirement(Skill.ARCHERY, Math.max(byMaterial, byName)));
    }

    /**
     * Vanilla-style armor uses m_40404_ from ArmorItem. Other items use their highest armor
     * modifier in any armor slot. The result is the higher of the stats score and the material
     * score.
     */
    private static Optional<Requirement> armorRequirement(ItemStack stack) {
        if (stack.m_41619_() || !isArmor(stack)) return Optional.empty();
        int byMaterial = materialRequirement(stack);
        int byStats = 0;
        if (stack.m_41720_() instanceof ArmorItem armor) {
            byStats = armorRequirementByStats(armor.m_40404_(), armorToughness(stack));
        } else {
            byStats = armorRequirementByStats(maxArmorAttribute(stack), armorToughness(stack));
        }
        return Optional.of(new Requirement(Skill.DEFENSE, Math.max(byMaterial, byStats)));
    }

    /**
     * Items that aren't swords, axes, ranged items or weapon-named only count if their main-hand
     * damage is at least 3.0. Ranged items are passed to archery before the damage calculation
     * runs.
     */
    private static Optional<Requirement> combatRequirement(ItemStack stack) {
        if (stack.m_41619_()) return Optional.empty();
        if (!(isSword(stack) || isAxe(stack) || isRangedWeapon(stack) || looksLikeWeapon(stack))) {
            if (!(attackDamage(stack) >= 3.0D)) return Optional.empty();
        }
        if (isRangedWeapon(stack)) return rangedRequirement(stack);
        int byMaterial = materialRequirement(stack);
        int byDamage = combatRequirementByDamage(attackDamage(stack));
        return Optional.of(new Requirement(Skill.COMBAT, Math.max(byMaterial, byDamage)));
    }

    /**
     * The primary requirement comes first, so for an axe the woodcutting line appears above the
     * combat line.
     */
    private static List<Requirement> displayRequirements(ItemStack stack) {
        List<Requirement> result = new ArrayList<>();
        primaryRequirement(stack).ifPresent(req -> addIfUseful(result, req));
        if (isAxe(stack)) {
            // Топор может быть и оружием, и инструментом. Показываем оба требования.
            combatRequirement(stack).ifPresent(req -> addIfUseful(result, req));
        }
        return result;
    }

    /**
     * Drops requirements of level 0 and a second requirement for a skill already in the list, so
     * each skill appears at most once on a tooltip.
     */
    private static void addIfUseful(List<Requirement> result, Requirement requirement) {
        if (requirement.level <= 0) return;
        for (Requirement existing : result) {
            if (existing.skill == requirement.skill) return;
        }
        result.add(requirement);
    }

    private static int toolRequirement(ItemStack stack) {
        int byTier = 0;
        Item item = stack.m_41720_();
        if (item instanceof TieredItem tiered) {
            Tier tier = tiered.m_43314_();
            // Maps the tier value onto requirement levels: 0 → 0, 1 → 5, 2 → 15, 3 → 35, 4 → 55,
            // and anything higher → 70. The material score can still raise the result.
            byTier = switch (tier.m_6604_()) {
                case 0 -> 0;
                case 1 -> 5;
                case 2 -> 15;
                case 3 -> 35;
                case 4 -> 55;
                default -> 70;
            };
        }
        return Math.max(byTier, materialRequirement(stack));
    }

    private static int materialRequirement(ItemStack stack) {
        // The first matching group wins, so order matters: an id containing both "netherite" and
        // "diamond" scores 80, not 35.
        String id = idOf(stack);
        // Чем реже и сильнее материал, тем выше требование. Это кросс-модовая эвристика по id предмета.
        if (containsAny(id, "legendary", "mythic", "void", "god", "awakened")) return 95;
        if (containsAny(id, "dragon", "endgame", "ancient", "netherite")) return 80;
        if (containsAny(id, "mythril", "ender", "star", "soul")) return 65;
        if (containsAny(id, "diamond", "obsidian", "crystal", "amethyst")) return 35;
        if (containsAny(id, "iron", "steel")) return 15;
        if (containsAny(id, "bronze", "copper", "silver", "lead", "tin", "invar")) return 10;
        if (containsAny(id, "stone", "flint", "bone", "chainmail")) return 5;
        if (containsAny(id, "wood", "wooden", "gold", "golden", "leather")) return 0;
        return 0;
    }

    /**
     * Upper bounds are inclusive. Example: modifiers totalling 6 give 7.0 damage, which falls in
     * the ≤ 7.5 band and requires combat 15.
     */
    private static int combatRequirementByDamage(double damage) {
        if (damage <= 4.5D) return 0;
        if (damage <= 5.5D) return 5;
        if (damage <= 6.5D) return 10;
        if (damage <= 7.5D) return 15;
        if (damage <= 8.5D) return 35;
        if (damage <= 10.0D) return 55;
        if (damage <= 13.0D) return 75;
        return 95;
    }

    /**
     * The longer names have to be checked first because substring matching would otherwise catch
     * them too early: "heavy_crossbow" contains "crossbow", and "crossbow" contains "bow".
     */
    private static int rangedRequirementByName(String id) {
        // Стреляющие посохи, жезлы и пистолеты тоже считаются стрельбой.
        if (containsAny(id, "longbow", "heavy_crossbow", "sniper", "rifle", "cannon", "legendary")) return 65;
        if (containsAny(id, "crossbow", "revolver", "pistol", "blaster", "staff", "wand")) return 25;
        if (containsAny(id, "bow", "trident", "spear", "sling")) return 5;
        return 0;
    }

    /**
     * The armor value sets the base band, and toughness can only raise it. Example: armor 6 gives
     * 15, then toughness 2 raises it to 35.
     */
    private static int armorRequirementByStats(double armor, double toughness) {
        int requirement;
        if (armor <= 3.0D) requirement = 0;
        else if (armor <= 5.0D) requirement = 8;
        else if (armor <= 6.0D) requirement = 15;
        else if (armor <= 8.0D) requirement = 35;
        else requirement = 55;
        if (toughness >= 4.0D) requirement = Math.max(requirement, 80);
        else if (toughness >= 3.0D) requirement = Math.max(requirement, 55);
        else if (toughness >= 2.0D) requirement = Math.max(requirement, 35);
        return requirement;
    }

    /**
     * Starts at 1.0 and adds each main-hand attack-damage modifier's m_22218_ value as a plain
     * sum, whatever the modifier's operation.
     */
    private static double attackDamage(ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);
        Collection<AttributeModifier> damageModifiers = modifiers.get(Attributes.f_22281_);
        double damage = 1.0D;
        for (AttributeModifier modifier : damageModifiers) {
            damage += modifier.m_22218_();
        }
        return damage;
    }

    /**
     * Takes the highest value over the four armor slots, so an item counts no matter which slot
     * its modifiers are for.
     */
    private static double maxArmorAttribute(ItemStack stack) {
        double armor = 0.0D;
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            armor = Math.max(armor, attributeAmount(stack, slot, Attributes.f_22284_));
        }
        return armor;
    }

    private static double armorToughness(ItemStack stack) {
        double toughness = 0.0D;
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            toughness = Math.max(toughness, attributeAmount(stack, slot, Attributes.f_22285_));
        }
        return toughness;
    }

    /**
     * Sums every modifier amount for the attribute in the given slot and returns 0 when there are
     * none.
     */
    private static double attributeAmount(ItemStack stack, EquipmentSlot slot, Attribute attribute) {
        double amount = 0.0D;
        for (AttributeModifier modifier : stack.m_41638_(slot).get(attribute)) {
            amount += modifier.m_22218_();
        }
        return amount;
    }

    private static boolean isSword(ItemStack stack) {
        return stack.m_41720_() instanceof SwordItem || stack.m_204117_(ItemTags.f_271388_);
    }

    private static boolean isPickaxe(ItemStack stack) {
        return stack.m_41720_() instanceof PickaxeItem || stack.m_204117_(ItemTags.f_271360_);
    }

    private static boolean isAxe(ItemStack stack) {
        return stack.m_41720_() instanceof AxeItem || stack.m_204117_(ItemTags.f_271207_);
    }

    private static boolean isShovel(ItemStack stack) {
        return stack.m_41720_() instanceof ShovelItem || stack.m_204117_(ItemTags.f_271138_);
    }

    private static boolean isHoe(ItemStack stack) {
        return stack.m_41720_() instanceof HoeItem || stack.m_204117_(ItemTags.f_271298_);
    }

    private static boolean isArmor(ItemStack stack) {
        // Any one of three tests is enough: the class, a positive armor modifier, or an armor word
        // in the id.
        return stack.m_41720_() instanceof ArmorItem || maxArmorAttribute(stack) > 0.0D
                || containsAny(idOf(stack), "helmet", "chestplate", "leggings", "boots", "armor");
    }

    private static boolean isArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
    }

    private static boolean isRangedWeapon(ItemStack stack) {
        // Three specific items match directly. Any other item matches by id substring, so an id
        // with "bow" or "spear" anywhere in it counts as ranged and needs archery rather than
        // combat.
        return stack.m_150930_(Items.f_42411_)
                || stack.m_150930_(Items.f_42717_)
                || stack.m_150930_(Items.f_42713_)
                || containsAny(idOf(stack), "bow", "crossbow", "trident", "spear", "staff", "wand", "gun", "rifle", "pistol", "revolver", "blaster", "cannon", "sling");
    }

    private static boolean looksLikeWeapon(ItemStack stack) {
        return containsAny(idOf(stack), "sword", "blade", "dagger", "mace", "hammer", "katana", "scythe", "rapier", "spear", "halberd");
    }

    /**
     * Returns null (no bottle) for null ids, non-chest tables and excluded boss tables. Vanilla
     * tables are matched by path alone. Example: "chests/abandoned_mineshaft" matches "mine" and
     * gives a mining bottle at a 0.016 chance. Earlier groups take priority over later ones.
     */
    private static BottleLootChoice skillBottleLootChoice(ResourceLocation lootTable) {
        if (lootTable == null) return null;

        String namespace = lootTable.m_135827_().toLowerCase(Locale.ROOT);
        String path = lootTable.m_135815_().toLowerCase(Locale.ROOT);
        String key = namespace.equals("minecraft") ? path : namespace + ":" + path;

        // Бутылочки добавляются только в сундуки, кроме сундуков с наградами за боссов.
        if (!isChestLootTable(path)) return null;
        if (containsAny(key, "end_city", "dragon", "wither", "boss_reward", "final_boss")) return null;

        if (containsAny(key, "fletcher", "archer", "archery", "bow", "outpost", "hunter")) {
            return bottleLoot(ARCHERY_SKILL_BOTTLE, 0.014f);
        }
        if (containsAny(key, "armorer", "armourer", "armor", "armory", "bastion", "fortress", "stronghold", "castle", "keep")) {
            return bottleLoot(DEFENSE_SKILL_BOTTLE, 0.014f);
        }
        if (containsAny(key, "toolsmith", "mason", "mine", "mineshaft", "quarry", "ore", "underground", "cave")) {
            return bottleLoot(MINING_SKILL_BOTTLE, 0.016f);
        }
        if (containsAny(key, "cartographer", "lumber", "woodland", "treehouse", "forest", "woodcutter", "sawmill")) {
            return bottleLoot(WOODCUTTING_SKILL_BOTTLE, 0.013f);
        }
        // A village weaponsmith path would otherwise match "village" here, so it is excluded and
        // reaches the combat group below.
        if (containsAny(key, "farmer", "farm", "field", "crop", "barn", "stable", "windmill", "village") && !key.contains("weaponsmith")) {
            return bottleLoot(FARMING_SKILL_BOTTLE, 0.012f);
        }
        if (containsAny(key, "weaponsmith", "weapon", "dungeon", "tower", "crypt", "catacomb", "grave", "graveyard",
                "citadel", "palace", "ruin", "labyrinth", "battle", "combat", "monster", "bandit", "pillager")) {
            return bottleLoot(COMBAT_SKILL_BOTTLE, 0.015f);
        }
        return null;
    }

    private static boolean isChestLootTable(String path) {
        // The last test, a plain "chest" substring, also covers both prefix forms.
        return path.startsWith("chests/") || path.contains("/chests/") || path.contains("chest");
    }

    private static BottleLootChoice bottleLoot(RegistryObject<Item> item, float chance) {
        return new BottleLootChoice(item, chance);
    }

    /**
     * Used so a table never gets a second bottle when one was already generated.
     */
    private static boolean containsSkillBottle(List<ItemStack> loot) {
        for (ItemStack stack : loot) {
            if (stack.m_41619_()) continue;
            for (RegistryObject<Item> bottle : SKILL_BOTTLES) {
                if (stack.m_41720_() == bottle.get()) return true;
            }
        }
        return false;
    }

    /**
     * Plain substring matching that stops at the first hit. Callers pass ids already lowercased by
     * idOf, so only lowercase needles can match.
     */
    private static boolean containsAny(String text, String... needles) {
        for (String needle : needles) {
            if (text.contains(needle)) return true;
        }
        return false;
    }

    /**
     * Tries the Forge registry first and falls back to the built-in registry. An unregistered item
     * gives an empty id, so every id-based heuristic scores it 0.
     */
    private static String idOf(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return id == null ? "" : id.toString().toLowerCase(Locale.ROOT);
    }

    private static String idOf(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) id = BuiltInRegistries.f_256975_.m_7981_(block);
        return id == null ? "" : id.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * The id is used to build registry names and NBT keys, so renaming an id leaves existing saved
     * progress behind. The name is only used in messages. The declaration order is used as the
     * sync index order.
     */
    private enum Skill {
        COMBAT("combat", "Бой"),
        ARCHERY("archery", "Стрельба"),
        MINING("mining", "Шахтёрство"),
        WOODCUTTING("woodcutting", "Лесорубство"),
        FARMING("farming", "Земледелие"),
        DEFENSE("defense", "Защита");

        private final String id;
        private final String name;

        Skill(String id, String name) {
            this.id = id;
            this.name = name;
        }

        private String levelKey() {
            return id + "_level";
        }

        private String xpKey() {
            return id + "_xp";
        }
    }

    private record Requirement(Skill skill, int level) {
    }

    /**
     * A value of NONE means no modifier is applied, because setTransientModifier skips amounts
     * near 0.
     */
    private record ClassBalance(double maxHealth, double armor, double armorToughness, double attackDamage) {
        private static final ClassBalance NONE = new ClassBalance(0.0, 0.0, 0.0, 0.0);
    }

    private record BottleLootChoice(RegistryObject<Item> item, float chance) {
    }

    /**
     * Each generated loot table with a matching choice gets at most one bottle, rolled once
     * against that choice's chance.
     */
    private static class SkillBottleChestLootModifier extends LootModifier {
        private static final Codec<SkillBottleChestLootModifier> CODEC = RecordCodecBuilder.create(instance ->
                codecStart(instance).apply(instance, SkillBottleChestLootModifier::new)
        );

        private SkillBottleChestLootModifier(LootItemCondition[] conditions) {
            super(conditions);
        }

        @Override
        protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
            BottleLootChoice choice = skillBottleLootChoice(context.getQueriedLootTableId());
            // Loot is left unchanged for tables without a choice and for loot that already
            // contains any skill bottle.
            if (choice == null || containsSkillBottle(generatedLoot)) return generatedLoot;

            RandomSource random = context.m_230907_();
            // Example: with a chance of 0.015, about 15 in 1000 matching chest generations get a
            // single bottle added.
            if (random.m_188501_() < choice.chance()) {
                generatedLoot.add(new ItemStack(choice.item().get(), 1));
            }
            return generatedLoot;
        }

        @Override
        public Codec<? extends IGlobalLootModifier> codec() {
            return SKILL_BOTTLE_CHEST_LOOT.get();
        }
    }

    private static class SkillBottleItem extends Item {
        private final Skill skill;

        private SkillBottleItem(Skill skill, Properties properties) {
            super(properties);
            this.skill = skill;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (level.f_46443_) return InteractionResultHolder.m_19092_(stack, true);
            if (player instanceof ServerPlayer serverPlayer) {
                if (!addBottleLevel(serverPlayer, skill)) {
                    return InteractionResultHolder.m_19100_(stack);
                }
                if (!serverPlayer.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                serverPlayer.m_5496_(SoundEvents.f_12275_, 0.8f, 1.25f);
                return InteractionResultHolder.m_19092_(stack, false);
            }
            return InteractionResultHolder.m_19098_(stack);
        }

        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
            // Both tooltip lines are shown whatever the player's level, and they come before the
            // requirement lines from onTooltip; bottles have no requirements, so none are added.
            tooltip.add(Component.m_237113_("+1 уровень навыка: " + skill.name).m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("Не зависит от текущего XP.").m_130940_(ChatFormatting.DARK_PURPLE));
        }
    }
}
