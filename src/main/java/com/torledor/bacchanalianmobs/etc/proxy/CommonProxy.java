package com.torledor.bacchanalianmobs.etc.proxy;

import com.torledor.bacchanalianmobs.entityconfig.ScalingPropsConfig;

import java.io.File;

/**
 * Server side: everything common to both sides is registered by the mod class itself.
 */
public class CommonProxy {
    /** Null while the entity config module is off; EntityJoin then skips health scaling. */
    public static ScalingPropsConfig scalingPropsConfig;

    /**
     * Empty on this side. Overrides add side-specific setup, so callers can call it on either
     * side.
     */
    public void preInit(File configDir) {}

    /**
     * Empty on this side. Overrides add side-specific setup, so callers can call it on either
     * side.
     */
    public void init() {}

    /** Air packets are client-bound; the server has no player of its own to set. */
    public void onAirPacket(int air) {}
}
