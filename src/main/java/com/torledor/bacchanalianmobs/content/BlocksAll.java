/*
 * Holds the block instances and the shared ALL_BLOCKS list, which always starts with the dense
 * redstone block and gains the lava and web blocks when their modules are enabled.
 */
package com.torledor.bacchanalianmobs.content;

import com.torledor.bacchanalianmobs.content.blocks.DenseRedstoneBlock;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.features.spider.web.etc.content.BlockTimedWeb;
import com.torledor.bacchanalianmobs.lords.ability.utils.overheat.BlockTimedLava;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;

public class BlocksAll {

    public static final DenseRedstoneBlock DENSE_REDSTONE_BLOCK = new DenseRedstoneBlock();

    public static final BlockTimedLava TIMED_LAVA = new BlockTimedLava();

    public static final BlockTimedWeb TIMED_WEB = new BlockTimedWeb();

    public static final List<Block> ALL_BLOCKS =
            new ArrayList<>(Arrays.asList(BlocksAll.DENSE_REDSTONE_BLOCK));

    /**
     * Must run after CommonConfig is loaded; each call appends again, so a second call leaves
     * duplicates in the list.
     */
    public static void addBlocksToList() {
        if (CommonConfig.enableLordsModule) ALL_BLOCKS.add(TIMED_LAVA);
        if (CommonConfig.enableFeaturesModule) ALL_BLOCKS.add(TIMED_WEB);
    }

}
