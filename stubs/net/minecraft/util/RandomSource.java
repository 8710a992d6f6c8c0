// Stand-in for Minecraft's RandomSource: random floats in [0, 1).
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    float m_188501_();

    static RandomSource create() {
        return new Random()::nextFloat;
    }
}
