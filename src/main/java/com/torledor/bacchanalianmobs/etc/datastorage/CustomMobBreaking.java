/*
 * Holds a fixed set of block-breaking settings for a mob. Soft blocks, stone blocks and turrets
 * each have their own group, and one flag covers tile entities. readFromNBT builds an instance
 * from a tag by string keys. processPrefer merges two instances into a new one: the first argument
 * is the base, and the second can only switch settings on or raise speeds. Every field is final,
 * so a merge always builds a new object and never changes its inputs.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

import net.minecraft.nbt.NBTTagCompound;

public class CustomMobBreaking {

    /**
     * The soft and stone groups each pair a permission flag and a tool flag with two speed
     * multipliers, one of them suffixed NoTool.
     */
    public final boolean breakSoftBlocks;
    public final boolean toolForSoft;
    public final float softDiggingSpeedMult;
    public final float softDiggingSpeedMultNoTool;
    public final boolean breakStoneBlocks;
    public final boolean toolForStone;
    public final float stoneDiggingSpeedMult;
    public final float stoneDiggingSpeedMultNoTool;
    public final boolean breakTileEntities;

    /**
     * The turret group has its own permission and tool flags, a single speed value and a flag
     * about hardness.
     */
    public final boolean turretDestroying;
    public final boolean toolForTurret;
    public final float turretBreakingSpeed;
    public final boolean useTurretHardness;

    /**
     * Parameter order is not field order: the turret group comes before breakTileEntities, which
     * is last. readFromNBT and processPrefer both pass arguments in this order.
     */
    public CustomMobBreaking(boolean breakSoftBlocks, boolean toolForSoft, float softDiggingSpeedMult,
                             float softDiggingSpeedMultNoTool, boolean breakStoneBlocks, boolean toolForStone,
                             float stoneDiggingSpeedMult, float stoneDiggingSpeedMultNoTool, boolean turretDestroying,
                             boolean toolForTurret, float turretBreakingSpeed, boolean useTurretHardness, boolean breakTileEntities){
        this.breakSoftBlocks = breakSoftBlocks;
        this.toolForSoft = toolForSoft;
        this.softDiggingSpeedMult = softDiggingSpeedMult;
        this.softDiggingSpeedMultNoTool = softDiggingSpeedMultNoTool;
        this.breakStoneBlocks = breakStoneBlocks;
        this.toolForStone = toolForStone;
        this.stoneDiggingSpeedMult = stoneDiggingSpeedMult;
        this.stoneDiggingSpeedMultNoTool = stoneDiggingSpeedMultNoTool;
        this.turretDestroying = turretDestroying;
        this.toolForTurret = toolForTurret;
        this.turretBreakingSpeed = turretBreakingSpeed;
        this.useTurretHardness = useTurretHardness;
        this.breakTileEntities = breakTileEntities;
    }

    /**
     * All thirteen values are read before the object is built. An exception from any read, or from
     * a null tag, is caught and printed, and null is returned, so callers must check for null.
     */
    public static CustomMobBreaking readFromNBT(NBTTagCompound tag) {
        CustomMobBreaking breaking = null;
        try {
            boolean breakSoftBlocks = tag.func_74767_n("breakSoftBlocks");
            // Several NBT keys differ from the field names, such as toolForSoftBlocks for
            // toolForSoft and turretDestroyingSpeed for turretBreakingSpeed, so renaming a field
            // does not change its key.
            boolean toolForSoft = tag.func_74767_n("toolForSoftBlocks");
            float softDiggingSpeedMult = tag.func_74760_g("softBlocksBreakSpeedMult");
            float softDiggingSpeedMultNoTool = tag.func_74760_g("softBlocksBreakSpeedMultNoTool");
            boolean breakStoneBlocks = tag.func_74767_n("breakStoneBlocks");
            boolean toolForStone = tag.func_74767_n("toolForStoneBlocks");
            float stoneDiggingSpeedMult = tag.func_74760_g("stoneBlocksBreakSpeedMult");
            float stoneDiggingSpeedMultNoTool = tag.func_74760_g("stoneBlocksBreakSpeedMultNoTool");
            boolean turretDestroying = tag.func_74767_n("turretDestroying");
            boolean toolForTurret = tag.func_74767_n("toolForTurretDestroying");
            float turretBreakingSpeed = tag.func_74760_g("turretDestroyingSpeed");
            boolean useTurretHardness = tag.func_74767_n("useTurretBlockHardness");
            boolean breakTileEntities = tag.func_74767_n("breakTileEntities");
            breaking = new CustomMobBreaking(breakSoftBlocks, toolForSoft, softDiggingSpeedMult, softDiggingSpeedMultNoTool,
                    breakStoneBlocks, toolForStone, stoneDiggingSpeedMult, stoneDiggingSpeedMultNoTool,
                    turretDestroying, toolForTurret, turretBreakingSpeed, useTurretHardness, breakTileEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return breaking;
    }

    /**
     * Both arguments must be non-null, because their fields are read directly.
     */
    public static CustomMobBreaking processPrefer(CustomMobBreaking alpha, CustomMobBreaking beta) {
        boolean breakSoftBlocks = alpha.breakSoftBlocks;
        // The three tool flags and useTurretHardness are taken from alpha only; beta's values for
        // them are never read.
        boolean toolForSoft = alpha.toolForSoft;
        float softDiggingSpeedMult = alpha.softDiggingSpeedMult;
        float softDiggingSpeedMultNoTool = alpha.softDiggingSpeedMultNoTool;
        boolean breakStoneBlocks = alpha.breakStoneBlocks;
        boolean toolForStone = alpha.toolForStone;
        float stoneDiggingSpeedMult = alpha.stoneDiggingSpeedMult;
        float stoneDiggingSpeedMultNoTool = alpha.stoneDiggingSpeedMultNoTool;
        boolean turretDestroying = alpha.turretDestroying;
        boolean toolForTurret = alpha.toolForTurret;
        float turretBreakingSpeed = alpha.turretBreakingSpeed;
        boolean useTurretHardness = alpha.useTurretHardness;
        boolean breakTileEntities = alpha.breakTileEntities;
        // Permission flags are OR-ed: alpha false and beta true gives true, and alpha true stays
        // true whatever beta holds.
        if (!alpha.breakSoftBlocks && beta.breakSoftBlocks) breakSoftBlocks = true;
        // Each speed takes the larger value. For example, alpha 1.0 and beta 1.5 gives 1.5, and on
        // a tie alpha's value stays.
        if (beta.softDiggingSpeedMult > alpha.softDiggingSpeedMult) softDiggingSpeedMult = beta.softDiggingSpeedMult;
        if (beta.softDiggingSpeedMultNoTool > alpha.softDiggingSpeedMultNoTool) softDiggingSpeedMultNoTool = beta.softDiggingSpeedMultNoTool;
        if (!alpha.breakStoneBlocks && beta.breakStoneBlocks) breakStoneBlocks = true;
        if (beta.stoneDiggingSpeedMult > alpha.stoneDiggingSpeedMult) stoneDiggingSpeedMult = beta.stoneDiggingSpeedMult;
        if (beta.stoneDiggingSpeedMultNoTool > alpha.stoneDiggingSpeedMultNoTool) stoneDiggingSpeedMultNoTool = beta.stoneDiggingSpeedMultNoTool;
        if (!alpha.turretDestroying && beta.turretDestroying) turretDestroying = true;
        if (beta.turretBreakingSpeed > alpha.turretBreakingSpeed) turretBreakingSpeed = beta.turretBreakingSpeed;
        if (!alpha.breakTileEntities && beta.breakTileEntities) breakTileEntities = true;
        CustomMobBreaking finalBreaking = new CustomMobBreaking(breakSoftBlocks, toolForSoft, softDiggingSpeedMult,
                softDiggingSpeedMultNoTool, breakStoneBlocks, toolForStone, stoneDiggingSpeedMult, stoneDiggingSpeedMultNoTool,
                turretDestroying, toolForTurret, turretBreakingSpeed, useTurretHardness, breakTileEntities);
        return finalBreaking;
    }

    @Override
    public String toString() {
        // Shows only the two break flags and then the two tool flags, in that order. Speeds,
        // turret settings and breakTileEntities are left out.
        return breakSoftBlocks + ", " + breakStoneBlocks + ", " + toolForSoft + ", " + toolForStone;
    }

}
