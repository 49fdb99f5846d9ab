/*
 * Health buff that only records its type and level through LordBuff and adds no behaviour.
 */
package com.torledor.bacchanalianmobs.lords.buff;

import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;

public class BuffHealth extends LordBuff {

    public BuffHealth(int buffLevel) {
        super(EnumBuffType.HEALTH, buffLevel);
    }
}
