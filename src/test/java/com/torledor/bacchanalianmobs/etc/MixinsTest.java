/*
 * Checks behaviour that mixins add to game classes. A summoned zombie exposes provider and
 * target-reaching interfaces. Explosions can be marked to spare monsters or a single sapper class.
 * Parasite mobs cut damage during hurt time by a config mode. The parasite test makes the loader
 * report the parasite mod as loaded before the class is first named, and puts the mode and the
 * loader's mod list back in a finally block.
 */
package com.torledor.bacchanalianmobs.etc;

import static org.junit.jupiter.api.Assertions.*;
import static com.torledor.bacchanalianmobs.TestHost.summon;

import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.lords.ability.utils.sapper.ICustomExplosion;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

import org.junit.jupiter.api.Test;

import standin.host.Host;

class MixinsTest {

    @Test
    void summonedZombieIsAProviderAndTargetAndReaching() {
        Host host = TestHost.fresh();
        Object zombie = summon(host, "summon minecraft:zombie 3 4 3");
        // Both interfaces are present on the plain zombie after summoning.
        assertTrue(zombie instanceof EntityLivingDataProvider);
        assertTrue(zombie instanceof ITargetAndReaching);
        EntityLivingDataProvider provider = (EntityLivingDataProvider) zombie;
        assertEquals("minecraft:zombie", provider.getRegistryName());
        assertEquals(((Entity) zombie).func_145782_y(), provider.getEntityID());
        // 30 is the zombie's health under the profile configs in place.
        assertEquals(30.0f, provider.getHealth_Actual());
        assertNotNull(((ITargetAndReaching) zombie).getReachingLauncher());
        // The "entities" command lists each entity with its position, its provider's registry name
        // and the provider's getTBUK() key.
        assertTrue(host.run("entities").contains("minecraft:zombie at 3.00 4.00 3.00 provider minecraft:zombie key " + provider.getTBUK()));
        assertEquals("minecraft:player", EntityDataProvider.getProvider(host.player).getRegistryName());
    }

    @Test
    void markedExplosionSparesMonstersOrTheSapperClassOnly() {
        Host host = TestHost.fresh();
        EntityZombie zombie = (EntityZombie) summon(host, "summon minecraft:zombie 0.5 4 3.5");
        // The blast centre is 1.5 blocks from the zombie along z, close enough to hurt it, as the
        // unmarked blast at the end shows.
        Explosion noMonsters = new Explosion(host.overworld, null, 0.5, 4.5, 2, 1f, false, false);
        ((ICustomExplosion) noMonsters).setNoDamageToMonsters(true);
        noMonsters.func_77278_a();
        // The zombie keeps all 30 health while the player is hurt, so only monsters are spared.
        assertEquals(30.0f, zombie.func_110143_aJ());
        assertTrue(host.player.func_110143_aJ() < 20.0f);

        // Both hurt times are reset so that the time the last blast set does not swallow the next
        // one.
        zombie.field_70172_ad = host.player.field_70172_ad = 0;
        float playerHealth = host.player.func_110143_aJ();
        Explosion sapper = new Explosion(host.overworld, null, 0.5, 4.5, 2, 1f, false, false);
        ((ICustomExplosion) sapper).setSapperClass(EntityZombie.class);
        sapper.func_77278_a();
        // With EntityZombie as the sapper class the zombie is spared again, while the player, not
        // of that class, is hurt again.
        assertEquals(30.0f, zombie.func_110143_aJ());
        assertTrue(host.player.func_110143_aJ() < playerHealth);

        zombie.field_70172_ad = 0;
        new Explosion(host.overworld, null, 0.5, 4.5, 2, 1f, false, false).func_77278_a();
        // An unmarked blast does hurt the zombie, so the sparing came from the marks.
        assertTrue(zombie.func_110143_aJ() < 30.0f);
    }

    /** Damage a parasite's hit deals to a spider (no armour) still in its hurt time (15 of 20 ticks). */
    private static float hitDuringHurtTime(Host host, EntityMob parasite) {
        // A new spider is made on each call, so every hit starts from full health.
        EntitySpider target = new EntitySpider(host.overworld);
        // Puts the spider 15 ticks into its 20 ticks of hurt time.
        target.field_70172_ad = 15;
        parasite.func_70652_k(target);
        return target.func_110138_aP() - target.func_110143_aJ();
    }

    @Test
    @SuppressWarnings("unchecked")
    void parasiteMinimumAttackFollowsTheInvincibilityFramesSetting() throws Exception {
        Host host = TestHost.fresh();
        // The current mode and whether the mod is loaded are read first, so that the finally block
        // can put both back.
        int mode = CommonConfig.parasitesInvincibilityFrames;
        boolean loaded = Loader.isModLoaded("srparasites");
        // The late mixin is applied only when the parasite class first loads with its mod loaded,
        // so the class is named here only after that.
        Loader.setLoadedMods(Collections.singletonList("srparasites"));
        try {
            EntityMob parasite = (EntityMob) Class.forName("com.dhanantry.scapeandrunparasites.entity.ai.misc.EntityParasiteBase")
                    .getConstructor(World.class).newInstance(host.overworld);
            CommonConfig.parasitesInvincibilityFrames = 0;
            // Mode 0 leaves the full 2.0 damage, mode 1 blocks the hit and mode 2 cuts it to 0.5.
            assertEquals(2.0f, hitDuringHurtTime(host, parasite));
            CommonConfig.parasitesInvincibilityFrames = 1;
            assertEquals(0.0f, hitDuringHurtTime(host, parasite));
            CommonConfig.parasitesInvincibilityFrames = 2;
            assertEquals(0.5f, hitDuringHurtTime(host, parasite));
            // The cut is for one call: the next hit is cut from the full damage again.
            assertEquals(0.5f, hitDuringHurtTime(host, parasite));
        } finally {
            // The mode is restored even when an assertion failed.
            CommonConfig.parasitesInvincibilityFrames = mode;
            // The srparasites entry is dropped only when this test added it, by reaching the
            // loader's private mods field through reflection.
            if (!loaded) {
                Field mods = Loader.class.getDeclaredField("mods");
                mods.setAccessible(true);
                ((List<ModContainer>) mods.get(Loader.instance())).removeIf(mc -> mc.getModId().equals("srparasites"));
            }
        }
    }
}
