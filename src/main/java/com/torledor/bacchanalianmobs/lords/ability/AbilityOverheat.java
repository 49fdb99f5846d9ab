package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.aiutils.positionfinder.special.AbilityOverheatLavaSpreading;
import com.torledor.bacchanalianmobs.aiutils.positionfinder.utils.BlockPosFinderUtils;
import com.torledor.bacchanalianmobs.content.BlocksAll;
import com.torledor.bacchanalianmobs.etc.satellite.SatelliteType;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.overheat.MagmaCubeNameI18n;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * A fire-themed ability: it makes the mob immune to fire, burns attackers, regenerates in lava,
 * spreads timed lava, melts snow and ice, ignites blocks, and turns projectile hits into magma
 * cubes.
 */
public class AbilityOverheat extends AbilityBase {

    // Damage from these sources is cancelled, unless it comes from an entity
    public static final List<DamageSource> IMMUNE_DAMAGE_SOURCES = Arrays.asList(DamageSource.field_76370_b,
            DamageSource.field_76372_a, DamageSource.field_190095_e, DamageSource.field_76371_c);

    // Boolean for burn after attack victim
    public boolean burnAfterAttackVictimEnabled = true;
    // Boolean for burn after attack attacker
    public boolean burnAfterAttackAttackerEnabled = true;
    // Burn duration for both attacks
    public int burnTimeAfterAttack = 8;
    // Enable HP regeneration in lava
    public boolean regenerationInLavaEnabled = true;
    // Interval for HP regeneration while the mob swims in lava
    public int regenerationInLavaInterval = 20;
    // How much HP will regen in % of max HP
    public float regenerationInLavaPercent = 10.0f;
    // Enable/Disable lava spread for this mob
    public boolean lavaSpreadEnabled = true;
    // Lava spread distance from boss mob
    public int radiusForLavaSpread = 8;
    // Interval for lava spread in seconds, default 14
    public int lavaSpreadInterval = 14;
    // For how much SECONDS lava spread interval will time differ from lavaInterval
    public int lavaSpreadIntervalOffset = 10;
    // Lords satellite nbt tag
    public static final String MAGMA_CUBE_SATELLITE_NBT_TAG = "BacchanalianMobs_LORD_MagmaCubeSatellite";
    // Enable or disable converting projectiles to magma cubes
    public boolean projectilesToMagmaCubeConvertingEnabled = true;
    // Count of convertedMagmaCubes
    public int convertedMagmaCubesMaxCount = 15;
    //Melt blocks if nearby heat area
    public boolean meltNearbyBlocks = true;
    //Ignite nearby flammable blocks
    public boolean igniteNearbyBlocks = true;
    //Ignite block under the feet
    public boolean igniteBlockUnderTheFeet = true;
    // Private field for heat area radius XZ
    private static final byte heatAreaSizeXZ = 6;
    // Private field for heat area radius Y
    private static final byte heatAreaSizeY = 2;
    // Private field for ignite area radius XZ
    private static final byte igniteAreaSizeXZ = 4;
    // Private field for ignite area radius Y
    private static final byte igniteAreaSizeY = 2;
    // Private field for chance to ignite flammable
    private static final float igniteChance = 0.2f;

    // Ticks spent swimming in lava
    private int lavaSwimTickCounter = 0;
    // Timed lava counter, when is greater as interval, it will spread and reset
    private int lavaSpreadTimer = 0;
    // Lava spread counter/random interval with offset
    private int lavaSpreadRandomInterval = lavaSpreadInterval * 20;

    /**
     * The defaults below hold only until applyAbility reads the config; every config key read
     * there is required, and a missing key throws.
     */
    public AbilityOverheat() {
        super(AbilityOverheat.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) {
            return false;
        }

        // Make the mob immune to fire
        this.entity.field_70178_ae = true;

        // Burn after attack ability
        this.burnAfterAttackAttackerEnabled = (this.abilityConfig.get("Burn after attack - attacker").getAsBoolean());
        // The victim flag is read in onHurtVictim and the attacker flag in onHurtAttacker.
        this.burnAfterAttackVictimEnabled = (this.abilityConfig.get("Burn after attack - victim").getAsBoolean());
        // This is a number of seconds passed straight to the fire setter, with no tick conversion.
        this.burnTimeAfterAttack = (this.abilityConfig.get("Burn time after attack").getAsInt());

        // Setup magma regeneration in lava
        this.regenerationInLavaEnabled = (this.abilityConfig.get("HP regeneration in lava").getAsBoolean());

        // This is a percentage of max HP; for example, 10 with 40 max HP heals 4 per trigger.
        this.regenerationInLavaPercent = this.abilityConfig.get("Percentage of HP restored per one regeneration in lava")
                .getAsFloat();

        // This is read in seconds and turned into ticks below; for example, 3 seconds becomes 60
        // ticks.
        this.regenerationInLavaInterval = this.abilityConfig.get("Interval between regeneration in lava")
                .getAsInt();

        // Regeneration interval convert to ticks
        this.regenerationInLavaInterval *= 20;

        // Set lava spread ability
        // Lava spread parameters
        this.lavaSpreadEnabled = (this.abilityConfig.get("Lava spread").getAsBoolean());

        // Set radius for lava spread
        this.radiusForLavaSpread = (this.abilityConfig.get("Radius for lava spread").getAsInt());

        // Lava spread interval
        this.lavaSpreadInterval = (this.abilityConfig.get("Lava spread interval").getAsInt());
        // Lava spread interval to ticks
        this.lavaSpreadInterval *= 20;

        // Set lava spread interval offset
        this.lavaSpreadIntervalOffset = (this.abilityConfig.get("Lava spread interval offset").getAsInt());
        // Lava spread interval offset to ticks
        this.lavaSpreadIntervalOffset *= 20;

        // Random interval to ticks
        this.lavaSpreadRandomInterval *= 20;

        // Projectile to magma cube converting
        this.projectilesToMagmaCubeConvertingEnabled = this.abilityConfig.get("Convert projectiles to magma cube")
                .getAsBoolean();
        // Count of convertedMagmaCubes
        this.convertedMagmaCubesMaxCount = abilityConfig.get("Max count of converted magma cubes").getAsInt();

        //Melting boolean
        this.meltNearbyBlocks = abilityConfig.get("Melt nearby blocks (snow and ice)").getAsBoolean();
        //Ignite nearby flammable blocks
        this.igniteNearbyBlocks = abilityConfig.get("Ignite nearby flammable blocks").getAsBoolean();
        //Ignite block under the feet
        this.igniteBlockUnderTheFeet = abilityConfig.get("Ignite block under the feet").getAsBoolean();

        return true;
    }

    @Override
    public void onUpdate() {
        // Process lava spread if is it enabled
        if (this.lavaSpreadEnabled) {
            // Lava spread
            this.lavaSpreadTimer++;

            // Random interval offset
            if (this.entity.field_70173_aa % 20 == 0) {
                // This is recomputed every 20 ticks as the interval plus or minus a random part of
                // the offset, both in ticks. For example, 280 ± up to 200 gives a range of 80 to
                // 480. A negative result makes lava spread every tick.
                this.lavaSpreadRandomInterval = this.lavaSpreadInterval
                        + (int) (Math.random() * this.lavaSpreadIntervalOffset
                        * (this.entity.func_70681_au().nextBoolean() ? 1 : -1));
            }

            // If is lavaSpreadTimer grater than key variable
            if (this.lavaSpreadTimer >= this.lavaSpreadRandomInterval) {
                // Reset timer
                this.lavaSpreadTimer = 0;
                // The timer resets even when spreadLavaNearby finds no target or no spot, so a
                // skipped spread waits a full interval.
                this.spreadLavaNearby();
            }
        }
        // Create fire below mob
        if (this.igniteBlockUnderTheFeet && this.entity.field_70173_aa % 10 == 0) {
            // This uses the block at the mob's feet position, which is where the mob stands, not
            // the block below it.
            igniteBlockUnderFeet(new BlockPos(entity));
        }
        if (this.entity.field_70173_aa % 20 == 0) {
            // The checks below run once a second, so the swim counter moves up in steps of 20
            // ticks.
            final BlockPos entityPos = new BlockPos(this.entity);

            // HP regeneration in lava
            if (regenerationInLavaEnabled) {
                // Check if mob is swimming in lava
                if (this.entity.field_70170_p.func_180495_p(entityPos)
                        .func_185904_a() == Material.field_151587_i) {
                    // This only counts when the feet block is lava, and it resets as soon as the
                    // mob leaves lava.
                    this.lavaSwimTickCounter += 20;
                } else {
                    this.lavaSwimTickCounter = 0;
                }

                // If lavaSwimTickCounter is greater as regeneration interval, trigger regen
                if (this.lavaSwimTickCounter >= this.regenerationInLavaInterval) {
                    // The counter is reset after healing, so the mob heals once per interval while
                    // it stays in lava.
                    this.lavaSwimTickCounter = 0;
                    regenHealthByLavaSwim();
                }
            }
            // This covers a 13×5×13 area, which is 845 block reads a second.
            if (meltNearbyBlocks)
                meltNearbyBlocks(entity.field_70170_p, entityPos);
            // This covers a 9×5×9 area with a 20% chance per flammable block.
            if (igniteNearbyBlocks)
                igniteNearbyFlammable(entity.field_70170_p, entityPos);
        }

    }

    @Override
    public void onAttackVictim(LivingAttackEvent event) {
    }

    @Override
    public void onAttackAttacker(LivingAttackEvent event) {

    }

    @Override
    public void onHurtVictim(LivingHurtEvent event) {
        // Cancel damage source if is in immune damage sources
        if (!(event.getSource() instanceof EntityDamageSource)) {
            // Entity-caused damage is never cancelled here, even if its type matches one of these
            // sources.
            if (IMMUNE_DAMAGE_SOURCES.contains(event.getSource())) {
                event.setCanceled(true);
                return;
            }
        }

        // Cast to entity
        final Entity source = event.getSource().func_76346_g();
        if (this.burnAfterAttackVictimEnabled) {
            // Assert entity
            if (source instanceof EntityLivingBase) {
                // Creative/Spectator check
                if (source instanceof EntityPlayer) {
                    // Creative and spectator players are never set on fire.
                    if (((EntityPlayer) source).func_184812_l_() || ((EntityPlayer) source).func_175149_v()) {
                        return;
                    }
                }
                // Burn attacker
                source.func_70015_d(this.burnTimeAfterAttack);
            }
        }
    }

    @Override
    public void onHurtAttacker(LivingHurtEvent event) {
        // Burn after attack mechanics
        if (this.burnAfterAttackAttackerEnabled) {
            // If is instance of living base mob
            if (event.getEntity() instanceof EntityLivingBase) {
                // Creative/Spectator check
                if (event.getEntity() instanceof EntityPlayer) {
                    // In this handler the event entity is the one being hurt, not the attacker.
                    if (((EntityPlayer) event.getEntity()).func_184812_l_()
                            || ((EntityPlayer) event.getEntity()).func_175149_v()) {
                        return;
                    }
                }
                // Burn attacker
                event.getEntity().func_70015_d(this.burnTimeAfterAttack);
            }
        }
    }

    @Override
    public void onDeath(LivingDeathEvent event) {

    }

    @Override
    public void onProjectileHit(LivingHurtEvent event) {
        // Condition check for projectiles converting to magma cube
        if (event.getAmount() <= 0.01) {
            // Hits with almost no damage do not spawn a cube.
            return;
        }

        // Get projectile entity
        final Entity projectile = event.getSource().func_76364_f();
        // Damage with no direct entity, such as a melee hit where the direct entity is null, does
        // not convert.
        if (projectile == null) {
            return;
        }

        // Only converts while enabled and below the max count of converted magma cubes.
        if (!this.projectilesToMagmaCubeConvertingEnabled
                || countConvertedMagmaCubes() >= this.convertedMagmaCubesMaxCount) {
            return;
        }
        final EntityMagmaCube convertedMagmaCube = new EntityMagmaCube(this.entity.field_70170_p);

        convertedMagmaCube.func_70107_b(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
        convertedMagmaCube.func_96094_a(
                MagmaCubeNameI18n.getMagmaCubeName() + " " + convertedMagmaCube.func_70005_c_());

        final double deltaX = event.getEntity().field_70165_t - projectile.field_70165_t;
        final double deltaZ = event.getEntity().field_70161_v - projectile.field_70161_v;
        // The yaw faces from the projectile toward the hit mob; atan2 of z over x gives the angle
        // in radians.
        final float angle = (float) Math.atan2(deltaZ, deltaX);

        // Radians to degrees
        convertedMagmaCube.field_70177_z = angle * 57.295776F;
        // The satellite type byte marks the cube so other systems can identify it.
        convertedMagmaCube.getEntityData().func_74774_a("BacchanalianMobs_SatelliteEnumType",
                SatelliteType.OVERHEAT_CONVERTED_MAGMACUBE.getByteValue());

        // Spawn convertedMagmaCube
        this.entity.field_70170_p.func_72838_d(convertedMagmaCube);
    }

    private int countConvertedMagmaCubes() {
        int count = 0;
        for (Entity e : this.entity.field_70170_p.field_72996_f) {
            if (e instanceof EntityMagmaCube && e.func_70089_S()
                    && e.getEntityData().func_74771_c("BacchanalianMobs_SatelliteEnumType")
                    == SatelliteType.OVERHEAT_CONVERTED_MAGMACUBE.getByteValue()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Places timed lava at a nearby spot while the mob has a target
     */
    private void spreadLavaNearby() {
        //Abort if has no target
        if (entity.func_70638_az() == null)
            return;
        //Find a nearby spot for lava
        final BlockPos posToLava = AbilityOverheatLavaSpreading.getNearbyPosForLava(
                this.entity.field_70170_p, new BlockPos(this.entity), this.radiusForLavaSpread);
        //Abort if there is no spot
        if (posToLava == null) {
            // A null result means no valid spot was found within the radius.
            return;
        }
        //Set lava
        this.entity.field_70170_p.func_175656_a(posToLava, BlocksAll.TIMED_LAVA.func_176223_P());
    }

    /**
     * Method for burn block below mob feet
     *
     * @param pos position below mob feet
     */
    private void igniteBlockUnderFeet(final BlockPos pos) {
        //Abort if is not valid spot for fire
        if (!BlockPosFinderUtils.isValidSpotForFire(this.entity.field_70170_p, pos)) {
            return;
        }
        //Set fire
        this.entity.field_70170_p.func_175656_a(pos,
                Blocks.field_150480_ab.func_176223_P());
    }

    /**
     * Melts nearby snow and ice
     *
     * @param world World instance
     * @param pos   for center position of blocks iterator
     */
    private void meltNearbyBlocks(World world, BlockPos pos) {
        // Both bounds are inclusive, so the area spans −6 to +6 horizontally and −2 to +2
        // vertically.
        for (BlockPos elem : BlockPos.func_177980_a(pos.func_177982_a(-heatAreaSizeXZ, -heatAreaSizeY, -heatAreaSizeXZ),
                pos.func_177982_a(heatAreaSizeXZ, heatAreaSizeY, heatAreaSizeXZ))) {
            IBlockState state = world.func_180495_p(elem);
            Block block = state.func_177230_c();

            //Check if is ice or packed ice
            if (block == Blocks.field_150432_aD || block == Blocks.field_150403_cj) {
                world.func_175656_a(elem, Blocks.field_150355_j.func_176223_P());
                continue;
            }

            //If is frosted ice
            if (block == Blocks.field_185778_de) {
                world.func_175656_a(elem, Blocks.field_150355_j.func_176223_P());
                continue;
            }

            //If is snow layer
            if (block == Blocks.field_150431_aC) {
                // Snow layers run from 1 to 8; each second removes one layer, and the last layer
                // becomes air.
                int layers = (int) state.func_177229_b(BlockSnow.field_176315_a);
                if (layers > 1) {
                    world.func_175656_a(elem, state.func_177226_a(BlockSnow.field_176315_a, layers - 1));
                } else {
                    world.func_175698_g(elem);
                }
            }
        }
    }

    private void igniteNearbyFlammable(World world, BlockPos pos) {
        for (BlockPos elem : BlockPos.func_177980_a(pos.func_177982_a(-igniteAreaSizeXZ, -igniteAreaSizeY, -igniteAreaSizeXZ),
                pos.func_177982_a(igniteAreaSizeXZ, igniteAreaSizeY, igniteAreaSizeXZ))) {
            IBlockState state = world.func_180495_p(elem);
            Block block = state.func_177230_c();

            //Check if is flammable
            if (!block.isFlammable(world, elem, EnumFacing.UP) || !world.func_175623_d(elem.func_177984_a())) {
                continue;
            }

            //Additional check for chance
            if (world.field_73012_v.nextFloat() >= igniteChance) {
                continue;
            }

            //Set fire
            world.func_175656_a(elem.func_177984_a(), Blocks.field_150480_ab.func_176223_P());
        }
    }

    /**
     * Heals the mob by a percentage of its max HP
     */
    private void regenHealthByLavaSwim() {
        // Check if regen is needed
        if (this.entity.func_110143_aJ() < this.entity.func_110138_aP()) {
            // The heal is capped at the missing HP; for example, with 10% of 40 max HP and 38
            // current HP, it heals 2.
            float result = this.entity.func_110138_aP() / 100.0F * this.regenerationInLavaPercent;

            // Heal entity by percentage, without overhealing
            entity.func_70691_i(Math.min(result, this.entity.func_110138_aP() - this.entity.func_110143_aJ()));
        }
    }
}
