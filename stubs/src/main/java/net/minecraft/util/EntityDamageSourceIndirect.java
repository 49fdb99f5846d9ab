// Stand-in for Minecraft 1.12.2's EntityDamageSourceIndirect (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends net.minecraft.util.EntityDamageSource {
    private final Entity indirectEntity;

    /** source: the projectile (immediate source); indirect: its shooter (true source). */
    public EntityDamageSourceIndirect(String damageType, Entity source, Entity indirect) {
        super(damageType, source);
        this.indirectEntity = indirect;
    }

    @Override
    public Entity func_76364_f() {
        return field_76386_o;
    }

    @Override
    public Entity func_76346_g() {
        return indirectEntity;
    }
}
