// Stand-in for Minecraft's Advancement: an advancement by id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id) {
}
