/*
 * Attack-damage buff whose onAttack hook does nothing. Callers get the scaled damage from
 * getNewAmount, which multiplies the base amount by the configured factor for this buff's type and
 * level.
 */
package com.torledor.bacchanalianmobs.lords.buff;

import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class BuffDamage extends LordBuff {

    public BuffDamage(int buffLevel) {
        super(EnumBuffType.ATTACK_DAMAGE, buffLevel);
    }

    @Override
    public void onAttack(EntityLiving attacker, Entity target, float defaultAmount) {
    }

    public float getNewAmount(float defaultAmount) {
        return defaultAmount * LordsConfigHandler.getBuffAmount(type, buffLevel);
    }
}
