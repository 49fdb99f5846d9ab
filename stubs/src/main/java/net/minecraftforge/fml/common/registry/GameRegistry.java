// Stand-in for Minecraft Forge 1.12.2's GameRegistry (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry {
    /** Puts the tile entity class into the vanilla tile entity registry under the key. */
    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) {
        TileEntity.func_190560_a(key.toString(), tileEntityClass);
    }
}
