/*
 * Holds one mob's transport options: flags for parrot flight and boat riding, a forced-flight
 * flag, and a speed for each, with 8.0 as both default speeds. Instances come from a JSON entry,
 * from an NBT tag via readFromNBT, or by merging two of them with processPrefer.
 */
package com.torledor.bacchanalianmobs.transport.config;

import net.minecraft.nbt.NBTTagCompound;

public class TransportConfig {

    public boolean allowFlight = false;
    public boolean forceToFlight = false;
    public float flightSpeed = defaultFlightSpeed();
    public boolean allowBoat = false;
    public float boatSpeed = defaultBoatSpeed();

    /**
     * True unless all three flags are set; the config handler stops searching entries once this
     * returns false.
     */
    public boolean anyFalse() {
        return !allowFlight || !forceToFlight || !allowBoat;
    }

    public static float defaultFlightSpeed() {
        return 8.0f;
    }
    public static float defaultBoatSpeed() {
        return 8.0f;
    }

    public static TransportConfig readFromNBT(NBTTagCompound tag) {
        TransportConfig config = null;
        try {
            // Any exception while reading the tag is swallowed, and the config is returned with
            // whatever fields were filled before it.
            config = new TransportConfig();
            config.allowFlight = tag.func_74767_n("AllowFlight");
            config.forceToFlight = tag.func_74767_n("ForceToFlight");
            config.flightSpeed = tag.func_74760_g("FlightSpeed");
            config.allowBoat = tag.func_74767_n("AllowBoat");
            config.boatSpeed = tag.func_74760_g("BoatSpeed");
        }
        catch (Exception ignored) {}

        return config;
    }

    /**
     * Mutates and returns alpha, and forceToFlight is never merged. Example: an alpha flight speed
     * of 8.0 and a beta flight speed of 12.0 leave alpha at 12.0.
     */
    public static TransportConfig processPrefer(TransportConfig alpha,
                                                TransportConfig beta) {
        // Merges beta into alpha: an allow option enabled in beta becomes enabled in alpha, and each speed
        // takes the higher value of the two.
        if (!alpha.allowFlight && beta.allowFlight) alpha.allowFlight = true;
        if (!alpha.allowBoat && beta.allowBoat) alpha.allowBoat = true;

        if (beta.flightSpeed > alpha.flightSpeed) alpha.flightSpeed = beta.flightSpeed;
        if (beta.boatSpeed > alpha.boatSpeed) alpha.boatSpeed = beta.boatSpeed;

        return alpha;
    }

    @Override
    public String toString() {
        return "{Allow flight? " + allowFlight + "; Forced to flight? " + forceToFlight + " Flight speed: " +
                flightSpeed + "; Allow boat? " + allowBoat + "; Boat speed: " + boatSpeed + "}";
    }
}
