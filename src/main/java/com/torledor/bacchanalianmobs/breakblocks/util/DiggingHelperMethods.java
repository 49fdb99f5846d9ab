package com.torledor.bacchanalianmobs.breakblocks.util;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLiving;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Block-strength math for the break task, using whichever hand holds a stack able to harvest the
 * block.
 */
public class DiggingHelperMethods {

    /**
     * Method needed to get the block strength needed for the break block task
     *
     * @param entityLiving the provided entity
     * @param state        the block state in the world
     * @param world        the provide world
     * @param pos          the position of the block
     * @return value needed for the break block task for the entity to break the block
     */
    public static float getBlockStrength(EntityLiving entityLiving, IBlockState state, World world, BlockPos pos) {
        float hardness = world.func_180495_p(pos).func_185887_b(world, pos);

        // Negative hardness means unbreakable, so strength is 0; a hardness of exactly 0 is not
        // caught here and is divided by.
        if (hardness < 0.0F) {
            return 0.0F;
        }

        ItemStack mainHand = entityLiving.func_184614_ca();
        ItemStack offhand = entityLiving.func_184592_cb();

        // The main hand is tried first, then the offhand; if neither can harvest, the main-hand
        // speed is divided by 100 instead of 30. For example, speed 4 and hardness 2 give 4/2/30 ≈
        // 0.067 when harvestable, and 4/2/100 = 0.02 when not.
        if (canHarvest(state, mainHand)) {
            return getBreakSpeed(entityLiving, mainHand, state) / hardness / 30.0F;
        } else {
            return canHarvest(state, offhand) ? getBreakSpeed(entityLiving, offhand, state) / hardness / 30.0F : getBreakSpeed(entityLiving, mainHand, state) / hardness / 100.0F;
        }
    }

    /**
     * Method used by {@link #getBlockStrength(EntityLiving, IBlockState, World, BlockPos)} for obtaining the
     * break speed.
     * <p>
     * <p>
     * Please note that this method does not take in account arm swing for splash potions, nor
     * depth striders
     * <p>
     *
     * @param living the provided entity
     * @param stack  the item stack to be used as breaking tool
     * @param state  the state of the block in the world
     * @return the break speed for the {@link #getBlockStrength(EntityLiving, IBlockState, World, BlockPos)} method
     */
    public static float getBreakSpeed(EntityLiving living, ItemStack stack, IBlockState state) {

        // Basically getBreakSpeed(), but uses the given stack instead of the held item
        float f = stack == null ? 1.0F : stack.func_77973_b().func_150893_a(stack, state);

        // Efficiency only applies when the stack is already faster than a bare hand against this
        // block.
        if (f > 1.0F) {
            int i = EnchantmentHelper.func_185293_e(living);

            if (i > 0 && stack != null) {
                float f1 = i * i + 1;

                boolean canHarvest = stack.func_150998_b(state);

                // The branch adding f1 * 0.08 needs f <= 1, but the outer check needs f > 1, so
                // only the full bonus f1 is ever added.
                if (!canHarvest && f <= 1.0F) {
                    f += f1 * 0.08F;
                } else {
                    f += f1;
                }
            }

        }

        if (living.func_70644_a(Potion.func_180142_b("minecraft:haste"))) {
            // Each Haste level adds 20%; amplifier 0 (level I) gives a 1.2x multiplier.
            f *= 1.0F + (float) (living.func_70660_b(Potion.func_180142_b("minecraft:haste")).func_76458_c() + 1) * 0.2F;
        }

        if (living.func_70644_a(Potion.func_180142_b("minecraft:mining_fatigue"))) {
            // Each Mining Fatigue level removes 20%, so amplifier 4 or higher makes f zero or
            // negative, which the final clamp sets to 0.
            f *= 1.0F - (float) (living.func_70660_b(Potion.func_180142_b("minecraft:mining_fatigue")).func_76458_c() + 1) * 0.2F;
        }

        // Being in water without the water-mining enchantment divides speed by 5, and being off
        // the ground divides it by 5 again.
        if (living.func_70055_a(Material.field_151586_h) && !EnchantmentHelper.func_185287_i(living)) {
            f /= 5.0F;
        }

        if (!living.field_70122_E) {
            f /= 5.0F;
        }

        return f < 0.0F ? 0.0F : f;
    }

    /**
     * Method used by {@link #getBlockStrength(EntityLiving, IBlockState, World, BlockPos)} for obtaining the
     * "canHarvestBlock" boolean
     *
     * @param blockIn   the block in the world
     * @param itemStack the stack in hand
     * @return whether the block needs no tool or the stack can harvest it
     */
    public static boolean canHarvest(IBlockState blockIn, ItemStack itemStack) {
        return blockIn.func_185904_a().func_76229_l()
                || itemStack != null
                && (itemStack.func_77973_b()).canHarvestBlock(blockIn, itemStack);
    }
}
