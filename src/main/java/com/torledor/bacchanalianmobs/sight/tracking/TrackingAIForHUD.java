/*
 * Runs as an always-willing AI task on one mob and checks its target every trackInterval ticks, so
 * a player's x-ray HUD drops this mob once the mob stops targeting that player. oldTarget holds
 * the last valid player target. When the target becomes null, stops being a player, fails
 * func_70089_S or changes name, the mob's entry is removed from the old player's tracked lists,
 * and the HUD is refreshed. On reset, the mob is cleared from both lists of the old player and of
 * the current player target.
 */
package com.torledor.bacchanalianmobs.sight.tracking;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.sight.XRayEntityAI;
import com.torledor.bacchanalianmobs.sight.XRayExactEntityAI;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.main.SightTags;

import java.util.Set;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.FakePlayer;

public class TrackingAIForHUD extends EntityAIBase {
    private final EntityLiving mob;
    private EntityPlayer oldTarget = null;
    public boolean xRayCachedTracking;
    public boolean xRayExactTracking;

    /**
     * Ticks between checks, default 20; it is used as a modulus and so must not be zero.
     */
    public int trackInterval = 20;

    public TrackingAIForHUD(EntityLiving mob, boolean xRayCachedTracking, boolean xRayExactTracking) {
        this.mob = mob;
        this.xRayCachedTracking = xRayCachedTracking;
        this.xRayExactTracking = xRayExactTracking;
    }

    public TrackingAIForHUD(EntityLiving mob, boolean xRayCachedTracking, boolean xRayExactTracking, int trackInterval) {
        this.mob = mob;
        this.xRayCachedTracking = xRayCachedTracking;
        this.xRayExactTracking = xRayExactTracking;
        this.trackInterval = trackInterval;
    }

    @Override
    public boolean func_75250_a() {
        return true; // всегда активен
    }

    @Override
    public void func_75246_d() {

        // Proceeds only on ticks where field_70173_aa is a multiple of trackInterval. With 20,
        // counts 0, 20 and 40 pass, while 1 to 19 return here.
        if (this.mob.field_70173_aa % trackInterval != 0)
            return;

        EntityLivingBase attackTarget = this.mob.func_70638_az();
        // Any loss of a valid player target drops the mob from the previous player's lists once
        // and clears oldTarget. Later ticks without a target then do nothing.
        if (attackTarget == null || !(attackTarget instanceof EntityPlayer) || !attackTarget.func_70089_S()) {
            if (oldTarget != null) {
                removeMobFromTargetAttackersList(oldTarget);
                oldTarget = null;           // сброс
            }
            return;
        }
        if (oldTarget == null) {
            oldTarget = (EntityPlayer) attackTarget;
        }   else {
            // Targets are compared by name rather than by reference, so a different player object
            // with the same name keeps the old reference and leaves every list untouched.
            String oldTargetName = oldTarget.func_70005_c_();
            String newTargetName = ((EntityPlayer) attackTarget).func_70005_c_();

            if (!oldTargetName.equals(newTargetName)) {
                removeMobFromTargetAttackersList(oldTarget);
                oldTarget = (EntityPlayer) attackTarget;
            }
        }

    }

    @Override
    public void func_75251_c() {
        // resetMode true keeps func_70624_b from being called. Each mode is refreshed inside
        // setTargetAndProcessNBT and then once more by the explicit checkAttackersForPlayer call,
        // which the one-second throttle skips when the emptiness matches what was just sent.
        if (oldTarget != null && oldTarget instanceof EntityPlayer && !(oldTarget instanceof FakePlayer)) {
            SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, null, oldTarget, EnumXRayMode.EXACT, true);
            TrackXRayAttackers.checkAttackersForPlayer(oldTarget, EnumXRayMode.EXACT);

            SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, null, oldTarget, EnumXRayMode.CACHED, true);
            TrackXRayAttackers.checkAttackersForPlayer(oldTarget, EnumXRayMode.CACHED);
        }
        // The current target may be the same player as oldTarget, in which case the removal and
        // refresh simply run again for that player.
        if (this.mob.func_70638_az() != null && this.mob.func_70638_az() instanceof EntityPlayer) {
            SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, null, (EntityPlayer) this.mob.func_70638_az(), EnumXRayMode.EXACT, true);
            TrackXRayAttackers.checkAttackersForPlayer((EntityPlayer) this.mob.func_70638_az(), EnumXRayMode.EXACT);

            SetTargetAndProcessIconsNBT.setTargetAndProcessNBT(this.mob, null, (EntityPlayer) this.mob.func_70638_az(), EnumXRayMode.CACHED, true);
            TrackXRayAttackers.checkAttackersForPlayer((EntityPlayer) this.mob.func_70638_az(), EnumXRayMode.CACHED);
        }
    }

    /**
     * Only lists this mob is set to track are touched, and only when they are non-empty. After the
     * removal, tryToChangeHUDForTarget may send SHOW before checkAttackersForPlayer sends the
     * state derived from the list.
     */
    private void removeMobFromTargetAttackersList(EntityPlayer target) {
        NBTTagCompound persistentData = PlayerTag.getPersistent(target);

        // проверка exact список
        if (this.xRayExactTracking) {
            NBTTagCompound attackersExact = SightTags.getExactAttackersList(persistentData);
            if (!attackersExact.func_150296_c().isEmpty()) {
                removeAttackerFromXRayList(attackersExact);
                tryToChangeHUDForTarget(target);
                TrackXRayAttackers.checkAttackersForPlayer(target, EnumXRayMode.EXACT);
            }
        }
        // проверка cached список
        if (this.xRayCachedTracking) {
            NBTTagCompound attackersCached = SightTags.getCachedAttackersList(persistentData);
            if (!attackersCached.func_150296_c().isEmpty()) {
                removeAttackerFromXRayList(attackersCached);
                tryToChangeHUDForTarget(target);
                TrackXRayAttackers.checkAttackersForPlayer(target, EnumXRayMode.CACHED);
            }
        }
    }

    // ключ списка - UUID существа, либо его числовой ID
    private void removeAttackerFromXRayList(NBTTagCompound tagList) {
        String mobUUID = this.mob.func_110124_au().toString();
        for (String key : tagList.func_150296_c()) {
            if (key.equals(mobUUID)) {
                tagList.func_82580_o(key);
                break;
            }
            try {
                int entityId = Integer.parseInt(key);
                if (this.mob.func_145782_y() == entityId) {
                    tagList.func_82580_o(key);
                    break;
                }
            } catch (Exception ignored) {}
        }
    }

    private void tryToChangeHUDForTarget(EntityPlayer target) {
        // сначала перебираем targetTasks
        boolean shouldStop = processTasksSet(this.mob.field_70715_bh.field_75782_a, target);
        // если не нашли XRay-задачу, то перебираем tasks
        if (!shouldStop) {
            processTasksSet(this.mob.field_70714_bg.field_75782_a, target);
        }
    }

    // перебор принимает переданный набор тасков и разбирает по типу.
    // возвращает true, если нашли XRay-задачу и показали HUD
    private boolean processTasksSet(Set<EntityAITasks.EntityAITaskEntry> set, EntityPlayer target) {
        // если отслеживание выключено, то ничего не делаем и возвращаем true
        if (!this.xRayCachedTracking && !this.xRayExactTracking)
            return true;

        // With both flags on, an exact task sends SHOW for exact only and a plain XRayEntityAI
        // sends SHOW for cached only. Whichever comes first in iteration ends the search, so a mob
        // with both kinds of task shows just one.
        for (EntityAITasks.EntityAITaskEntry taskEntry : set) {
            // Exact is checked before cached per entry; an exact task is also an XRayEntityAI, so
            // the cached check leaves it out.
            if (xRayExactTracking) {
                if (taskEntry.field_75733_a instanceof XRayExactEntityAI) {
                    SightMessageSender.sendXRayNotificationMessage(target, EnumXRayTracking.NONE, EnumXRayTracking.SHOW);
                    return true;
                }
            }
            if (xRayCachedTracking) {
                if (taskEntry.field_75733_a instanceof XRayEntityAI && !(taskEntry.field_75733_a instanceof XRayExactEntityAI)) {
                    SightMessageSender.sendXRayNotificationMessage(target, EnumXRayTracking.SHOW, EnumXRayTracking.NONE);
                    return true;
                }
            }
        }
        return false;
    }
}
