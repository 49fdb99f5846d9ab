// Stand-in for Minecraft 1.12.2's EntitySlime (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** Size 1, 2 or 4: width/height 0.51 * size, health size^2; hops toward the nearest player and hurts it on contact. */
public class EntitySlime extends net.minecraft.entity.EntityLiving implements net.minecraft.entity.monster.IMob {
    private int size = 1;
    private int jumpDelay;

    public EntitySlime(World worldIn) {
        super(worldIn);
        int i = this.field_70146_Z.nextInt(3);
        // The game rolls this size in onInitialSpawn and scales the 0.5 chance by local
        // difficulty; here it is rolled in the constructor at a flat 0.5.
        if (i < 2 && this.field_70146_Z.nextFloat() < 0.5F) ++i;
        this.func_70799_a(1 << i, true);
    }

    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(1, new SlimeAttack(this));
    }

    public void func_70799_a(int size, boolean resetHealth) {
        this.size = size;
        this.func_70105_a(0.51000005F * size, 0.51000005F * size);
        this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(size * size);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.2F + 0.1F * size);
        if (resetHealth) this.func_70606_j(this.func_110138_aP());
        this.field_70728_aV = size;
    }

    protected int func_70805_n() { return this.size; }

    public float func_70047_e() { return 0.625F * this.field_70131_O; }

    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("Size", this.size - 1);
    }

    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.func_70799_a(Math.max(compound.func_74762_e("Size"), 0) + 1, false);
    }

    static class SlimeAttack extends EntityAIBase {
        private final EntitySlime slime;

        SlimeAttack(EntitySlime slime) {
            this.slime = slime;
            this.func_75248_a(3);
        }

        public boolean func_75250_a() {
            EntityLivingBase target = this.slime.func_70638_az();
            if (target == null || !target.func_70089_S()) {
                this.slime.func_70624_b(this.slime.nearestAttackablePlayer(16.0D));
            }
            return this.slime.func_70638_az() != null;
        }

        public boolean func_75253_b() {
            EntityLivingBase target = this.slime.func_70638_az();
            return target != null && target.func_70089_S()
                    && !(target instanceof EntityPlayer && (((EntityPlayer) target).func_184812_l_() || ((EntityPlayer) target).func_175149_v()));
        }

        public void func_75246_d() {
            EntityLivingBase target = this.slime.func_70638_az();
            this.slime.func_70671_ap().func_75651_a(target, 10.0F, 10.0F);
            this.slime.field_70177_z = this.slime.field_70759_as;
            if (this.slime.field_70122_E && this.slime.jumpDelay-- <= 0) {
                this.slime.jumpDelay = this.slime.field_70146_Z.nextInt(20) + 10;
                this.slime.func_70683_ar().func_75660_a();
            }
            this.slime.func_70605_aq().func_75642_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, 1.0D);
            double reach = 0.6D * this.slime.size * 0.6D * this.slime.size;
            // The game uses the squared reach without the extra 1.0 and lets size-1 slimes deal no
            // damage; here every size hurts a target in range.
            if (this.slime.func_70068_e(target) < reach + 1.0D && this.slime.func_70685_l(target)) {
                target.func_70097_a(DamageSource.func_76358_a(this.slime), this.slime.func_70805_n());
            }
        }
    }
}
