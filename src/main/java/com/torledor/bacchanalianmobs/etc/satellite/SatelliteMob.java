/*
 * Classifies satellite mobs and finds their parents from tags in each entity's custom NBT data.
 * getSatelliteStatus maps marker tags to a SatelliteType. getParentForSatellite reads a parent key
 * from the first satellite tag that yields one, then scans that dimension's loaded entities for
 * the key's UUID. isSatelliteHorse reads the horse tag as a flag. SATELLITE_TAGS fixes the order
 * in which parent keys are tried.
 */
package com.torledor.bacchanalianmobs.etc.satellite;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class SatelliteMob {

    // Tag for base satellite mob ...
    public static final String SATELLITE_MOB_NBT_TAG = "BacchanalianMobs_SatelliteMob";
    public static final String SATELLITE_ENUM_TYPE_NBT_TAG = "BacchanalianMobs_SatelliteEnumType";

    // ... and for the other kinds of satellites
    public static final List<String> SATELLITE_TAGS = Arrays.asList(
            SATELLITE_MOB_NBT_TAG,
            "BacchanalianMobs_LORD_Minion",
            "BacchanalianMobs_LORD_ThisIsHydraClone",
            "BacchanalianMobs_LORD_MagmaCubeSatellite",
            "BacchanalianMobs_HorseSatellite"
    );

    @Deprecated
    public enum SatelliteTypeHUYHUYHUY implements SerializableEnum {
        DEFAULT,
        NOT_SATELLITE,
        MINIONS_MINION,
        HYDRA_CLONE,
        OVERHEAT_CONVERTED_MAGMACUBE,
        RIDING_HORSE;

        /**
         * Maps a byte by ordinal position, so 2 gives MINIONS_MINION here, while in SatelliteType
         * position 2 is RIDING_HORSE. A negative or too-large byte throws rather than wrapping.
         */
        public static SatelliteTypeHUYHUYHUY enumFromByte(byte index) {
            if ((index < 0) || (index >= values().length)) {
                throw new IllegalArgumentException("Invalid byte value for " + SatelliteTypeHUYHUYHUY.class.getSimpleName() + ": " + index);
            }
            return values()[index];
        }
        /**
         * Matches names exactly and is case-sensitive, so an unknown name or null throws
         * IllegalArgumentException.
         */
        public static SatelliteTypeHUYHUYHUY getFromString(String string) {
            for (SatelliteTypeHUYHUYHUY type : SatelliteTypeHUYHUYHUY.values()) {
                if (type.name().equals(string)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unexpected value: " + string);
        }
    }

    // for a satellite mob, returns the kind of satellite it is from its nbt tags
    public static SatelliteType getSatelliteStatus(EntityLiving mob) {
        // Checks run in priority order, so a mob with both the horse and minion tags counts as
        // RIDING_HORSE. Only the presence of each tag is tested, not its value.
        if (mob.getEntityData().func_74764_b("BacchanalianMobs_HorseSatellite")) {
            return SatelliteType.RIDING_HORSE;
        } else if (mob.getEntityData().func_74764_b("BacchanalianMobs_LORD_Minion")) {
            return SatelliteType.MINIONS_MINION;
        } else if (mob.getEntityData().func_74764_b("BacchanalianMobs_LORD_ThisIsHydraClone")) {
            return SatelliteType.HYDRA_CLONE;
        } else if (mob.getEntityData().func_74764_b(SATELLITE_ENUM_TYPE_NBT_TAG)) {
            byte type = mob.getEntityData().func_74771_c(SATELLITE_ENUM_TYPE_NBT_TAG);
            if (type == SatelliteType.OVERHEAT_CONVERTED_MAGMACUBE.getByteValue()) {
                return SatelliteType.OVERHEAT_CONVERTED_MAGMACUBE;
            }
        }
        return SatelliteType.NOT_SATELLITE;
    }

    // for a satellite mob, searches the world until it finds the entity that spawned it, & returns it
    public static Entity getParentForSatellite(Entity satellite) {
        if (satellite.field_70170_p.field_72995_K) {
            // returns null on client
            return null;
        }

        EntityKeyLong parentKey = null;

        // A tag whose string yields no key leaves parentKey null, so the loop moves on to the next
        // tag.
        for (int i = 0; i < SATELLITE_TAGS.size(); i++) {
            parentKey = EntityKeyLong.getKeyFromString(satellite.getEntityData().func_74779_i(SATELLITE_TAGS.get(i)));
            if (parentKey != null) {
                break;
            }
        }

        if (parentKey != null) {
            // With no world for the stored dimension id the parent can't be looked up, so null is
            // returned.
            if (satellite.func_184102_h().func_71218_a(parentKey.dimensionId) == null) return null;
            // Scans every loaded entity in that world and matches by UUID, so a parent not in this
            // list is not found.
            for (Entity entity : satellite.func_184102_h().func_71218_a(parentKey.dimensionId).field_72996_f) {
                if (entity.func_110124_au().equals(parentKey.uuid)) {
                    if (BacchanalianMobs.debug) System.out.println("Bingo!");
                    return entity;
                }
            }
        }

        // parent not found
        return null;
    }

    /**
     * The tag's stored boolean decides the result, so a tag set to false yields false, and an
     * absent tag also yields false.
     */
    public static boolean isSatelliteHorse(Entity entity) {
        if (entity.getEntityData().func_74764_b("BacchanalianMobs_HorseSatellite")) {
            return entity.getEntityData().func_74767_n("BacchanalianMobs_HorseSatellite");
        }
        return false;
    }


}
