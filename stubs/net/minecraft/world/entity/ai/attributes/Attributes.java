// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0);
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness", 0.0);
    /**
     * Default 1.0 here; Minecraft's attack damage default is 2.0.
     */
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 1.0);
}
