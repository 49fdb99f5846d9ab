/*
 * Shared block base whose constructor sets up a block from one name, a Material, a hardness and a
 * resistance.
 */
package com.torledor.bacchanalianmobs.content.blocks.constructor;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

public class BacchanalianBlock extends Block {

    public BacchanalianBlock(String registryName, Material material,
                        float hardness, float resistance) {
        super(material);

        func_149647_a(BacchanalianMobs.CREATIVE_TAB);
        // The namespace is fixed, so callers pass only the path, e.g. dense_redstone_block becomes
        // bacchanalianmobs:dense_redstone_block.
        setRegistryName(new ResourceLocation("bacchanalianmobs", registryName));
        func_149663_c(registryName);
        func_149711_c(hardness);
        func_149752_b(resistance);
    }

}
