// Stand-in for Minecraft's CreativeModeTab: only its keys are used.
package net.minecraft.world.item;

public class CreativeModeTab {
}
