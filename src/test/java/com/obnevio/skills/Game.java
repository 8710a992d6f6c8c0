/*
 * Shared set-up for the test classes: the static block loads the host once and turns any failure
 * into ExceptionInInitializerError, so every class touching Game fails with it. login fixes the
 * level's game time at 100 and fires the login event, which gives a new player its skill data. The
 * other helpers read and write the player's persistent Skills compound under keys made of the
 * skill name plus _level or _xp, and find bottles by the id skills:<skill>_skill_bottle.
 */
package com.obnevio.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

/** The host's side in tests: the mod is loaded once, and each test logs in players of its own. */
final class Game {
    static {
        try {
            Host.load();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    private Game() {
    }

    static ServerPlayer login() throws Exception {
        // Warning cooldown tests count from this fixed time, for example 124 and 125.
        Host.SERVER.level.gameTime = 100;
        ServerPlayer player = new ServerPlayer(Host.SERVER);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    static CompoundTag skills(Player player) {
        return player.getPersistentData().m_128469_("Skills");
    }

    static int level(Player player, String skill) {
        return skills(player).m_128451_(skill + "_level");
    }

    static int xp(Player player, String skill) {
        return skills(player).m_128451_(skill + "_xp");
    }

    static void setLevel(Player player, String skill, int level) {
        skills(player).m_128405_(skill + "_level", level);
    }

    static String last(Player player) {
        return player.messages.get(player.messages.size() - 1);
    }

    static ItemStack hold(Player player, Item item) {
        // Two items, so one consumed bottle leaves a count of 1 that tests can check.
        ItemStack stack = new ItemStack(item, 2);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    static Item bottle(String skill) {
        return ForgeRegistries.ITEMS.get(new ResourceLocation("skills", skill + "_skill_bottle"));
    }
}
