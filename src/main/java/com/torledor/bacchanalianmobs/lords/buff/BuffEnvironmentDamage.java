/*
 * Environment-damage buff that multiplies a base damage amount by the configured factor for its
 * type and level. It keeps LordBuff's empty update and attack hooks.
 */
package com.torledor.bacchanalianmobs.lords.buff;

import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;

public class BuffEnvironmentDamage extends LordBuff {

    public BuffEnvironmentDamage(int buffLevel) {
        super(EnumBuffType.ENVIRONMENT_DAMAGE, buffLevel);
    }

    public float getNewAmount(float defaultAmount) {
        return defaultAmount * LordsConfigHandler.getBuffAmount(type, buffLevel);
    }
}
