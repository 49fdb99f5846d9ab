/*
 * Adds, for EntityPlayer, access to the player's persistent NBT compound: raw access, a read
 * through a function, a key test through a predicate-style function, a write through a consumer,
 * and replacement from a snapshot. It also exposes the player's game stages. getProvider rejects
 * null, checks the class against EntityPlayer and then casts.
 */
package com.torledor.bacchanalianmobs.aaalib.provider.entity;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

@TargetEntityClass(EntityPlayer.class)
public interface EntityPlayerDataProvider extends EntityLivingBaseDataProvider {

    static EntityPlayerDataProvider getProvider(final EntityPlayer target) {
        if (target == null) {
            throw new NullPointerException(Entity.class.getSimpleName() + " object is null");
        }

        final Class<? extends Entity> targetClass = EntityPlayer.class;

        // For a non-null EntityPlayer argument this check always passes; the cast below throws if
        // the class does not implement this interface.
        if (!targetClass.isAssignableFrom(target.getClass())) {
            throw new ClassCastException(
                    "Entity class: " +
                    target.getClass().getSimpleName() +
                    " is not assignable from the target class for this DataProvider: " + targetClass);
        }

        return (EntityPlayerDataProvider) target;
    }

    /**
     * Raw access to the persistent compound; writes belong in writePersistentNBT.
     */
    NBTTagCompound getPersistentNBT();

    <T> T readFromPersistentNBT(final Function<NBTTagCompound, T> action);

    /**
     * The function receives the compound and returns whether the wanted key is present.
     */
    boolean hasKeyInPersistentNBT(final Function<NBTTagCompound, Boolean> action);

    void writePersistentNBT(final Consumer<NBTTagCompound> action);


    /**
     * <p>
     *     MOD ID:  <code>gamestages</code>
     * </p>
     *
     * <br><br>
     *
     * @see GameStageHelper#getPlayerData(EntityPlayer)
     *
     * @return Player Game Stages
     */
    Collection<String> getGameStages();





    /**
     * Replaces the player's persistent data with the given tag.
     */
    void updatePersistentData(final NBTTagCompound tag);

}
