// Stand-in for Minecraft 1.12.2's SPacketUpdateTileEntity (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.INetHandler;
import net.minecraft.util.math.BlockPos;

public class SPacketUpdateTileEntity implements net.minecraft.network.Packet<INetHandler> {
    private final BlockPos blockPos;
    private final int tileEntityType;
    private final NBTTagCompound nbt;

    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt) {
        this.blockPos = pos;
        this.tileEntityType = type;
        this.nbt = nbt;
    }

    public NBTTagCompound func_148857_g() {
        return nbt;
    }

    @Override
    public String toString() {
        return "SPacketUpdateTileEntity{" + blockPos + ", type " + tileEntityType + ", " + nbt + "}";
    }
}
