// Stand-in for Minecraft 1.12.2's block state implementation (not the real code): a block plus property values. // host
package net.minecraft.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStateImpl implements IBlockState {
    private final Block block;
    private final Map<IProperty<?>, Comparable<?>> values;

    // Only Block makes states, one per value combination, so states can be compared with ==.
    public BlockStateImpl(Block block, Map<IProperty<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public Block func_177230_c() {
        return block;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return (T) value;
    }

    @Override
    public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
        if (value.equals(values.get(property))) {
            return this;
        }
        Map<IProperty<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return block.getState(next);
    }

    @Override
    public Material func_185904_a() {
        return block.func_149688_o(this);
    }

    @Override
    public AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos) {
        return block.func_185496_a(this, world, pos);
    }

    @Override
    public AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) {
        return block.func_180646_a(this, world, pos);
    }

    @Override
    public float func_185887_b(World world, BlockPos pos) {
        return block.func_176195_g(this, world, pos);
    }

    @Override
    public boolean func_185913_b() {
        return block.func_149730_j(this);
    }

    @Override
    public boolean func_185914_p() {
        return block.func_149662_c(this);
    }

    @Override
    public boolean func_185917_h() {
        return block.func_149686_d(this);
    }

    @Override
    public boolean func_185915_l() {
        return block.func_149721_r(this);
    }

    @Override
    public boolean func_191058_s() {
        return block.func_176214_u(this);
    }

    @Override
    public boolean func_189884_a(Entity entity) {
        return block.func_189872_a(this, entity);
    }

    @Override
    public int func_185906_d() {
        return block.func_149750_m(this);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(String.valueOf(block.getRegistryName()));
        if (!values.isEmpty()) {
            // Map.toString prints each value by its own toString, where 1.12.2 uses the property's
            // func_177702_a.
            s.append(values.toString().replace('{', '[').replace('}', ']').replace(" ", ""));
        }
        return s.toString();
    }
}
