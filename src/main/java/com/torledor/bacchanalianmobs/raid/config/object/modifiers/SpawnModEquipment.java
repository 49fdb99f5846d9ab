/*
 * Reads the "Appointments" object of an equipment modifier config into key/value string pairs and
 * writes them back to NBT as a nested compound next to the override mode byte. The constructor
 * reads the override mode through ModifierBase first, then walks the entries in the JSON object's
 * own order.
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

import org.apache.commons.lang3.tuple.Pair;

public class SpawnModEquipment extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_EQUIPMENT = "BacchanalianMobs_Raid_Config_Equipment";

    /**
     * Each pair keeps the appointment's JSON key on the left and its string value on the right.
     */
    public List<Pair<String, String>> appointments = new ArrayList<>();

    public SpawnModEquipment(JsonObject config) {
        super(config.get("Override mode").getAsString());

        for (Map.Entry<String, JsonElement> entry: config.get("Appointments").getAsJsonObject().entrySet()) {
            // Only the per-entry conversion is guarded, so a missing or non-object "Appointments"
            // still fails the whole constructor.
            try {
                Pair<String, String> pair = Pair.of(entry.getKey(), entry.getValue().getAsString());
                this.appointments.add(pair);
            }
            catch (Exception e) {
                // A value that is not a plain primitive, such as a nested object, throws from
                // getAsString; that entry is logged and skipped while the rest are still read.
                System.out.println("Unable to parse appointment from \'equipment\' modifier! " +
                        "Appointment is: " + entry.toString());
            }
        }
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));
        NBTTagCompound appointments = new NBTTagCompound();
        for (Pair<String, String> appointment : this.appointments) {
            // Each left part becomes a key in the nested compound, so the tag mirrors the JSON
            // object's layout.
            appointments.func_74778_a(appointment.getLeft(), appointment.getRight());
        }
        tag.func_74782_a("Appointments", appointments);
        return tag;
    }
}
