package com.torledor.bacchanalianmobs.etc.utils.object;

import net.minecraft.entity.EntityLiving;

/**
 * The exact position of an entity at the moment it was made; later movement does not change it.
 */
public class BlockPosExact {

    private final double posX;
    private final double posY;
    private final double posZ;

    /**
     * The coordinates are copied as primitives and no reference to the entity is kept, so the
     * snapshot never follows it.
     */
    public BlockPosExact(EntityLiving entity) {
        this.posX = entity.field_70165_t;
        this.posY = entity.field_70163_u;
        this.posZ = entity.field_70161_v;
    }

    public double getPosX() {
        return posX;
    }

    public double getPosY() {
        return posY;
    }

    public double getPosZ() {
        return posZ;
    }
}
