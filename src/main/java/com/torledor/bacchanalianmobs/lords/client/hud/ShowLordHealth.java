/*
 * Before the vanilla boss-health overlay element draws, ray-traces up to 50 blocks from the
 * player's view. If the hit is an EntityLiving with full lord data, it draws that lord's panel
 * through ClientRender. The data lookup may also queue a server request through ClientDataStorage.
 * The event is never cancelled, so the vanilla element still draws afterwards.
 */
package com.torledor.bacchanalianmobs.lords.client.hud;

import com.torledor.bacchanalianmobs.lords.client.data.ClientDataStorage;
import com.torledor.bacchanalianmobs.lords.client.data.ClientLordData;
import com.torledor.bacchanalianmobs.lords.client.utils.MouseAndView;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ShowLordHealth {

    /**
     * Passed to MouseAndView as the ray-trace range.
     */
    public static final float visibilityDistance = 50; // in blocks

    @SubscribeEvent
    public void showLordHealth(RenderGameOverlayEvent.Pre evt) {

        // The Pre event fires once per overlay element, so filtering on BOSSHEALTH draws the panel
        // once per frame.
        if (evt.getType() != RenderGameOverlayEvent.ElementType.BOSSHEALTH) return;

        // Get the entity the player is looking at. If it is an EntityLiving
        // with lord data, render its health bar.
        RayTraceResult mouseOver = MouseAndView.getMouseOver(evt.getPartialTicks(), visibilityDistance);

        if (mouseOver == null) return;

        if (mouseOver.field_72313_a != RayTraceResult.Type.ENTITY) return;

        if (!(mouseOver.field_72308_g instanceof EntityLiving)) return;

        EntityLiving livingEntity = (EntityLiving) mouseOver.field_72308_g;
        ClientLordData lordData = ClientDataStorage.getClientLordData(livingEntity);

        // Null until the server has answered a request.
        if (lordData == null) return;

        // ClientRequestEvent also skips entities whose level is -99, so they get no panel and no
        // particles.
        if (lordData.level == -99) return;

        // Particles-only data has null buffs and abilities, which renderHealthBar reads without
        // checking.
        if (lordData.isOnlyParticles())
        {
            return;
        }

        ClientRender.renderHealthBar(livingEntity, lordData);

    }
}
