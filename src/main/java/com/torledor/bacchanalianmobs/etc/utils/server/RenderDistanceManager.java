package com.torledor.bacchanalianmobs.etc.utils.server;

import com.torledor.bacchanalianmobs.aaalib.systems.conditions.utils.GetRenderDistance;

import net.minecraftforge.fml.common.FMLCommonHandler;

public class RenderDistanceManager {

    /**
     * Chunks used when the server gives no view distance, the same as the server default.
     */
    public static final int DEFAULT_RENDER_DISTANCE = 10;

    /**
     * The render distance of the dimension in chunks, read from the running server's view
     * distance; falls back to the default without a server or when the distance is unset.
     */
    public static int getRenderDistanceDimension(int dimension) {
        final int renderDistance = GetRenderDistance.getRenderDistance(
                FMLCommonHandler.instance().getMinecraftServerInstance(), dimension);
        // Zero or negative is treated as unset, so callers always get a positive chunk count. A
        // reported 0 becomes 10.
        return renderDistance > 0 ? renderDistance : DEFAULT_RENDER_DISTANCE;
    }
}
