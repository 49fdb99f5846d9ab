/*
 * Registers dense_redstone_block through BacchanalianBlock, with Material.field_151576_e, a
 * hardness of 3.0 and a resistance of 20.0.
 */
package com.torledor.bacchanalianmobs.content.blocks;

import com.torledor.bacchanalianmobs.content.blocks.constructor.BacchanalianBlock;

import net.minecraft.block.material.Material;

public class DenseRedstoneBlock extends BacchanalianBlock {

    public DenseRedstoneBlock() { super("dense_redstone_block", Material.field_151576_e, 3.0f, 20.0f); }

}
