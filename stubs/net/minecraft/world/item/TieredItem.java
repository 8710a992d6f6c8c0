// Stand-in for Minecraft's TieredItem, with its main-hand attack damage.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private static final UUID ATTACK_DAMAGE_ID = UUID.fromString("cb3f55d3-645c-4f38-a497-9c13a33db5cf");
    private final Tier tier;
    private final float attackDamage;

    /** attackDamage is the item's own, before the tier's bonus. */
    public TieredItem(Tier tier, float attackDamage, Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = attackDamage;
    }

    public Tier m_43314_() {
        return tier;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return ImmutableMultimap.of();
        // Only attack damage is modified, where Minecraft's weapons and tools add an attack speed
        // modifier too.
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_ID, "Weapon modifier",
                attackDamage + tier.attackDamageBonus, AttributeModifier.Operation.ADDITION));
    }
}
