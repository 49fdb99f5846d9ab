package com.torledor.bacchanalianmobs.lords.client.utils;

import com.torledor.bacchanalianmobs.etc.proxy.ClientProxy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

/**
 * What the client player looks at within a given distance, found the way the game finds its
 * own mouse-over but with a free range.
 */
public class MouseAndView {

    /**
     * The nearest entity on the player's line of sight that no block hides, else the block hit;
     * null when nothing is within maxDistance.
     */
    @Nullable
    public static RayTraceResult getMouseOver(float partialTicks, float maxDistance) {
        Entity viewer = ClientProxy.client.field_71439_g;
        // Before a world or player exists there is nothing to trace from.
        if (viewer == null || ClientProxy.client.field_71441_e == null) return null;

        Vec3d eyes = viewer.func_174824_e(partialTicks);
        Vec3d look = viewer.func_70040_Z();
        // This is the end of the ray, maxDistance along the look direction from the eyes.
        Vec3d end = eyes.func_72441_c(look.field_72450_a * maxDistance, look.field_72448_b * maxDistance, look.field_72449_c * maxDistance);

        RayTraceResult result = ClientProxy.client.field_71441_e.func_147447_a(eyes, end, false, false, true);
        // Entities count only when nearer than the block hit.
        double nearest = (result != null) ? result.field_72307_f.func_72438_d(eyes) : maxDistance;

        Entity pointedEntity = null;
        Vec3d pointedHit = null;
        // Candidates are entities in the viewer's box, stretched along the whole ray and grown by
        // one block. The viewer itself is left out.
        List<Entity> entities = ClientProxy.client.field_71441_e.func_72839_b(viewer,
                viewer.func_174813_aQ().func_72321_a(look.field_72450_a * maxDistance, look.field_72448_b * maxDistance, look.field_72449_c * maxDistance).func_186662_g(1.0D));
        for (Entity entity : entities) {
            // Entities that cannot be collided with are never picked.
            if (!entity.func_70067_L()) continue;
            AxisAlignedBB box = entity.func_174813_aQ();
            RayTraceResult intercept = box.func_72327_a(eyes, end);
            if (box.func_72318_a(eyes)) {
                // The eyes are inside this entity's box.
                pointedEntity = entity;
                pointedHit = (intercept == null) ? eyes : intercept.field_72307_f;
                // Nearest 0 keeps any later hit outside the eyes from replacing this entity.
                nearest = 0.0D;
            } else if (intercept != null) {
                double distance = eyes.func_72438_d(intercept.field_72307_f);
                // The comparison is strict, so among equal distances the first listed entity
                // stays.
                if (distance < nearest) {
                    pointedEntity = entity;
                    pointedHit = intercept.field_72307_f;
                    nearest = distance;
                }
            }
        }

        // An entity hit is reported instead of the block hit behind it.
        if (pointedEntity != null) return new RayTraceResult(pointedEntity, pointedHit);
        return result;
    }
}
