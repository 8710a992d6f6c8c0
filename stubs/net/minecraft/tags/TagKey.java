// Stand-in for Minecraft's TagKey: members that the host fills.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    public final ResourceLocation location;
    public final Set<T> members = new HashSet<>();

    public TagKey(String id) {
        this.location = new ResourceLocation(id);
    }
}
