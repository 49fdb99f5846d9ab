/*
 * Hands transport parsing to ProcessTransportConfig and saves five of the resulting values to NBT
 * with the override mode: whether flight is allowed or forced, the flight speed, whether boats are
 * allowed, and the boat speed.
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;
import com.torledor.bacchanalianmobs.transport.config.ProcessTransportConfig;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;

import net.minecraft.nbt.NBTTagCompound;

public class SpawnModTransport extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_TRANSPORT = "BacchanalianMobs_Raid_Config_Transport";

    /**
     * The default instance is replaced by the constructor's parse result.
     */
    public TransportConfig transportConfig = new TransportConfig();

    /**
     * Request processor.
     * @param config Json object with this data.
     */
    public SpawnModTransport(JsonObject config) {
        // The override mode is read first; then the same whole config object is passed to
        // ProcessTransportConfig.
        super(config.get("Override mode").getAsString());

        //  transport parameters are parsed by ProcessTransportConfig
        this.transportConfig = ProcessTransportConfig.processTransportConfig(config);
    }


    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));

        // Only these five TransportConfig values go into the tag; anything else it holds is not
        // written.
        tag.func_74757_a("AllowFlight", this.transportConfig.allowFlight);
        tag.func_74757_a("ForceToFlight", this.transportConfig.forceToFlight);
        // Both speeds are stored as floats.
        tag.func_74776_a("FlightSpeed", this.transportConfig.flightSpeed);
        tag.func_74757_a("AllowBoat", this.transportConfig.allowBoat);
        tag.func_74776_a("BoatSpeed", this.transportConfig.boatSpeed);

        return tag;
    }
}
