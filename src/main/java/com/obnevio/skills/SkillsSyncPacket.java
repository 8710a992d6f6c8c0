/*
 * Carries three six-entry arrays (levels, xp, next) from server to client. encode and decode must
 * keep the same array order, since the buffer holds only values with no field tags. handle queues
 * ClientSkills.apply as deferred work and marks the packet handled.
 */
package com.obnevio.skills;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SkillsSyncPacket(int[] levels, int[] xp, int[] next) {
    private static final int SKILL_COUNT = 6;

    public static void encode(SkillsSyncPacket packet, FriendlyByteBuf buffer) {
        writeArray(buffer, packet.levels);
        writeArray(buffer, packet.xp);
        writeArray(buffer, packet.next);
    }

    public static SkillsSyncPacket decode(FriendlyByteBuf buffer) {
        return new SkillsSyncPacket(readArray(buffer), readArray(buffer), readArray(buffer));
    }

    public static void handle(SkillsSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // apply runs later through enqueueWork rather than directly in the handler, and it clamps
        // negatives and zero thresholds itself.
        context.enqueueWork(() -> ClientSkills.apply(packet.levels, packet.xp, packet.next));
        context.setPacketHandled(true);
    }

    /**
     * Always writes exactly SKILL_COUNT values, padding short arrays with 0 and dropping extras,
     * so readArray's fixed count lines up.
     */
    private static void writeArray(FriendlyByteBuf buffer, int[] values) {
        for (int i = 0; i < SKILL_COUNT; i++) {
            int value = i < values.length ? values[i] : 0;
            buffer.m_130130_(value);
        }
    }

    private static int[] readArray(FriendlyByteBuf buffer) {
        int[] values = new int[SKILL_COUNT];
        for (int i = 0; i < SKILL_COUNT; i++) {
            values[i] = buffer.m_130242_();
        }
        return values;
    }
}
