/*
 * Turns explosions from marked mobs into flaming ones. Each detonation's entity comes from
 * func_94613_c, and when func_74764_b returns true for the BacchanalianMobs_FireCraterEnabled key
 * on its data, the explosion's isFlaming field is set by reflection.
 */
package com.torledor.bacchanalianmobs.features.creeper;

import java.lang.reflect.Field;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.Explosion;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

public class CreeperFireCrater {

    /**
     * Resolved once under either of its two names; findField makes the field accessible for the
     * setBoolean call below.
     */
    private static final Field IS_FLAMING_FIELD = ReflectionHelper.findField(Explosion.class, "isFlaming", "field_77286_a");

    @SubscribeEvent
    public void onExplosionDetonate(ExplosionEvent.Detonate event) {
        EntityLivingBase entity = event.getExplosion().func_94613_c();

        //Skip non mob Explosions.
        if (entity == null)
            return;

        if (entity.getEntityData().func_74764_b("BacchanalianMobs_FireCraterEnabled")) {
            try {
                IS_FLAMING_FIELD.setBoolean(event.getExplosion(), true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
