/*
 * Checks whether an enderman dodges Techguns hits. Each test turns on the Techguns integration and
 * the dodge option, then shoots a fresh enderman for 4 damage with a damage source of a named type
 * and reads how much health it lost. The three static settings are shared by every test in the
 * run, so they are saved before each test and put back afterwards.
 */
package com.torledor.bacchanalianmobs.etc.events;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.CommonConfig;

import net.minecraft.entity.EntityLiving;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;
import techguns.damagesystem.TGDamageSource;

class EndermanHitTest {
    /**
     * The shared settings as they stood before the test, put back by restore.
     */
    private boolean techguns;
    private boolean dodge;
    private int chance;

    @BeforeEach
    void techgunsLoaded() {
        // the start sets these from the loaded mods and the config, so it runs before they are changed
        TestHost.get();
        techguns = BacchanalianMobs.techgunsIntegration;
        dodge = CommonConfig.endermanBulletDodge;
        chance = CommonConfig.chanceToDodge;
        BacchanalianMobs.techgunsIntegration = true;
        CommonConfig.endermanBulletDodge = true;
    }

    @AfterEach
    void restore() {
        BacchanalianMobs.techgunsIntegration = techguns;
        CommonConfig.endermanBulletDodge = dodge;
        CommonConfig.chanceToDodge = chance;
    }

    /** Shoots a fresh enderman as a Techguns weapon of the given damage type does; returns its health after. */
    private static float shoot(String damageType) {
        Host host = TestHost.fresh();
        EntityLiving enderman = TestHost.summon(host, "summon minecraft:enderman 3 4 3");
        float health = enderman.func_110143_aJ();
        // Fixes the world's random seed just before the hit, so a roll drawn from it comes out the
        // same on each run.
        host.overworld.field_73012_v.setSeed(1L);
        enderman.func_70097_a(new TGDamageSource(damageType, null, host.player), 4.0F);
        // The damage taken: 0 when the hit is dodged, 4 when it lands.
        return health - enderman.func_110143_aJ();
    }

    @Test
    void rangedTechgunsHitIsDodgedAtChance100AndLandsAtChance1() {
        CommonConfig.chanceToDodge = 100;
        assertEquals(0.0F, shoot("bullet"));
        CommonConfig.chanceToDodge = 1;
        assertEquals(4.0F, shoot("bullet"));
    }

    @Test
    void meleeTechgunsHitOrDodgeSwitchedOffLands() {
        CommonConfig.chanceToDodge = 100;
        assertEquals(4.0F, shoot("chainsaw"));
        CommonConfig.endermanBulletDodge = false;
        assertEquals(4.0F, shoot("bullet"));
    }
}
