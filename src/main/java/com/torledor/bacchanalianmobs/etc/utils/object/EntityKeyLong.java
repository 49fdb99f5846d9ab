package com.torledor.bacchanalianmobs.etc.utils.object;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Identifies an entity by UUID, which stays stable across reloads, and keeps the dimension as a
 * search hint.
 */
public class EntityKeyLong {

    public short dimensionId;
    public UUID uuid;

    public EntityKeyLong(short dimensionId, UUID uuid) {
        this.dimensionId = dimensionId;
        this.uuid = uuid;
    }

    /**
     * The world's server must be available, or the call fails.
     */
    public static Entity getEntityFromKey(EntityKeyLong keyIn, World world) {
        return getEntityFromKey(keyIn,world.func_73046_m());
    }

    /**
     * Scans the hinted dimension first, then every other loaded world; it is linear in entity
     * count and returns null if nothing is found.
     */
    public static Entity getEntityFromKey(EntityKeyLong keyIn, MinecraftServer server) {

        // find in where the entity should be.
        for (Entity entity : server.func_71218_a(keyIn.dimensionId).field_72996_f) {
            if (entity.func_110124_au().equals(keyIn.uuid)) {
                return entity;
            }
        }

        // if the entity is not in the aforementioned world, then iterate thru all worlds searching for entity.
        // more than one dim can have an entity with the same uuid ?
        for (World world : server.field_71305_c) {

            // if this is the expected world, then skip it!
            if (world.field_73011_w.getDimension() == keyIn.dimensionId)
                continue;

            for (Entity entity : world.field_72996_f) {
                if (entity.func_110124_au().equals(keyIn.uuid)) {
                    return entity;
                }
            }

        }

        // if all failed, we're out of options
        return null;
    }

    /**
     * Expects "dimension:uuid", e.g. "0:123e4567-e89b-12d3-a456-426614174000"; null or malformed
     * input returns null.
     */
    public static EntityKeyLong getKeyFromString(String string) {
        if (string == null)
            return null;
        try {
            String[] split = string.split(":");
            return new EntityKeyLong(Short.parseShort(split[0]), UUID.fromString(split[1]));
        } catch (Exception e) {
            return null;
        }
    }

    public static EntityKeyLong getKeyFromEntity(Entity entity) {
        // The dimension is truncated to short in the same way as in EntityKey.
        return new EntityKeyLong((short) entity.field_71093_bK, entity.func_110124_au());
    }

    @Override
    public String toString() {
        // Produces the same form that getKeyFromString parses back.
        return dimensionId +":"+ uuid.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EntityKeyLong that = (EntityKeyLong) obj;
        // Requires a non-null uuid; equality needs both the UUID and the dimension to match.
        return uuid.equals(that.uuid) &&
               dimensionId == that.dimensionId;
    }


    @Override
    public int hashCode() {
        // Combines uuid and dimension consistently with equals.
        int result = uuid.hashCode();
        result = 31 * result + Integer.hashCode(dimensionId);
        return result;
    }
}
