/*
 * Checks mob equipment from equipment.json. A rule maps slots to appointments, an appointment has
 * a basic chance and an item group, and a group lists items with their own chances. A normal
 * zombie is equipped by the Zombies rule. A zombie marked as a raid mob with a RAID_ONLY modifier
 * takes only the modifier's appointments. The config is written before each test and put back
 * after it.
 */
package com.torledor.bacchanalianmobs.equipment;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.entityconfig.ProfileConfigs;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.SpawnModEquipment;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class EquipmentTest {
    private final ProfileConfigs configs = new ProfileConfigs();

    @BeforeEach
    void config() throws Exception {
        // Weapons lists a gun entry, an iron axe with chance 0 and an iron sword. Hat has a basic
        // chance of 0, and FEET is mapped to "NONE".
        configs.write("MobList.json", ProfileConfigs.MOB_LIST).write("equipment.json", "{"
                + "\"Rules\": {"
                + "  \"Spiders\": {\"Mob list\": \"Spiders\", \"Appointments\": {\"OFF_HAND\": \"Weapon\"}},"
                + "  \"Zombies\": {\"Mob list\": \"Zombies\", \"Appointments\": {\"MAIN_HAND\": \"Weapon\", \"HEAD\": \"Hat\", \"FEET\": \"NONE\"}}},"
                + "\"Appointments\": {"
                + "  \"Weapon\": {\"Basic Chance\": 100, \"Item Group Name\": \"Weapons\"},"
                + "  \"Hat\": {\"Basic Chance\": 0, \"Item Group Name\": \"Hats\"}},"
                + "\"Item Groups\": {"
                + "  \"Weapons\": [[\"othermod:gun\", 100], [\"minecraft:iron_axe\", 0], [\"minecraft:iron_sword\", 100]],"
                + "  \"Hats\": [[\"minecraft:skull\", 100]]}}");
    }

    @AfterEach
    void restore() throws Exception {
        configs.restore();
    }

    @Test
    void zombieHoldsTheFirstItemOfItsGroupThatPassesAndAChanceOfZeroGivesNothing() {
        Host host = TestHost.fresh();
        EntityLiving zombie = TestHost.summon(host, "summon minecraft:zombie 3 4 3");

        // The gun entry and the axe at 0 are passed over, and the sword, third in the group, ends
        // up in the main hand.
        assertSame(Items.field_151040_l, zombie.func_184614_ca().func_77973_b());
        // Hat's basic chance of 0 leaves the head empty.
        assertTrue(zombie.func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b());
        // OFF_HAND is appointed only in the Spiders rule.
        assertTrue(zombie.func_184592_cb().func_190926_b());
    }

    @Test
    void raidMobTakesOnlyItsRaidAppointments() {
        Host host = TestHost.fresh();
        EntityZombie zombie = new EntityZombie(host.overworld);
        zombie.func_70107_b(3.5, 4, 3.5);
        // The raid flag and the modifier are set before the zombie is added to the world, so they
        // are already in place when it is equipped on joining.
        zombie.getEntityData().func_74757_a("BacchanalianMobs_Raid_RaidMob", true);
        JsonObject modifier = new JsonParser().parse("{\"Override mode\": \"RAID_ONLY\", \"Appointments\": {\"OFF_HAND\": \"Weapon\", \"HEAD\": \"Hat\"}}").getAsJsonObject();
        zombie.getEntityData().func_74782_a(SpawnModEquipment.RAID_CONFIG_EQUIPMENT, new SpawnModEquipment(modifier).toNBT());
        // Adding the zombie to the world must succeed for the checks below to mean anything.
        assertTrue(host.overworld.func_72838_d(zombie));

        // With RAID_ONLY the off hand gets the Weapon appointment. The main hand, which the
        // Zombies rule would fill, stays empty, and Hat at chance 0 gives nothing.
        assertSame(Items.field_151040_l, zombie.func_184592_cb().func_77973_b());
        assertTrue(zombie.func_184614_ca().func_190926_b());
        assertTrue(zombie.func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b());
    }
}
