/*
 * Regeneration buff driven by repeated onUpdate calls with the mob and its key. It reads the
 * shared last-damage timestamps kept in LordsMain and heals by the configured amount for its
 * level.
 */
package com.torledor.bacchanalianmobs.lords.buff;

import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;

import net.minecraft.entity.EntityLiving;

public class BuffRegeneration extends LordBuff {
    public BuffRegeneration(int buffLevel) {
        super(EnumBuffType.REGENERATION, buffLevel);
    }

    // Heals once per second, but only after the regeneration timeout since the last damage taken
    public void onUpdate(EntityLiving mob, EntityKey mobKey) {
        // A mob with no timestamp yet gets 0 stored in the shared map, so it may heal once the
        // counter divided by 20 reaches the timeout.
        if (mob.field_70173_aa % 20 == 0 && mob.func_110143_aJ() < mob.func_110138_aP() &&
                mob.field_70173_aa / 20 - LordsMain.LORD_LAST_TIMESTAMP_DAMAGE_TOOK.computeIfAbsent(mobKey, v -> 0L) >=
                        LordsConfigHandler.getRegenerationTimeout()) {
            // The heal is capped at the gap between the two values compared above: a configured
            // amount of 4 with a gap of 2 heals 2.
            mob.func_70691_i(Math.min(LordsConfigHandler.getBuffAmount(type, buffLevel),
                    (mob.func_110138_aP() - mob.func_110143_aJ())));
        }
    }
}
