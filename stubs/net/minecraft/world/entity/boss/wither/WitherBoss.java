// Stand-in for Minecraft's WitherBoss: 300 max health, a boss.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherBoss extends LivingEntity {
    public WitherBoss(Level level) {
        super(level, 300);
    }

    @Override
    public boolean m_6072_() {
        return false;
    }
}
