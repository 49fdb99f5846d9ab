package com.torledor.bacchanalianmobs.lords.ability.utils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/**
 * Posted before a lord teleports itself (trickster), in the form of Forge's EnderTeleportEvent but
 * a type of its own, so ender teleport listeners do not receive it. Cancelling it stops the
 * teleport.
 */
@Cancelable
public class AnotherMobTeleportEvent extends LivingEvent {

    private final double targetX;
    private final double targetY;
    private final double targetZ;
    private final float attackDamage;

    /**
     * The coordinates are the destination the lord will teleport to, posted before it moves so
     * listeners can cancel.
     */
    public AnotherMobTeleportEvent(EntityLivingBase entity, double targetX, double targetY, double targetZ, float attackDamage) {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
        this.attackDamage = attackDamage;
    }

    public double getTargetX() { return targetX; }

    public double getTargetY() { return targetY; }

    public double getTargetZ() { return targetZ; }
}
