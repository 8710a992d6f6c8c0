// Stand-in for Minecraft's RandomSource: random floats in [0, 1).
package net.minecraft.util;

@FunctionalInterface
public interface RandomSource {
    float m_188501_();
}
