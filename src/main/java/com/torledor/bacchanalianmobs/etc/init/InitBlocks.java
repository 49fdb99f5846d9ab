package com.torledor.bacchanalianmobs.etc.init;

import com.torledor.bacchanalianmobs.content.BlocksAll;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class InitBlocks
{
    @SubscribeEvent
    public void registerBlocks(RegistryEvent.Register<Block> event)
    {
        // Fills ALL_BLOCKS, so it must run before the loop.
        BlocksAll.addBlocksToList();
        for (Block block : BlocksAll.ALL_BLOCKS)
        {
            event.getRegistry().register(block);
        }
    }

    /**
     * Only the dense redstone block is held as an item; timed lava and webs are placed by code.
     */
    @SubscribeEvent
    public void registerItemBlocks(RegistryEvent.Register<Item> event)
    {
        // The item takes the block's registry name, so the block and its item share one ID.
        event.getRegistry().register(new ItemBlock(BlocksAll.DENSE_REDSTONE_BLOCK)
                .setRegistryName(BlocksAll.DENSE_REDSTONE_BLOCK.getRegistryName()));
    }
}
