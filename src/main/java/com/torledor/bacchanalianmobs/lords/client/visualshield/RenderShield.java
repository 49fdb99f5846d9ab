package com.torledor.bacchanalianmobs.lords.client.visualshield;

import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Client side: draws a translucent shield box around lords whose shield is up.
 */
public class RenderShield {

    /**
     * Shield state per lord as the server last answered it (ResponseShieldState); entries are
     * removed when the lord dies (DeleteEntityPackage).
     */
    public static final Map<EntityKey, Boolean> SHIELD_ENTITIES = new HashMap<>();

    /**
     * Gap between the lord's bounding box and the shield, in blocks.
     */
    private static final double SHIELD_GAP = 0.2D;

    @SubscribeEvent
    public void onRenderLiving(RenderLivingEvent.Post<EntityLivingBase> event) {
        EntityLivingBase entity = event.getEntity();
        // The key is dimension plus entity id. A lord the server never answered about, or answered
        // false for, gets no shield.
        Boolean shieldActive = SHIELD_ENTITIES.get(new EntityKey((short) entity.field_71093_bK, entity.func_145782_y()));
        if (shieldActive == null || !shieldActive) return;

        // The box is the lord's width and height grown by SHIELD_GAP on every side. For example,
        // width 0.6 gives half-width 0.3 + 0.2 = 0.5.
        double halfWidth = entity.field_70130_N / 2.0D + SHIELD_GAP;
        // The event coordinates are where the renderer draws the entity, so the box follows the
        // rendered lord.
        double x1 = event.getX() - halfWidth, x2 = event.getX() + halfWidth;
        double y1 = event.getY() - SHIELD_GAP, y2 = event.getY() + entity.field_70131_O + SHIELD_GAP;
        double z1 = event.getZ() - halfWidth, z2 = event.getZ() + halfWidth;

        // Each state change here is undone after drawing, in reverse order. Leaving it changed
        // would affect whatever renders next.
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        // Colour is blended by its alpha, so the 0.3 alpha lets the lord show through.
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        // Mode 7 is quads: the six faces of the box, light blue and mostly transparent.
        buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // Each row is one quad face of four corners with three coordinates each, which matches the
        // step of 3 below.
        double[][] faces = {
                {x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2}, // bottom
                {x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1}, // top
                {x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1}, // north
                {x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2}, // south
                {x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1}, // west
                {x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2}  // east
        };
        for (double[] face : faces) {
            // The vertex format is position plus colour, so no texture coordinates are given.
            for (int i = 0; i < 12; i += 3) {
                buffer.func_181662_b(face[i], face[i + 1], face[i + 2]).func_181666_a(0.4F, 0.7F, 1.0F, 0.3F).func_181675_d();
            }
        }
        tessellator.func_78381_a();

        // This reverses the setup above in opposite order, ending with the matrix pop.
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }
}
