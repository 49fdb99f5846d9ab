// Stand-in for Minecraft Forge 1.12.2's RenderLivingEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.client.event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted around the rendering of a living entity; x/y/z are its render position relative to the camera. The host's frame posts it for each living entity of the client world. */
public abstract class RenderLivingEvent<T extends EntityLivingBase> extends Event {
    private final EntityLivingBase entity;
    private final float partialRenderTick;
    private final double x;
    private final double y;
    private final double z;

    public RenderLivingEvent(EntityLivingBase entity, float partialRenderTick, double x, double y, double z) {
        this.entity = entity;
        this.partialRenderTick = partialRenderTick;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Returns EntityLivingBase here; Forge's getEntity returns the type parameter T.
     */
    public EntityLivingBase getEntity() {
        return entity;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public static class Post<T extends EntityLivingBase> extends RenderLivingEvent<T> {
        public Post(EntityLivingBase entity, float partialRenderTick, double x, double y, double z) {
            super(entity, partialRenderTick, x, y, z);
        }
    }
}
