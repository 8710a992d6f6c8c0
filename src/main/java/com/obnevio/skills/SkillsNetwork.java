/*
 * Owns the mod's network channel and its one message type. register must run before any send so
 * the sync packet has an id and codec, and sendTo delivers a packet only to the given player. Both
 * sides accept only protocol version "1", so a peer reporting another version is refused.
 */
package com.obnevio.skills;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SkillsNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Ids are handed out from 0 in registration order.
     */
    private static int packetId = 0;

    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(SkillsMod.MODID, "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    private SkillsNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                SkillsSyncPacket.class,
                SkillsSyncPacket::encode,
                SkillsSyncPacket::decode,
                SkillsSyncPacket::handle
        );
    }

    public static void sendTo(ServerPlayer player, SkillsSyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
