// Stand-in for Minecraft's Tier and the vanilla Tiers.
package net.minecraft.world.item;

public enum Tier {
    /**
     * Holds no durability, mining speed or enchantability.
     */
    WOOD(0, 0), STONE(1, 1), IRON(2, 2), DIAMOND(3, 3), GOLD(0, 0), NETHERITE(4, 4);

    private final int level;
    public final float attackDamageBonus;

    Tier(int level, float attackDamageBonus) {
        this.level = level;
        this.attackDamageBonus = attackDamageBonus;
    }

    public int m_6604_() {
        return level;
    }
}
