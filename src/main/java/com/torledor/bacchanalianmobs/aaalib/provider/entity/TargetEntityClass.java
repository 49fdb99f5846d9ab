/*
 * Names the entity class a provider applies to; isEntitySuitable reads it by reflection from the
 * provider's runtime class.
 */
package com.torledor.bacchanalianmobs.aaalib.provider.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraft.entity.Entity;

/**
 * Runtime retention lets getAnnotation see it; otherwise isEntitySuitable would throw.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TargetEntityClass {

    Class<? extends Entity> value();

}
