/*
 * Primed TNT that stays inert until a player comes near, then burns a short fixed fuse and
 * explodes through a customised explosion. The full constructor records the placing mob's class, a
 * detection radius and two flags. Each tick polls for players every fifth tick, and only after
 * activation does the fuse count down. At zero the server builds an Explosion, hands it the sapper
 * class and the monster flag through an ICustomExplosion cast, runs it, and sends the result to
 * nearby players. Every setting, the activation state and the owner id are kept in NBT.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.sapper;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketExplosion;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;

public class EntityTNTNonDestructive extends EntityTNTPrimed {
    @Nullable
    private Class<? extends EntityLiving> sapper;
    /**
     * The bounding box is grown by this many blocks on every side when looking for players; being
     * a byte it tops out at 127.
     */
    public byte activationRadius;

    public boolean preventGriefing;
    public boolean noDamageToMonsters;

    /**
     * Id obtained through EntityDataProvider. It is saved and loaded but not read anywhere else in
     * this class, and stays 0 when never set.
     */
    private long ownerTBUK;

    public void setOwner(long TBUK) { this.ownerTBUK = TBUK; }
    public void setOwner(Entity owner) { this.setOwner(EntityDataProvider.getProvider(owner).getTBUK()); }
    public long getOwner() { return this.ownerTBUK; }

    /**
     * Leaves sapper null and activated false; the NBT read below fills these in for a loaded
     * entity.
     */
    public EntityTNTNonDestructive(World world) {
        super(world);
    }

    private boolean activated;
    /**
     * Ticks from player detection to the blast; activate overwrites whatever fuse the parent
     * constructor set.
     */
    private static final int fuseAfterActivation = 10;
    public EntityTNTNonDestructive(World world, double x, double y, double z,
                                   @Nullable EntityLivingBase igniter,
                                   EntityLiving sapper, byte activationRadius,
                                   boolean preventGriefing, boolean noDamageToMonsters) {
        super(world, x, y, z, igniter);
        this.activated = false;
        // The sapper argument must be non-null, since getClass is called on it.
        this.sapper = sapper.getClass();
        this.activationRadius = activationRadius;
        this.preventGriefing = preventGriefing;
        this.noDamageToMonsters = noDamageToMonsters;
    }

    @Override
    public void func_70071_h_() {
        // the fuse only starts burning once a player comes within the activation radius
        if (this.field_70173_aa%5 == 0 && !this.activated) {
            // With a radius of 0 only players overlapping the TNT's own box are found.
            List<Entity> entities = this.field_70170_p.func_72872_a(EntityPlayer.class, this.func_174813_aQ().func_186662_g(this.activationRadius));
            if (!entities.isEmpty()) this.activate();
        }

        // Before activation the fuse never changes, so an inactive charge only blows up if its
        // fuse is already spent.
        if (this.field_70516_a <= 0) {
            this.func_70106_y();

            // Only the server runs the blast; the client copy is just removed and sees the effects
            // through the packet sent below.
            if (!this.field_70170_p.field_72995_K) {
                this.customExplosion();
            }
        } else {
            // Activated TNT counts down from 10, so it explodes about ten ticks after a player is
            // first detected.
            if (this.activated) this.field_70516_a--;
            this.func_70072_I();
            this.field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, this.field_70165_t, this.field_70163_u + 0.5D, this.field_70161_v, 0.0D, 0.0D, 0.0D);
        }
    }

    private void activate() {
        this.field_70516_a = fuseAfterActivation;
        this.activated = true;
    }

    private void customExplosion() {
        // Power 4.0 matches the value sent in the packet; fire is off, and block damage is turned
        // on only when preventGriefing is false.
        Explosion explosion = new Explosion(this.field_70170_p, this, this.field_70165_t, this.field_70163_u, this.field_70161_v, 4.0F, false, !this.preventGriefing);
        // The cast throws ClassCastException at runtime if the Explosion does not implement
        // ICustomExplosion.
        if (this.sapper != null) ((ICustomExplosion)explosion).setSapperClass(this.sapper);

        ((ICustomExplosion)explosion).setNoDamageToMonsters(this.noDamageToMonsters);
        // The first pass collects affected blocks and hurts entities, and the second acts on that
        // collection, so the order cannot be swapped.
        explosion.func_77278_a();
        explosion.func_77279_a(true);
        // Clients replay the blast from the packet, so drop block positions when terrain is kept.
        if (this.preventGriefing) explosion.func_180342_d();
        // 4096 is 64 squared, so only server players within 64 blocks get the packet, each with
        // the knockback the first pass recorded for them.
        for (EntityPlayer player : this.field_70170_p.field_73010_i) {
            if (player instanceof EntityPlayerMP && player.func_70092_e(this.field_70165_t, this.field_70163_u, this.field_70161_v) < 4096.0D) {
                ((EntityPlayerMP)player).field_71135_a.func_147359_a(new SPacketExplosion(this.field_70165_t, this.field_70163_u, this.field_70161_v, 4.0F, explosion.func_180343_e(), explosion.func_77277_b().get(player)));
            }
        }
    }

    //nbt
    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        // The parent writes its own data, the fuse included, before the extra keys are added.
        super.func_70014_b(compound);
        compound.func_74757_a("Activated", this.activated);
        compound.func_74774_a("ActivationRadius", this.activationRadius);
        compound.func_74757_a("PreventGriefing", this.preventGriefing);
        compound.func_74757_a("NoDamageToMonsters", this.noDamageToMonsters);
        compound.func_74772_a("OwnerTBUK", this.ownerTBUK);
        // The class name is written only when known; the read side checks for the tag before using
        // it.
        if (this.sapper != null) compound.func_74778_a("SapperClass", this.sapper.getName());
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Keys that are missing read as false or zero, so a tag without them loads an inactive
        // charge with radius 0.
        this.activated = compound.func_74767_n("Activated");
        this.activationRadius = compound.func_74771_c("ActivationRadius");
        this.preventGriefing = compound.func_74767_n("PreventGriefing");
        this.noDamageToMonsters = compound.func_74767_n("NoDamageToMonsters");
        this.ownerTBUK = compound.func_74763_f("OwnerTBUK");

        // Type 8 is the string tag, so a wrongly typed entry is ignored and sapper keeps its
        // current value.
        if (compound.func_150297_b("SapperClass", 8)) {
            try {
                // Unchecked cast: a name that resolves to a class that is not an EntityLiving
                // still loads here without error.
                this.sapper = (Class<? extends EntityLiving>) Class.forName(compound.func_74779_i("SapperClass"));
            }
            catch (ClassNotFoundException e) {
                this.sapper = null;
            }
        }
    }
}
