// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;

public class PickaxeItem extends TieredItem {
    /**
     * Takes no attack speed, unlike Minecraft's.
     */
    public PickaxeItem(Tier tier, float attackDamage, Properties properties) {
        super(tier, attackDamage, properties);
    }
}
