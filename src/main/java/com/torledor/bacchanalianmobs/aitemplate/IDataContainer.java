package com.torledor.bacchanalianmobs.aitemplate;

import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumDataLifespanMode;

/**
 * A container that supplies some data or object.
 */
public interface IDataContainer<T> {

    /**
     * Returns the data / object.
     * @return the data / object.
     */
    T getData();

    /**
     * Returns the data / object for the given lifespan mode.
     * @return the data / object.
     */
    T getData(EnumDataLifespanMode lifespanMode);
}
