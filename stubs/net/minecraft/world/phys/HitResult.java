// Stand-in for Minecraft's HitResult (a plain one is a block).
package net.minecraft.world.phys;

public class HitResult {
}
