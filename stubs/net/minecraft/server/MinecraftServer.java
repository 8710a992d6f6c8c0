// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /**
     * One level for the whole server, whereas Minecraft keeps one per dimension.
     */
    public final Level level = new Level(false);
    private final Advancements advancements = new Advancements();

    public Advancements m_129889_() {
        return advancements;
    }

    /** The advancements the server knows, by id. */
    public static final class Advancements {
        public final Map<ResourceLocation, Advancement> byId = new HashMap<>();

        public Advancement m_136041_(ResourceLocation id) {
            return byId.get(id);
        }
    }
}
