// Stand-in for Minecraft 1.12.2's ItemTool (not the real code): only what the mod calls, written from its calls.
package net.minecraft.item;

import com.google.common.collect.Multimap;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;
import java.util.Set;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;

public class ItemTool extends net.minecraft.item.Item {
    private final Set<Block> effectiveBlocks;
    protected float field_77864_a;
    protected float field_77865_bY;
    protected float field_185065_c;
    protected Item.ToolMaterial field_77862_b;

    protected ItemTool(float attackDamage, float attackSpeed, Item.ToolMaterial material, Set<Block> effectiveBlocks) {
        this.field_77862_b = material;
        this.effectiveBlocks = effectiveBlocks;
        this.field_77777_bU = 1;
        func_77656_e(material.func_77997_a());
        this.field_77864_a = material.func_77998_b();
        this.field_77865_bY = attackDamage + material.func_78000_c();
        this.field_185065_c = attackSpeed;
    }

    // host: a vanilla tool of the given class ("pickaxe", "axe", "shovel"), as ItemPickaxe & co. set up
    public ItemTool(String toolClass, float attackDamage, float attackSpeed, Item.ToolMaterial material) {
        // With an empty block set, speed on a block comes only from Block.isToolEffective; the
        // game's pickaxe, axe and shovel pass fixed block sets, and the pickaxe and axe also speed
        // up on certain materials.
        this(attackDamage, attackSpeed, material, java.util.Collections.<Block>emptySet());
        setHarvestLevel(toolClass, material.func_77996_d());
    }

    /** getDestroySpeed: the material's efficiency on blocks this tool is made for, else 1. */
    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        for (String type : getToolClasses(stack)) {
            if (state.func_177230_c().isToolEffective(type, state)) {
                return field_77864_a;
            }
        }
        return effectiveBlocks.contains(state.func_177230_c()) ? field_77864_a : 1.0F;
    }

    @Override
    public boolean func_150897_b(IBlockState state) {
        String tool = state.func_177230_c().getHarvestTool(state);
        return tool != null && getHarvestLevel(null, tool, null, state) >= state.func_177230_c().getHarvestLevel(state);
    }

    @Override
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        Multimap<String, AttributeModifier> map = super.func_111205_h(slot);
        if (slot == EntityEquipmentSlot.MAINHAND) {
            map.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                new AttributeModifier(field_111210_e, "Tool modifier", field_77865_bY, 0));
            map.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                new AttributeModifier(field_185050_h, "Tool modifier", field_185065_c, 0));
        }
        return map;
    }
}
