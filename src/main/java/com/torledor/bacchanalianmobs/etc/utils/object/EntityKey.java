/*
 * Identifies an entity by its dimension id, narrowed to a short, and its numeric entity id, and
 * resolves such keys back to entities through the server. Players and null entities get no key.
 * Keys are equal when both fields match, so they work as map keys, and they can be parsed from a
 * "dimension:id" string.
 */
package com.torledor.bacchanalianmobs.etc.utils.object;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;

import java.util.Objects;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

@Deprecated
public class EntityKey {

    public short dimensionId;
    public int entityId;

    public EntityKey(short dimensionId, int entityId) {
        this.dimensionId = dimensionId;
        this.entityId = entityId;
    }

    /**
     * Follows the same rules as the Entity overload but reads the ids through the provider. The
     * player test is false for null, so a null input reaches the debug branch.
     */
    public static EntityKey getKey(EntityDataProvider entity) {

        if (entity instanceof EntityPlayer)
            return null;

        if (entity == null) {
            if (BacchanalianMobs.debug)
                System.out.println("The entity is null!!!");
            return null;
        }


        return new EntityKey((short) entity.getDimensionID(), entity.getEntityID());

    }

    /**
     * The cast selects the Entity overload; without it, this call would resolve to itself and
     * recurse.
     */
    public static EntityKey getKey(EntityLivingBase entity) {
        return getKey((Entity)entity);
    }

    public static EntityKey getKey(EntityLiving entity) {
        return getKey((Entity)entity);
    }

    public static EntityKey getKey(Entity entity) {
        if (entity instanceof EntityPlayer)
            return null;

        if (entity == null) {
            if (BacchanalianMobs.debug)
                System.out.println("The entity is null!!!");
            return null;
        }

        return new EntityKey((short) entity.field_71093_bK, entity.func_145782_y());

    }

    /**
     * A NullPointerException raised during lookup, such as from a null key or server, yields null
     * instead of propagating.
     */
    public static EntityLiving getEntityLivingFromKey(EntityKey keyIn, MinecraftServer server) {
        try {
            return (EntityLiving) getEntityFromKey(keyIn,server);
        } catch (NullPointerException npe) {
            return null;
        }
    }

    public static Entity getEntityFromKey(EntityKey keyIn, MinecraftServer server)
    {
        return server.func_71218_a(keyIn.dimensionId).func_73045_a(keyIn.entityId);
    }

    /**
     * For example, "0:125" gives dimension 0 and entity id 125. A null string, a missing colon or
     * a non-numeric part all end in the catch, which returns null.
     */
    public static EntityKey getKeyFromString(String string) {
        try {
            String[] split = string.split(":");
            return new EntityKey(Short.parseShort(split[0]), Integer.parseInt(split[1]));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EntityKey that = (EntityKey) obj;
        return entityId == that.entityId &&
               dimensionId == that.dimensionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityId, dimensionId);
    }

    @Override
    public String toString() {
        return "{"+ dimensionId +":"+ entityId +'}';
    }
}
