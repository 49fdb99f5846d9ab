/*
 * Stores one potion effect for a rule: its id, duration, level and a percent chance to apply it.
 */
package com.torledor.bacchanalianmobs.entityconfig.objects;

public class EffectEntry {

    public final String effectId;
    public final int duration;
    public final short level;
    public final byte chanceToApply;

    public EffectEntry(String effectId, int duration, short level) {
        // Leaving out the chance sets it to 100, the same cap OffenseDefensePreApply uses.
        this(effectId, duration, level, (byte) 100);
    }

    public EffectEntry(String effectId, int duration, short level, byte chanceToApply) {

        this.effectId = effectId;
        this.duration = duration;
        this.level = level;
        this.chanceToApply = chanceToApply;
    }
}
