/*
 * Exercises server-side progress through posted Forge events and the command dispatcher: the
 * skills and codexskills summaries and reset, login fill-in and carry-over from the older
 * CodexSkills compound, copying on clone, and XP from kills, damage, projectile hits, breaking and
 * planting. Players come either from Game.login, whose login event has already run, or from new
 * ServerPlayer, which has not, so tests post the login or clone event themselves when they need
 * carry-over.
 */
package com.obnevio.skills;

import static com.obnevio.skills.Game.level;
import static com.obnevio.skills.Game.post;
import static com.obnevio.skills.Game.xp;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Commands, the saved data, and the XP that play gives. */
class ProgressTest {
    /**
     * Seeds a compound holding one int under dataKey, so a test can give a player current Skills
     * data or legacy CodexSkills data before the mod sees it.
     */
    private static ServerPlayer withData(ServerPlayer player, String dataKey, String key, int value) {
        CompoundTag data = new CompoundTag();
        data.m_128405_(key, value);
        player.getPersistentData().m_128365_(dataKey, data);
        return player;
    }

    private static ServerPlayer withLegacy(String key, int value) {
        return withData(new ServerPlayer(Host.SERVER), "CodexSkills", key, value);
    }

    private static void kill(ServerPlayer player, LivingEntity target) {
        post(new LivingDeathEvent(target, new DamageSource(player)));
    }

    @Test
    void skillsCommandsPrintTheSummaryAndSync() throws Exception {
        ServerPlayer player = Game.login();
        Game.setLevel(player, "mining", 10);
        // At permission 0 the summary prints a header, then combat as message 1 and mining as
        // message 3. Level 10 needs 262 XP, and the command also syncs, since ClientSkills index 2
        // then reads 10.
        Host.COMMANDS.execute("skills", new CommandSourceStack(0, player));
        assertEquals("[chat] Skills", player.messages.get(0));
        assertEquals("[chat] Бой: 0 ур. (0/50 XP)", player.messages.get(1));
        assertEquals("[chat] Шахтёрство: 10 ур. (0/262 XP)", player.messages.get(3));
        assertEquals(10, ClientSkills.getLevel(2));
        Game.setLevel(player, "mining", 100);
        Host.COMMANDS.execute("codexskills", new CommandSourceStack(0, player));
        // The first summary was a header plus six skill lines, so the second starts at message 7
        // and its mining line is message 10; at level 100 both XP and next show 0.
        assertEquals("[chat] Шахтёрство: 100 ур. (0/0 XP)", player.messages.get(10));
        // A source with no player is refused even at permission 4.
        assertThrows(CommandSyntaxException.class, () -> Host.COMMANDS.execute("skills", new CommandSourceStack(4, null)));
    }

    @Test
    void resetNeedsPermissionTwoAndRemovesBothKeys() throws Exception {
        // The legacy combat level 9 is carried over at login, so the refused reset at permission 0
        // can be seen leaving it at 9.
        ServerPlayer player = withLegacy("combat_level", 9);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertThrows(CommandSyntaxException.class, () -> Host.COMMANDS.execute("skills reset", new CommandSourceStack(0, player)));
        assertEquals(9, level(player, "combat"));
        // At permission 2 the reset zeroes the current data, also removes the legacy CodexSkills
        // compound, confirms in chat and syncs zeros to ClientSkills.
        Host.COMMANDS.execute("skills reset", new CommandSourceStack(2, player));
        assertEquals(0, level(player, "combat"));
        assertFalse(player.getPersistentData().m_128425_("CodexSkills", 10));
        assertEquals("[chat] Навыки сброшены.", Game.last(player));
        assertEquals(0, ClientSkills.getLevel(0));
    }

    @Test
    void loginFillsSixSkillsAndCarriesLegacyDataOnlyWhenCurrentIsAbsent() throws Exception {
        // Login fills in skill keys, checked here through defense_xp; legacy data is copied only
        // when no current Skills data exists, so the player holding both keeps combat 3, not the
        // legacy 9.
        assertTrue(Game.skills(Game.login()).m_128425_("defense_xp", 3));
        ServerPlayer old = withLegacy("farming_level", 4);
        post(new PlayerEvent.PlayerLoggedInEvent(old));
        assertEquals(4, level(old, "farming"));
        assertEquals(4, ClientSkills.getLevel(4));
        ServerPlayer both = withData(withLegacy("combat_level", 9), "Skills", "combat_level", 3);
        post(new PlayerEvent.PlayerLoggedInEvent(both));
        assertEquals(3, level(both, "combat"));
    }

    @Test
    void clonesCarrySkillsAfterDeathAndFromTheEnd() throws Exception {
        ServerPlayer dead = withData(Game.login(), "Skills", "archery_level", 6);
        ServerPlayer respawned = new ServerPlayer(Host.SERVER);
        // The death clone (true) and the clone on returning from the End (false) both copy archery
        // 6; a clone from an original with only legacy data takes the legacy 2 over the 6 already
        // there.
        post(new PlayerEvent.Clone(respawned, dead, true));
        assertEquals(6, level(respawned, "archery"));
        ServerPlayer returned = new ServerPlayer(Host.SERVER);
        post(new PlayerEvent.Clone(returned, dead, false));
        assertEquals(6, level(returned, "archery"));
        post(new PlayerEvent.Clone(respawned, withLegacy("archery_level", 2), true));
        assertEquals(2, level(respawned, "archery"));
    }

    @Test
    void killsGiveCombatXpAcrossLevels() throws Exception {
        ServerPlayer player = Game.login();
        Level level = player.m_9236_();
        // Level 0 needs 50 XP and a zombie gives 25, so the second kill lands on level 1 with 0 XP
        // and posts the level-up line; killing a player or a kill with no attacking player adds
        // nothing.
        kill(player, new Zombie(level));
        assertEquals(25, xp(player, "combat"));
        kill(player, new Zombie(level));
        assertEquals(1, level(player, "combat"));
        assertEquals("[chat] Бой повышен до 1 уровня!", Game.last(player));
        kill(player, new ServerPlayer(Host.SERVER));
        post(new LivingDeathEvent(new Zombie(level), new DamageSource(null)));
        assertEquals(0, xp(player, "combat"));

        ServerPlayer other = Game.login();
        // One wither from level 0 gives level 2 with 60 XP left; from level 99 with 3254 XP, the
        // next wither reaches level 100 and keeps the remainder 179.
        kill(other, new WitherBoss(level));
        assertEquals(2, level(other, "combat"));
        assertEquals(60, xp(other, "combat"));
        Game.setLevel(other, "combat", 99);
        Game.skills(other).m_128405_("combat_xp", 3254);
        kill(other, new WitherBoss(level));
        assertEquals(100, level(other, "combat"));
        assertEquals(179, xp(other, "combat"));
    }

    @Test
    void damageGivesCappedDefenseXp() throws Exception {
        ServerPlayer player = Game.login();
        // Hits of 0.5 and 0.0 damage together leave 6 defense XP; 20 damage from level 0 ends at
        // exactly level 2 with 0 XP.
        post(new LivingDamageEvent(player, 0.5f));
        post(new LivingDamageEvent(player, 0.0f));
        assertEquals(6, xp(player, "defense"));
        ServerPlayer other = Game.login();
        post(new LivingDamageEvent(other, 20.0f));
        assertEquals(2, level(other, "defense"));
        assertEquals(0, xp(other, "defense"));
    }

    @Test
    void projectileHitsOnMobsGiveArcheryXp() throws Exception {
        ServerPlayer player = Game.login();
        Level level = player.m_9236_();
        EntityHitResult zombie = new EntityHitResult(new Zombie(level));
        // An anonymous AbstractArrow hitting a zombie gives 13 archery XP; the three plain
        // Projectile impacts, on a zombie, on a player and on a non-entity result, add 9 between
        // them.
        post(new ProjectileImpactEvent(new AbstractArrow(level, player) { }, zombie));
        assertEquals(13, xp(player, "archery"));
        post(new ProjectileImpactEvent(new Projectile(level, player), zombie));
        post(new ProjectileImpactEvent(new Projectile(level, player), new EntityHitResult(Game.login())));
        post(new ProjectileImpactEvent(new Projectile(level, player), new HitResult()));
        assertEquals(22, xp(player, "archery"));
    }

    @Test
    void breakingChecksTheToolThenGivesXp() throws Exception {
        ServerPlayer player = Game.login();
        Game.hold(player, Items.IRON_PICKAXE);
        // Mining 0 is below the iron pickaxe's 15, so the break is cancelled (post returns true)
        // with an action-bar warning; the hand is then emptied so no tool requirement blocks the
        // breaks below.
        assertTrue(post(new BlockEvent.BreakEvent(Blocks.STONE.defaultState(), player)));
        assertEquals("[action bar] Нужен навык: Шахтёрство 15 ур. Сейчас: 0.", Game.last(player));
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        for (BlockState state : new BlockState[] {Blocks.OAK_LOG.defaultState(), new BlockState(Blocks.WHEAT, 7),
                Blocks.WHEAT.defaultState(), Blocks.IRON_ORE.defaultState(), Blocks.STONE.defaultState(), Blocks.DIRT.defaultState()}) {
            post(new BlockEvent.BreakEvent(state, player));
        }
        // The log gives 4 woodcutting XP, the two wheat states 5 farming XP, and iron ore plus
        // stone 14 mining XP.
        assertEquals(4, xp(player, "woodcutting"));
        assertEquals(5, xp(player, "farming"));
        assertEquals(14, xp(player, "mining"));
    }

    @Test
    void placingCropsSaplingsAndSeedsGivesFarmingXp() throws Exception {
        ServerPlayer player = Game.login();
        // The seed bed is a plain Block tied to farming only by its id; with wheat, the sapling
        // and stone also placed, farming ends at 3.
        Block seeds = BuiltInRegistries.f_256975_.register(new ResourceLocation("test:grass_seed_bed"), new Block());
        for (Block block : new Block[] {Blocks.WHEAT, Blocks.OAK_SAPLING, seeds, Blocks.STONE}) {
            post(new BlockEvent.EntityPlaceEvent(player, block.defaultState()));
        }
        assertEquals(3, xp(player, "farming"));
    }
}
