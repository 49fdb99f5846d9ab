// Stand-in for Minecraft 1.12.2's EntityDamageSource (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends net.minecraft.util.DamageSource {
    protected Entity field_76386_o;

    public EntityDamageSource(String damageType, Entity source) {
        super(damageType);
        this.field_76386_o = source;
    }

    @Override
    public Entity func_76346_g() {
        return field_76386_o;
    }

    @Override
    public String toString() {
        return "EntityDamageSource(" + field_76373_n + ", " + field_76386_o + ")";
    }
}
