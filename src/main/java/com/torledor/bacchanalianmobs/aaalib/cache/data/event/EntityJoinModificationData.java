/*
 * Holds, in fixed fields, the custom settings for one entity together with its entity id, UUID and
 * current health. All fields are final and are set once in the constructor. Equality and hashing
 * use only the UUID, so two instances for the same UUID count as equal even when their settings
 * differ. In a set or as map keys they therefore collapse into one entry.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.event;

import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEffect;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEquipment;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobFeatures;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobHealth;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobLord;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

@Deprecated
public class EntityJoinModificationData {

    public final int entityId;
    public final UUID uuid;

    @Nullable
    public final CustomMobLord mobLord;
    @Nullable
    public final CustomMobFeatures features;
    @Nullable
    public final TransportConfig transportConfig;
    @Nullable
    public final CustomMobEquipment equipment;
    @Nullable
    public final CustomMobBreaking breaking;
    @Nullable
    public final CustomMobPillaring pillaring;

    /**
     * Not marked nullable, but the constructor stores the list reference exactly as passed,
     * without checking it.
     */
    public final List<CustomMobEffect> effects;

    @Nullable
    public final CustomMobHealth health;
    /**
     * Stored separately from the health settings object, which may be null while this value is
     * still present.
     */
    public final float currentHP;

    public EntityJoinModificationData(int entityId, UUID uuid, @Nullable CustomMobLord mobLord, @Nullable CustomMobFeatures features, @Nullable TransportConfig transportConfig,
                                      @Nullable CustomMobEquipment equipment, @Nullable CustomMobBreaking breaking, @Nullable CustomMobPillaring pillaring,
                                      List<CustomMobEffect> effects,
                                      @Nullable CustomMobHealth health, float currentHP) {
        this.entityId = entityId;
        this.uuid = uuid;
        this.mobLord = mobLord;
        this.features = features;
        this.transportConfig = transportConfig;
        this.equipment = equipment;
        this.breaking = breaking;
        this.pillaring = pillaring;
        this.effects = effects;
        this.health = health;
        this.currentHP = currentHP;
    }


    /**
     * Only the UUID is compared, so a null uuid field makes this method and hashCode fail.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EntityJoinModificationData)) return false;
        EntityJoinModificationData other = (EntityJoinModificationData) obj;
        return this.uuid.equals(other.uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
