// Stand-in for Minecraft 1.12.2's Explosion (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

public class Explosion {
    public boolean field_77286_a;
    public final boolean field_82755_b;
    public final Random field_77290_i = new Random();
    public final World field_77287_j;
    public final double field_77284_b;
    public final double field_77285_c;
    public final double field_77282_d;
    public final Entity field_77283_e;
    public final float field_77280_f;
    public final List<BlockPos> field_77281_g = new ArrayList<>();
    private final Map<EntityPlayer, Vec3d> playerKnockbackMap = new HashMap<>();

    public Explosion(World world, @Nullable Entity exploder, double x, double y, double z, float size,
                     boolean flaming, boolean damagesTerrain) {
        this.field_77287_j = world;
        this.field_77283_e = exploder;
        this.field_77284_b = x;
        this.field_77285_c = y;
        this.field_77282_d = z;
        this.field_77280_f = size;
        this.field_77286_a = flaming;
        this.field_82755_b = damagesTerrain;
    }

    // doExplosionA: rays from the centre pick the blocks to destroy; entities in range are damaged and pushed.
    public void func_77278_a() {
        Set<BlockPos> blocks = new HashSet<>();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) {
                        continue;
                    }
                    double dx = i / 15.0D * 2.0D - 1.0D;
                    double dy = j / 15.0D * 2.0D - 1.0D;
                    double dz = k / 15.0D * 2.0D - 1.0D;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float power = field_77280_f * (0.7F + field_77287_j.field_73012_v.nextFloat() * 0.6F);
                    double px = field_77284_b;
                    double py = field_77285_c;
                    double pz = field_77282_d;
                    for (; power > 0.0F; power -= 0.22500001F) {
                        BlockPos pos = new BlockPos(px, py, pz);
                        IBlockState state = field_77287_j.func_180495_p(pos);
                        if (state.func_185904_a() != Material.field_151579_a) {
                            // Resistance comes straight from the block here, unlike Minecraft,
                            // which asks the exploder entity when there is one and also lets it
                            // veto each block before the block is added.
                            power -= (state.func_177230_c().func_149638_a(field_77283_e) + 0.3F) * 0.3F;
                        }
                        if (power > 0.0F) {
                            blocks.add(pos);
                        }
                        px += dx * 0.3D;
                        py += dy * 0.3D;
                        pz += dz * 0.3D;
                    }
                }
            }
        }
        field_77281_g.addAll(blocks);

        float reach = field_77280_f * 2.0F;
        AxisAlignedBB area = new AxisAlignedBB(field_77284_b - reach - 1.0D, field_77285_c - reach - 1.0D, field_77282_d - reach - 1.0D,
                field_77284_b + reach + 1.0D, field_77285_c + reach + 1.0D, field_77282_d + reach + 1.0D);
        List<Entity> entities = field_77287_j.func_72839_b(field_77283_e, area);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(field_77287_j, this, entities));
        Vec3d centre = new Vec3d(field_77284_b, field_77285_c, field_77282_d);
        for (Entity entity : entities) {
            double dist = entity.func_70011_f(field_77284_b, field_77285_c, field_77282_d) / reach;
            if (dist > 1.0D) {
                continue;
            }
            double dx = entity.field_70165_t - field_77284_b;
            double dy = entity.field_70163_u + entity.func_70047_e() - field_77285_c;
            double dz = entity.field_70161_v - field_77282_d;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len == 0.0D) {
                continue;
            }
            double impact = (1.0D - dist) * getBlockDensity(centre, entity.func_174813_aQ());
            entity.func_70097_a(DamageSource.func_94539_a(this), (int) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            // The push is the raw impact, unlike Minecraft, which first scales it by
            // blast-protection enchantments for living entities and skips entities immune to
            // explosions.
            Vec3d push = new Vec3d(dx / len * impact, dy / len * impact, dz / len * impact);
            entity.field_70159_w += push.field_72450_a;
            entity.field_70181_x += push.field_72448_b;
            entity.field_70179_y += push.field_72449_c;
            if (entity instanceof EntityPlayer) {
                // Every player is stored here, unlike Minecraft, which leaves out spectators and
                // creative players who are flying.
                playerKnockbackMap.put((EntityPlayer) entity, push);
            }
        }
    }

    // Share of sample points in the box that see the centre without a block in between.
    private float getBlockDensity(Vec3d centre, AxisAlignedBB box) {
        int seen = 0;
        int total = 0;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    Vec3d point = new Vec3d(box.field_72340_a + (box.field_72336_d - box.field_72340_a) * i / 2.0D,
                            box.field_72338_b + (box.field_72337_e - box.field_72338_b) * j / 2.0D,
                            box.field_72339_c + (box.field_72334_f - box.field_72339_c) * k / 2.0D);
                    if (field_77287_j.func_72933_a(point, centre) == null) {
                        seen++;
                    }
                    total++;
                }
            }
        }
        return (float) seen / (float) total;
    }

    // doExplosionB: sound and particles, then (when terrain is damaged) the blocks go, and a flaming one lights fires.
    public void func_77279_a(boolean spawnParticles) {
        // Only a text record, and the argument is ignored, unlike Minecraft, which plays the
        // explosion sound, spawns particles, drops items and calls each block's exploded hook
        // before removing it.
        field_77287_j.record(String.format("explosion size %.1f at %.1f %.1f %.1f", field_77280_f, field_77284_b, field_77285_c, field_77282_d));
        if (field_82755_b) {
            for (BlockPos pos : field_77281_g) {
                if (field_77287_j.func_180495_p(pos).func_185904_a() != Material.field_151579_a) {
                    field_77287_j.func_175698_g(pos);
                }
            }
        }
        if (field_77286_a) {
            for (BlockPos pos : field_77281_g) {
                if (field_77287_j.func_175623_d(pos) && field_77287_j.func_180495_p(pos.func_177977_b()).func_185913_b()
                        && field_77290_i.nextInt(3) == 0) {
                    field_77287_j.func_175656_a(pos, Blocks.field_150480_ab.func_176223_P());
                }
            }
        }
    }

    /** getPlayerKnockbackMap: the push each player got, which the explosion packet carries to his client. */
    public Map<EntityPlayer, Vec3d> func_77277_b() {
        return playerKnockbackMap;
    }

    /** clearAffectedBlockPositions */
    public void func_180342_d() {
        field_77281_g.clear();
    }

    /** getAffectedBlockPositions */
    public List<BlockPos> func_180343_e() {
        return field_77281_g;
    }

    @Nullable
    public EntityLivingBase func_94613_c() {
        // Only the exploder itself, unlike Minecraft, which also returns whoever placed a primed
        // TNT.
        return field_77283_e instanceof EntityLivingBase ? (EntityLivingBase) field_77283_e : null;
    }

    public Vec3d getPosition() {
        return new Vec3d(field_77284_b, field_77285_c, field_77282_d);
    }
}
