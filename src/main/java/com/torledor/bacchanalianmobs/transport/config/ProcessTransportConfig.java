/*
 * Builds a TransportConfig from one JSON entry, which has three required boolean keys and two
 * optional speeds.
 */
package com.torledor.bacchanalianmobs.transport.config;

import com.google.gson.JsonObject;

public class ProcessTransportConfig {

    public static TransportConfig processTransportConfig(JsonObject json) {
        TransportConfig transportConfig = new TransportConfig();

        // A fresh config has all flags false, so each guard passes and the boolean is read; the
        // AllowFlight, ForceToFlight and AllowBoat keys must exist in the entry.
        if (!transportConfig.allowFlight)
            transportConfig.allowFlight = json.get("AllowFlight").getAsBoolean();

        if (!transportConfig.forceToFlight)
            transportConfig.forceToFlight = json.get("ForceToFlight").getAsBoolean();

        if (!transportConfig.allowBoat)
            transportConfig.allowBoat = json.get("AllowBoat").getAsBoolean();

        // A speed absent from the entry stays at the 8.0 default.
        if (transportConfig.flightSpeed == TransportConfig.defaultFlightSpeed())
            if (json.has("FlightSpeed"))
                transportConfig.flightSpeed = json.get("FlightSpeed").getAsFloat();

        if (transportConfig.boatSpeed == TransportConfig.defaultBoatSpeed())
            if (json.has("BoatSpeed"))
                transportConfig.boatSpeed = json.get("BoatSpeed").getAsFloat();

        return transportConfig;
    }
}
