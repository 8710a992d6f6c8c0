// Stand-in for Minecraft's HitResult: what a projectile hit (a plain one is a block).
package net.minecraft.world.phys;

public class HitResult {
}
