package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Raid spawn modifier that controls block breaking. Every key is required: a missing key makes
 * config.get return null and the constructor throws, so the whole modifier fails to load.
 */
public class SpawnModBreakBlocks extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_BREAK_BLOCKS = "BacchanalianMobs_Raid_Config_BreakBlocks";

    /** Can spawned entities break "soft" blocks? */
    public final boolean breakSoftBlocks;
    /** Should spawned entities use a proper tool for soft blocks? */
    public final boolean toolForSoftBlocks;
    /** Speed multiplier for breaking soft blocks with a proper tool */
    public final int softBlocksBreakSpeedMult;
    /** Speed multiplier for breaking soft blocks with an improper tool */
    public final int softBlocksBreakSpeedMultNoTool;


    /** Can spawned entities break "stone" blocks? */
    public final boolean breakStoneBlocks;
    /** Should spawned entities use a proper tool for "stone" blocks? */
    public final boolean toolForStoneBlocks;
    /** Speed multiplier for breaking "stone" blocks with a proper tool */
    public final int stoneBlocksBreakSpeedMult;
    /** Speed multiplier for breaking "stone" blocks with an improper tool */
    public final int stoneBlocksBreakSpeedMultNoTool;


    /** Will spawned entities destroy turret/turret block? */
    public final boolean turretDestroying;
    /** Should spawned entities use a proper tool for turret's destroying? */
    public final boolean toolForTurretDestroying;
    /** What is the base construct destroying speed for spawned entities? */
    public final int turretDestroyingSpeed;
    /** Should resulted turret's destroying speed be adjusted by turret's block hardness multiplier? */
    public final boolean useTurretBlockHardness;

    public SpawnModBreakBlocks(JsonObject config) {
        // The override mode is read first and passed to the base class; it is the one key every
        // modifier in this package shares.
        super(config.get("Override mode").getAsString());

        breakSoftBlocks = config.get("Break soft blocks").getAsBoolean();
        toolForSoftBlocks = config.get("Required tool for soft blocks").getAsBoolean();
        // Multipliers are read as whole numbers, so a fractional JSON value such as 1.5 is
        // truncated by Gson to 1.
        softBlocksBreakSpeedMult = config.get("Soft blocks break speed multiplier").getAsInt();
        softBlocksBreakSpeedMultNoTool = config.get("Soft blocks break speed multiplier (without tool)").getAsInt();

        breakStoneBlocks = config.get("Break stone blocks").getAsBoolean();
        toolForStoneBlocks = config.get("Required tool for stone blocks").getAsBoolean();
        stoneBlocksBreakSpeedMult = config.get("Stone blocks break speed multiplier").getAsInt();
        stoneBlocksBreakSpeedMultNoTool = config.get("Stone blocks break speed multiplier (without tool)").getAsInt();

        turretDestroying = config.get("Allow turret blocks destroying").getAsBoolean();
        toolForTurretDestroying = config.get("Required tool for turret destroying").getAsBoolean();
        turretDestroyingSpeed = config.get("Turret blocks break speed").getAsInt();
        useTurretBlockHardness = config.get("Use turret block hardness").getAsBoolean();

    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));
        tag.func_74757_a("breakSoftBlocks", this.breakSoftBlocks);
        tag.func_74757_a("toolForSoftBlocks", this.toolForSoftBlocks);
        tag.func_74768_a("softBlocksBreakSpeedMult", this.softBlocksBreakSpeedMult);
        tag.func_74768_a("softBlocksBreakSpeedMultNoTool", this.softBlocksBreakSpeedMultNoTool);

        tag.func_74757_a("breakStoneBlocks", this.breakStoneBlocks);
        tag.func_74757_a("toolForStoneBlocks", this.toolForStoneBlocks);
        tag.func_74768_a("stoneBlocksBreakSpeedMult", this.stoneBlocksBreakSpeedMult);
        tag.func_74768_a("stoneBlocksBreakSpeedMultNoTool", this.stoneBlocksBreakSpeedMultNoTool);

        tag.func_74757_a("turretDestroying", this.turretDestroying);
        tag.func_74757_a("toolForTurretDestroying", this.toolForTurretDestroying);
        // The turret speed is stored as an int, like the soft and stone multipliers above.
        tag.func_74768_a("turretDestroyingSpeed", this.turretDestroyingSpeed);
        tag.func_74757_a("useTurretBlockHardness", this.useTurretBlockHardness);

        return tag;
    }
}
