/*
 * Counts down the remaining life of a timed lava block on the server and removes the block when
 * the countdown reaches zero. The countdown is written to NBT under one key and read back from it.
 * The same tag serves as the update tag and as the update packet payload, so clients receive the
 * current remaining lifetime.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.overheat;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public class TileEntityTimedLava extends TileEntity implements ITickable
{
    public static final String registryName = "tile_timed_lava";

    /**
     * Actual NBT string tag for tile entity lifetime save.
     */
    public static final String LAVA_LIFE_TIME_NBT_TAG = "LavaLifeTime";

    private int lifetime = BlockTimedLava.LAVA_LIFE_TIME;

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        compound.func_74768_a(LAVA_LIFE_TIME_NBT_TAG, lifetime);
        return super.func_189515_b(compound);
    }

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        super.func_145839_a(compound);
        // A tag without the key yields 0, so the block is removed at the next once-per-second
        // check.
        lifetime = compound.func_74762_e(LAVA_LIFE_TIME_NBT_TAG);
    }

    @Override
    public NBTTagCompound func_189517_E_()
    {
        return func_189515_b(new NBTTagCompound());
    }

    // Multi-purpose packet, data sent dependent, in this case it's to send NBT data
    // for client/server synch.
    @Override
    public void handleUpdateTag(NBTTagCompound tag)
    {
        this.func_145839_a(tag);
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_()
    {
        return new SPacketUpdateTileEntity(
                field_174879_c, 1,
                func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager networkManager,
                             SPacketUpdateTileEntity pkt)
    {
        handleUpdateTag(pkt.func_148857_g());
    }

    @Override
    public void func_73660_a()
    {
        // Only update on server ticks.
        if (!field_145850_b.field_72995_K)
        {
            // Update only once per second.
            if (field_145850_b.func_82737_E() % 20L == 0L)
            {
                // Subtracting 20 every 20 ticks keeps the count in ticks: 400 reaches 0 after 20
                // updates. The first step follows the world clock, not placement, so it may come
                // early.
                lifetime -= 20;

                if (lifetime <= 0)
                {
                    // Clearing the block also drops this tile entity, which stops the ticking.
                    field_145850_b.func_175698_g(field_174879_c);
                }
                else
                {
                    // Marks the new lifetime to be saved, then sends a block update with flag 2 so
                    // clients get the refreshed packet.
                    func_70296_d();
                    field_145850_b.func_184138_a(field_174879_c,
                            field_145850_b.func_180495_p(field_174879_c),
                            field_145850_b.func_180495_p(field_174879_c), 2);
                }
            }
        }
    }
}
