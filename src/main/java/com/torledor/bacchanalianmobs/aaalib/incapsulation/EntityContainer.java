package com.torledor.bacchanalianmobs.aaalib.incapsulation;

import java.util.UUID;

import net.minecraft.entity.Entity;

/**
 * <h1>EntityContainer</h1>
 *
 * <p>
 *     A lightweight, mutable container that holds a reference
 *     to a single {@link Entity}.
 *
 * <br><br>
 *
 * <p>
 *     This class exists for performance-sensitive systems
 *     where {@code Entity} objects need to be:
 *
 *     <ul>
 *         <li><b>Held temporarily</b> without repeatedly allocating new wrappers</li>
 *         <li><b>Pooled</b> using {@link EntityContainerPool}</li>
 *     </ul>
 * </p>
 *
 * <br><br>
 *
 * <p>
 *     Unlike a {@code WeakReference<Entity>}, this class holds a
 *     <b>strong</b> reference to the stored entity.
 * </p>
 *
 * <br>
 */
public class EntityContainer {

    /**
     * The entity currently stored in this container.
     */
    private Entity storedEntity;

    /**
     * Sets the entity reference for this container.
     *
     * <p>
     *     Used primarily by {@link EntityContainerPool#retain(Entity)}
     *     when borrowing an existing container instance.
     * </p>
     *
     * @param entity The entity to store.
     */
    public void setEntity(Entity entity) {
        this.storedEntity = entity;
    }






    // -------------------------------------------------------------------------
    //  Hashing / Equality Contract
    // -------------------------------------------------------------------------

    /**
     * Returns the hash of the stored entity's UUID as the hash code.
     *
     * <br>
     */
    @Override
    public int hashCode() {
        // Hashes by UUID, matching equals. Throws if no entity is stored.
        return storedEntity.func_110124_au().hashCode(); // entity UUID
    }

    /**
     * Equality resolution:
     *
     * <ul>
     *   <li>Same instance</li>
     *   <li>The stored Entity instance itself</li>
     *   <li>Another EntityContainer with the same UUID</li>
     *   <li>A real Entity with the same UUID</li>
     * </ul>
     *
     * @param obj The object to compare against.
     *
     * @return {@code true} if both refer to the same entity.
     *
     * <br>
     */
    @Override
    public boolean equals(Object obj) {
        // Comparisons dereference storedEntity and the other container's entity, so both must hold
        // a non-null entity.
        if (obj == null)
            return false;

        if (obj == this)
            return true;

        // Identity shortcut: raw Entity instance
        // stored directly (not wrapped).
        if (obj == this.storedEntity)
            return true;

        // Another EntityContainer wrapper
        if (obj instanceof EntityContainer) {
            EntityContainer that = (EntityContainer) obj;
            // Equal when both entities share a UUID, even if they are different Entity instances.
            return this.equalsById(
                    that.storedEntity.func_110124_au()
            );
        }

        // Raw entity
        if (obj instanceof Entity) {
            Entity that = (Entity) obj;
            // Makes equals asymmetric: the container equals the entity, but Entity.equals does not
            // check for a container.
            return this.equalsById(
                    that.func_110124_au()
            );
        }

        return false;
    }

    /**
     * Compares the stored entity's UUID with the given one.
     *
     * @param that The UUID from another object being compared.
     *
     * @return {@code true} if IDs match.
     *
     * <br>
     */
    private boolean equalsById(UUID that) {
        return this.storedEntity.func_110124_au().equals(that);
    }

}
