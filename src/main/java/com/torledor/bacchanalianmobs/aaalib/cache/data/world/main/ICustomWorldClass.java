/*
 * Lets a snapshot class report which Minecraft class it mirrors.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world.main;

public interface ICustomWorldClass {
    Class getOriginalClass();
}
