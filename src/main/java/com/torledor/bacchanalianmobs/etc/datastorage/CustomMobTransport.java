/*
 * Holds final flags and speeds for a mob's flight and boat transport, all set once through the
 * constructor.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

public class CustomMobTransport
{
    /**
     * Which types of transport, if any, does
     * this mob have access to?
     */

    public final boolean allowFlight;
    /**
     * Stored separately from allowFlight; nothing in this class links the two flags.
     */
    public final boolean forceToFlight;
    public final float flightSpeed;

    public final boolean allowBoat;
    public final float boatSpeed;

    public CustomMobTransport(boolean allowFlight, boolean forceToFlight, float flightSpeed,
                              boolean allowBoat, float boatSpeed)
    {
        this.allowFlight = allowFlight;
        this.forceToFlight = forceToFlight;
        this.flightSpeed = flightSpeed;

        this.allowBoat = allowBoat;
        this.boatSpeed = boatSpeed;
    }
}
