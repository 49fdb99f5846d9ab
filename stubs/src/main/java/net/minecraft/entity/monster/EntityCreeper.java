// Stand-in for Minecraft 1.12.2's EntityCreeper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAICreeperSwell;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** Swells near its target and explodes (World.func_72876_a) after fuseTime ticks of swelling. */
public class EntityCreeper extends net.minecraft.entity.monster.EntityMob {
    private int field_70834_e;
    private int field_70833_d;
    private int field_82225_f = 30;
    private int field_82226_g = 3;
    private int state = -1;
    private boolean ignited;
    private boolean powered;

    public EntityCreeper(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 1.7F);
    }

    /**
     * The game also adds swimming, ocelot-avoiding, wandering and player-watching tasks; only
     * these five are added here.
     */
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(2, new EntityAICreeperSwell(this));
        this.field_70714_bg.func_75776_a(4, new EntityAIAttackMelee(this, 1.0D, false));
        this.field_70714_bg.func_75776_a(6, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAINearestAttackableTarget<EntityPlayer>(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(2, new EntityAIHurtByTarget(this));
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    public int func_82143_as() {
        return this.func_70638_az() == null ? 3 : 3 + (int) (this.func_110143_aJ() - 1.0F);
    }

    public int func_70832_p() { return this.state; }

    public void func_70829_a(int state) { this.state = state; }

    public void func_70071_h_() {
        if (this.func_70089_S()) {
            this.field_70834_e = this.field_70833_d;
            if (this.ignited) this.func_70829_a(1);
            // The game plays the fuse sound when a positive state first starts the count; this
            // stub stays silent.
            this.field_70833_d += this.func_70832_p();
            if (this.field_70833_d < 0) this.field_70833_d = 0;
            if (this.field_70833_d >= this.field_82225_f) {
                this.field_70833_d = this.field_82225_f;
                this.func_146077_cc();
            }
        }
        super.func_70071_h_();
    }

    private void func_146077_cc() {
        if (!this.field_70170_p.field_72995_K) {
            float f = this.powered ? 2.0F : 1.0F;
            this.field_70729_aU = true;
            // Block damage is always on here, where the game follows the mob-griefing rule, and no
            // lingering potion cloud is spawned afterwards.
            this.field_70170_p.func_72876_a(this, this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_82226_g * f, true);
            this.func_70106_y();
        }
    }

    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74777_a("Fuse", (short) this.field_82225_f);
        compound.func_74774_a("ExplosionRadius", (byte) this.field_82226_g);
        compound.func_74757_a("ignited", this.ignited);
        if (this.powered) compound.func_74757_a("powered", true);
    }

    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_150297_b("Fuse", 99)) this.field_82225_f = compound.func_74765_d("Fuse");
        if (compound.func_150297_b("ExplosionRadius", 99)) this.field_82226_g = compound.func_74771_c("ExplosionRadius");
        this.ignited = compound.func_74767_n("ignited");
        this.powered = compound.func_74767_n("powered");
    }
}
