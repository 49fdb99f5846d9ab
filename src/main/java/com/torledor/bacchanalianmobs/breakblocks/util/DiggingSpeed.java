package com.torledor.bacchanalianmobs.breakblocks.util;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Dig-speed calculations for a live entity, a bare item stack, or a cached entity data provider.
 */
public class DiggingSpeed {

    /**
     * Get the current "dig speed" value of the provided entity
     *
     * @param entity the entity performing the break block action
     * @param world  the world in which the break block action is performed
     * @param pos    the position of the block getting broken
     * @return the value of the end result
     */
    public static float getDiggingSpeed(EntityLivingBase entity, World world, BlockPos pos) {

        // Only the main hand is used here; an empty stack counts as speed 1.
        ItemStack heldItem = entity.func_184586_b(EnumHand.MAIN_HAND);
        float toolDestroySpeed =
                heldItem.func_190926_b() ? 1.0F : heldItem.func_150997_a(world.func_180495_p(pos));
        if (toolDestroySpeed > 1.0F) {
            short efficiency =
                    (short) EnchantmentHelper.func_185293_e(entity);

            if (efficiency > 0 && !heldItem.func_190926_b()) {
                // Efficiency adds level² + 1; for example, level 3 adds 10.
                toolDestroySpeed += efficiency * efficiency + 1;
            }
        }

        if (entity.func_70644_a(MobEffects.field_76422_e)) {
            toolDestroySpeed *=
                    1.0F + (float) (entity.func_70660_b(MobEffects.field_76422_e)
                            .func_76458_c() + 1) * 0.2F;
        }

        if (entity.func_70644_a(MobEffects.field_76419_f)) {
            float f1 = 1.0F;
            // Fatigue scales steeply: amplifier 0 gives 0.3, amplifier 1 gives 0.09, amplifier 2
            // gives 0.0027, and anything higher gives 0.00002.
            switch (entity.func_70660_b(MobEffects.field_76419_f)
                    .func_76458_c()) {
                case 0:
                    f1 = 0.3F;
                    break;
                case 1:
                    f1 = 0.09F;
                    break;
                case 2:
                    f1 = 0.0027F;
                    break;
                default:
                    f1 = 0.00002F;
            }

            toolDestroySpeed *= f1;
        }

        if (entity.func_70055_a(Material.field_151586_h)
                && !EnchantmentHelper.func_185287_i(entity)) {
            toolDestroySpeed /= 5.0F;
        }

        if (!entity.field_70122_E) {
            toolDestroySpeed /= 5.0F;
        }

        return Math.max(
                toolDestroySpeed,
                0.0F);
    }

    /**
     * Get the current "dig speed" value of the provided item
     *
     * @param itemStack  the item of which the dig speed is required
     * @param blockState the block state of the block being broken
     * @return the item's dig speed
     */
    public static float getDiggingSpeed(ItemStack itemStack, IBlockState blockState) {
        float toolDestroySpeed =
                itemStack == null || itemStack.func_190926_b() ? 1.0F : itemStack.func_150997_a(blockState);
        // This block has no effect: no enchantment bonus is added for a bare stack.
        if (toolDestroySpeed > 1.0F) {
            // Efficiency is not applied for a bare item stack
            int efficiency = 0;
        }

        return Math.max(
                toolDestroySpeed,
                0.0F);
    }

    public static float getDiggingSpeed(
            EntityLivingBaseDataProvider entity, IBlockState blockState) {
        // The offhand is used only when the main hand is null or empty; this provider overload
        // applies no potion, water or ground modifiers.
        ItemStack itemStack =
                entity.getMainHandStack() != null && !entity.getMainHandStack().func_190926_b()
                        ? entity.getMainHandStack()
                        : entity.getOffHandStack();
        float toolDestroySpeed =
                itemStack == null || itemStack.func_190926_b() ? 1.0F : itemStack.func_150997_a(blockState);
        if (toolDestroySpeed > 1.0F) {
            short efficiency = (short) entity.getEfficiencyModifier();

            if (efficiency > 0 && !(itemStack == null || itemStack.func_190926_b())) {
                toolDestroySpeed += efficiency * efficiency + 1;
            }
        }

        return Math.max(
                toolDestroySpeed,
                0.0F);
    }
}
