// Stand-in for Minecraft 1.12.2's ItemBlock (not the real code): only what the mod calls, written from its calls.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    /** getUnlocalizedName: the block's. */
    @Override
    public String func_77658_a() {
        return this.field_150939_a.func_149739_a();
    }
}
