// Stand-in for Minecraft 1.12.2's EntityCreature (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends net.minecraft.entity.EntityLiving {
    private BlockPos homePosition = BlockPos.field_177992_a;
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World worldIn) {
        super(worldIn);
    }

    public float func_180484_a(BlockPos pos) { return 0.0F; }

    /**
     * No home can be set in this stub, so this always returns true; the game sets one through
     * setHomePosAndDistance.
     */
    public boolean func_180485_d(BlockPos pos) {
        if (this.maximumHomeDistance == -1.0F) return true;
        double dx = this.homePosition.func_177958_n() - pos.func_177958_n();
        double dy = this.homePosition.func_177956_o() - pos.func_177956_o();
        double dz = this.homePosition.func_177952_p() - pos.func_177952_p();
        return dx * dx + dy * dy + dz * dz < this.maximumHomeDistance * this.maximumHomeDistance;
    }
}
