// Stand-in for Minecraft 1.12.2's BlockFire (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/** Fire takes air's shape (not opaque, not full, not collidable); the real one extends Block directly. */
public class BlockFire extends BlockAir {
    public BlockFire() {
        super(Material.field_151581_o);
    }
}
