// Stand-in for Minecraft's ServerPlayer, with its advancements.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server) {
        super(server.level);
        this.f_8924_ = server;
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public static final class PlayerAdvancements {
        public final Set<Advancement> done = new HashSet<>();

        /**
         * Done here is plain membership of the done set, while Minecraft works it out from the
         * advancement's criteria.
         */
        public Progress m_135996_(Advancement advancement) {
            return new Progress(done.contains(advancement));
        }
    }

    public record Progress(boolean m_8193_) {
    }
}
