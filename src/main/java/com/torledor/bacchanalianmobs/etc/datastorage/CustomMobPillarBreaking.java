/*
 * Holds a mob's pillar-breaking settings as final fields, either read from an NBT compound or
 * merged from two existing configs. readFromNBT builds one instance from fixed keys. isInvalidEnum
 * and isInvalidNumbers let callers reject a config whose modes are still DEFAULT or whose key
 * numbers are out of range. processPrefer merges two configs into a new one. Three of the numbers
 * are paired with a mode enum, and the merge compares such a number only when both configs share
 * that mode.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

import net.minecraft.nbt.NBTTagCompound;

@SuppressWarnings("ConstantConditions")
public class CustomMobPillarBreaking
{
    /**
     * Paired with heightDifferenceMode: processPrefer compares it with another config only when
     * both use the same mode, and isInvalidNumbers requires it to be above zero.
     */
    public final float minimumHeightDifference;
    public final HeightDifferenceMode heightDifferenceMode;

    @SuppressWarnings("unused")
    public final float heightOfFirstBlock;
    @SuppressWarnings("unused")
    public final FirstBlockSelectionMode firstBlockSelectionMode;

    public final boolean breakLevitatedConstructions;

    /**
     * Must be at least 5 to pass isInvalidNumbers.
     */
    public final int maximumBlocksInPillarConstruction;
    /**
     * Stored as a signed byte, so it cannot exceed 127; isInvalidNumbers rejects zero and
     * negatives.
     */
    public final byte chanceToConstructionGoingLower;

    /**
     * Paired with fallingBlocksMode; processPrefer compares it only between configs with the same
     * mode.
     */
    public final float fallingBlocksAtATime;
    public final FallingBlocksMode fallingBlocksMode;

    public CustomMobPillarBreaking(float minimumHeightDifference, HeightDifferenceMode heightDifferenceMode,
                                   float heightOfFirstBlock, FirstBlockSelectionMode firstBlockSelectionMode,
                                   boolean breakLevitatedConstructions, int maximumBlocksInPillarConstruction,
                                   byte chanceToConstructionGoingLower, float fallingBlocksAtATime,
                                   FallingBlocksMode fallingBlocksMode)
    {
        this.minimumHeightDifference = minimumHeightDifference;
        this.heightDifferenceMode = heightDifferenceMode;

        this.heightOfFirstBlock = heightOfFirstBlock;
        this.firstBlockSelectionMode = firstBlockSelectionMode;

        this.breakLevitatedConstructions = breakLevitatedConstructions;

        this.maximumBlocksInPillarConstruction = maximumBlocksInPillarConstruction;
        this.chanceToConstructionGoingLower = chanceToConstructionGoingLower;

        this.fallingBlocksAtATime = fallingBlocksAtATime;
        this.fallingBlocksMode = fallingBlocksMode;
    }

    // Any mode left at DEFAULT makes the config invalid.
    public static boolean isInvalidEnum(CustomMobPillarBreaking pillarBreaking)
    {
        return pillarBreaking.heightDifferenceMode == HeightDifferenceMode.DEFAULT ||
                pillarBreaking.firstBlockSelectionMode == FirstBlockSelectionMode.DEFAULT ||
                pillarBreaking.fallingBlocksMode == FallingBlocksMode.DEFAULT;
    }

    public static boolean isInvalidNumbers(CustomMobPillarBreaking pillarBreaking)
    {
        // Returns true at the first failing check, in this order: minimumHeightDifference of 0 or
        // below, then chanceToConstructionGoingLower of 0 or below, then
        // maximumBlocksInPillarConstruction of 4 or below. For example, values 1.5, 20 and 4 fail
        // only on the block count, while a block count of 5 passes.
        if(pillarBreaking.minimumHeightDifference <= 0)
        {
            return true;
        }

        else if(pillarBreaking.chanceToConstructionGoingLower <= 0)
            return true;

        else if(pillarBreaking.maximumBlocksInPillarConstruction <= 4)
            return true;

        return false;
    }

    public static CustomMobPillarBreaking readFromNBT(NBTTagCompound tag)
    {
        // Stays null if any read or the construction throws, so callers get null rather than an
        // exception.
        CustomMobPillarBreaking pillarBreaking = null;

        try
        {
            float minimumHeightDifference = tag.func_74760_g("minimumHeightDifference");
            // Modes are stored as bytes and mapped back to enum constants through
            // SerializableEnum.fromByte.
            HeightDifferenceMode heightDifferenceMode = SerializableEnum.fromByte(HeightDifferenceMode.class, tag.func_74771_c("heightDifferenceMode"));

            float heightOfFirstBlock = tag.func_74760_g("heightOfFirstBlock");
            FirstBlockSelectionMode firstBlockSelectionMode = SerializableEnum.fromByte(FirstBlockSelectionMode.class, tag.func_74771_c("firstBlockSelectionMode"));

            boolean breakLevitatedConstructions = tag.func_74767_n("breakLevitatedConstructions");

            int maximumBlocksInPillarConstruction = tag.func_74762_e("maximumBlocksInPillarConstruction");
            byte chanceToConstructionGoingLower = tag.func_74771_c("chanceToConstructionGoingLower");

            float fallingBlocksAtATime = tag.func_74760_g("fallingBlocksAtATime");
            FallingBlocksMode fallingBlocksMode = SerializableEnum.fromByte(FallingBlocksMode.class, tag.func_74771_c("fallingBlocksMode"));

            pillarBreaking = new CustomMobPillarBreaking(minimumHeightDifference, heightDifferenceMode,
                    heightOfFirstBlock, firstBlockSelectionMode, breakLevitatedConstructions,
                    maximumBlocksInPillarConstruction, chanceToConstructionGoingLower, fallingBlocksAtATime,
                    fallingBlocksMode);
        }

        catch (Exception e)
        {
            // The exception is only printed, and the method still returns normally with null.
            e.printStackTrace();
        }

        return pillarBreaking;
    }

    public static CustomMobPillarBreaking processPrefer(CustomMobPillarBreaking alpha, CustomMobPillarBreaking beta)
    {
        // Every field starts from alpha, and the three mode fields are never changed below. The
        // result therefore always keeps alpha's modes, and beta can only raise values, so swapping
        // the arguments can give a different result.
        float minimumHeightDifference = alpha.minimumHeightDifference;
        HeightDifferenceMode heightDifferenceMode = alpha.heightDifferenceMode;

        float heightOfFirstBlock = alpha.heightOfFirstBlock;
        FirstBlockSelectionMode firstBlockSelectionMode = alpha.firstBlockSelectionMode;

        boolean breakLevitatedConstructions = alpha.breakLevitatedConstructions;

        int maximumBlocksInPillarConstruction = alpha.maximumBlocksInPillarConstruction;
        byte chanceToConstructionGoingLower = alpha.chanceToConstructionGoingLower;

        float fallingBlocksAtATime = alpha.fallingBlocksAtATime;
        FallingBlocksMode fallingBlocksMode = alpha.fallingBlocksMode;

        // 1. Min height difference takes the larger one, if the modes match.
        if(alpha.heightDifferenceMode == beta.heightDifferenceMode)
        {
            // For example, alpha NORMAL 2.0 with beta NORMAL 3.5 gives 3.5. Beta RELATIVE 3.5
            // leaves 2.0 because the modes differ.
            if(beta.minimumHeightDifference > alpha.minimumHeightDifference)
                minimumHeightDifference = beta.minimumHeightDifference;
        }

        // 2. Height of first block takes the larger one, if the modes match.
        if(alpha.firstBlockSelectionMode == beta.firstBlockSelectionMode)
        {
            if(beta.heightOfFirstBlock > alpha.heightOfFirstBlock)
                heightOfFirstBlock = beta.heightOfFirstBlock;
        }

        // 3. Any breaking of floating constructions is good
        if(beta.breakLevitatedConstructions)
        {
            // Works as a logical OR: the result is true if either config has it set.
            if(!alpha.breakLevitatedConstructions)
                breakLevitatedConstructions = true;
        }

        // 4. Highest
        if(beta.maximumBlocksInPillarConstruction > alpha.maximumBlocksInPillarConstruction)
            maximumBlocksInPillarConstruction = beta.maximumBlocksInPillarConstruction;

        // 5. Highest
        if(beta.chanceToConstructionGoingLower > alpha.chanceToConstructionGoingLower)
            chanceToConstructionGoingLower = beta.chanceToConstructionGoingLower;

        // 6. Higher, if type matches
        if(alpha.fallingBlocksMode == beta.fallingBlocksMode)
        {
            if(beta.fallingBlocksAtATime > alpha.fallingBlocksAtATime)
                fallingBlocksAtATime = beta.fallingBlocksAtATime;
        }

        // A new instance is built and neither input is modified. Both inputs must be non-null, or
        // reading their fields throws a NullPointerException.
        CustomMobPillarBreaking finalPillarBreaking = new CustomMobPillarBreaking(minimumHeightDifference,
                heightDifferenceMode, heightOfFirstBlock, firstBlockSelectionMode, breakLevitatedConstructions,
                maximumBlocksInPillarConstruction, chanceToConstructionGoingLower, fallingBlocksAtATime,
                fallingBlocksMode);

        return finalPillarBreaking;
    }

    /**
     * DEFAULT in any of these three enums marks an unset mode and makes isInvalidEnum return true.
     */
    public enum HeightDifferenceMode implements SerializableEnum
    {
        DEFAULT,
        NORMAL,
        RELATIVE,
    }

    public enum FirstBlockSelectionMode implements SerializableEnum
    {
        DEFAULT,
        NORMAL,
        RELATIVE,
    }

    public enum FallingBlocksMode implements SerializableEnum
    {
        DEFAULT,
        NORMAL,
        RELATIVE,
    }
}
