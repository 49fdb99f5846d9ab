package com.torledor.bacchanalianmobs.content.items.constructor;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.content.items.utils.HealthBoostUtils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * Heart used by right-click: raises the player's max health by one heart and heals. Every boost
 * is added to the persisted "AdditionalHealthAmount_sum" that RestorePlayerMaxHealth gives back
 * after a death; a boost that is not kept through death is also counted in the persisted
 * "DeathTempHpBoosts", of which HandlePlayerRespawn takes one back per death.
 */
public class HealthItem extends BacchanalianItem {

    /**
     * One heart, the amount HandlePlayerRespawn takes back for each death-temporary boost.
     */
    public static final byte HEALTH_BOOST = 2;

    /**
     * Fixed per item. When true, the boost survives death and is never counted in
     * DeathTempHpBoosts.
     */
    private final boolean keptThroughDeath;

    public HealthItem(String registryName, boolean keptThroughDeath) {
        super(registryName);
        this.keptThroughDeath = keptThroughDeath;
    }

    /**
     * Each use adds one heart, heals and records the boost in the persisted tags. The stack is
     * returned as it is.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        // Max health and the tags are changed on the server only.
        if (world.field_72995_K) return new ActionResult<>(EnumActionResult.SUCCESS, stack);

        HealthBoostUtils.healthBooster(world, player, stack, HEALTH_BOOST);
        // Max health is read after healthBooster has run.
        HealthBoostUtils.healPlayer(player, player.func_110143_aJ(), player.func_110138_aP());

        NBTTagCompound persisted = PlayerTag.getPersistent(player);
        // Kept as a float sum: three uses give 6.0.
        persisted.func_74776_a("AdditionalHealthAmount_sum", persisted.func_74760_g("AdditionalHealthAmount_sum") + HEALTH_BOOST);
        if (!keptThroughDeath) {
            // The short cast wraps past 32767.
            persisted.func_74777_a("DeathTempHpBoosts", (short) (persisted.func_74765_d("DeathTempHpBoosts") + 1));
        }

        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

}
