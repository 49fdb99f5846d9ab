/*
 * A reaching method reports its enum variant and can be told to stop.
 */
package com.torledor.bacchanalianmobs.reaching.main;

public interface IReachingMethod
{
    EnumReachTargetAI getVariant();

    void stopAdvancedReaching();
}
