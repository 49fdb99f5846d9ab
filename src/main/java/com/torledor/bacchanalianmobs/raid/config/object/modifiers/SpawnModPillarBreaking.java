package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Raid spawn modifier for pillar breaking. All keys are required and read eagerly, so a bad config
 * fails in the constructor.
 */
public class SpawnModPillarBreaking extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_PILLAR_BREAKING = "BacchanalianMobs_Raid_Config_PillarBreaking";

    /**
     * Minimum height difference between the entity and its target
     */
    public final float minimumHeightDifference;

    /**
     * Mode in which the height difference is measured
     */
    public final CustomMobPillarBreaking.HeightDifferenceMode heightDifferenceMode;

    /**
     * Height of the first block of a construction
     */
    public final float heightOfFirstBlock;

    /**
     * Mode used to select the first block of a construction
     */
    public final CustomMobPillarBreaking.FirstBlockSelectionMode firstBlockSelectionMode;

    /**
     * Whether constructions that hang in the air are broken as well
     */
    public final boolean breakLevitatedConstructions;

    /**
     * Maximum number of blocks in a pillar construction
     */
    public final int maximumBlocksInPillarConstruction;

    /**
     * Chance for the construction to go lower
     */
    public final byte chanceToConstructionGoingLower;

    /**
     * Number of falling blocks at a time
     */
    public final float fallingBlocksAtATime;

    /**
     * How the number of falling blocks is handled
     */
    public final CustomMobPillarBreaking.FallingBlocksMode fallingBlocksMode;

    /**
     * Reads pillar breaking settings from the config.
     * @param config Json config object
     */
    public SpawnModPillarBreaking(JsonObject config) {
        super(config.get("Override mode").getAsString());

        this.minimumHeightDifference = config.get("Minimum height difference").getAsFloat();
        // Mode strings are mapped to enum constants through SerializableEnum, and each is later
        // stored by its byte value.
        this.heightDifferenceMode = SerializableEnum.fromJsonString(CustomMobPillarBreaking.HeightDifferenceMode.class, config.get("Height difference Mode").getAsString());
        this.heightOfFirstBlock = config.get("Height of first block").getAsFloat();
        this.firstBlockSelectionMode = SerializableEnum.fromJsonString(CustomMobPillarBreaking.FirstBlockSelectionMode.class, config.get("First block selection Mode").getAsString());
        this.breakLevitatedConstructions = config.get("Break levitated constructions").getAsBoolean();
        this.maximumBlocksInPillarConstruction = config.get("Maximum blocks in pillar construction").getAsInt();
        // The chance is read as a byte, so JSON values outside -128..127 cannot be held in this
        // field.
        this.chanceToConstructionGoingLower = config.get("Chance to construction Going Lower").getAsByte();
        // Stored as a float, so fractional counts of falling blocks are allowed; the mode below
        // decides how the count is handled.
        this.fallingBlocksAtATime = config.get("Falling blocks at a time").getAsFloat();
        this.fallingBlocksMode = SerializableEnum.fromJsonString(CustomMobPillarBreaking.FallingBlocksMode.class, config.get("Falling blocks Mode").getAsString());
    }

    @Override
    public NBTTagCompound toNBT() {
        // The tag uses field names as keys; readers must match these exact spellings.
        NBTTagCompound pillaringTag = new NBTTagCompound();

        pillaringTag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));
        pillaringTag.func_74776_a("minimumHeightDifference", this.minimumHeightDifference);
        pillaringTag.func_74774_a("heightDifferenceMode", this.heightDifferenceMode.getByteValue());
        pillaringTag.func_74776_a("heightOfFirstBlock", this.heightOfFirstBlock);
        pillaringTag.func_74774_a("firstBlockSelectionMode", this.firstBlockSelectionMode.getByteValue());
        pillaringTag.func_74757_a("breakLevitatedConstructions", this.breakLevitatedConstructions);
        pillaringTag.func_74768_a("maximumBlocksInPillarConstruction", this.maximumBlocksInPillarConstruction);
        pillaringTag.func_74774_a("chanceToConstructionGoingLower", this.chanceToConstructionGoingLower);
        pillaringTag.func_74776_a("fallingBlocksAtATime", this.fallingBlocksAtATime);
        pillaringTag.func_74774_a("fallingBlocksMode", this.fallingBlocksMode.getByteValue());

        return pillaringTag;
    }
}
