/*
 * Lists the buff types; updateEveryTick is true only for REGENERATION, the type whose buff class
 * has an onUpdate taking a mob and key.
 */
package com.torledor.bacchanalianmobs.lords.buff.main;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

public enum EnumBuffType implements SerializableEnum {
    HEALTH,
    REGENERATION,
    ENVIRONMENT_DAMAGE,
    ATTACK_DAMAGE,
    MOVEMENT_SPEED,
    SIGHT;

    public static boolean updateEveryTick(EnumBuffType buffType) {
        return buffType == REGENERATION;
    }
}
