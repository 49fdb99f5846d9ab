/*
 * Loads multipliers.json through PurpleConfigHandler and offers a static lookup of one multiplier
 * definition by its top-level key. The handler used for lookups is held statically and installed
 * by setInstance. setInstance must run before getMultiplierByName, or the lookup throws
 * NullPointerException.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.multipliers;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;

import java.io.File;

public class MultipliersConfigHandler extends PurpleConfigHandler {

	// --------------------------------------------------------------------------------------------------------------------------------
	// Static properties
	// --------------------------------------------------------------------------------------------------------------------------------
	
    public static final String configFileName = "multipliers.json";

    /**
     * Kept apart from the handler Multipliers stores for condition checks; the two are set
     * independently.
     */
    private static MultipliersConfigHandler HANDLER;

	// --------------------------------------------------------------------------------------------------------------------------------
	// Constructor
	// --------------------------------------------------------------------------------------------------------------------------------
	
	public MultipliersConfigHandler(final File configDir) {
		super(configDir, configFileName);
	}

	// --------------------------------------------------------------------------------------------------------------------------------
	// Static methods
	// --------------------------------------------------------------------------------------------------------------------------------

	public static void setInstance(final File configDir) {
		setInstance(new MultipliersConfigHandler(configDir));
	}

	public static void setInstance(final MultipliersConfigHandler handler) {
		HANDLER = handler;
	}
	
	public static JsonObject getMultiplierByName(final String multiplierName) {
	    // An absent key returns null, which Multipliers treats as a factor of 1. A present key
	    // whose value is not a JSON object makes getAsJsonObject throw IllegalStateException.
	    if (HANDLER.getConfigData().has(multiplierName)) {
	        return HANDLER.getConfigData().get(multiplierName).getAsJsonObject();
	    }
	    return null;
	}
}
