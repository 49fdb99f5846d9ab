package com.torledor.bacchanalianmobs.lords.ability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.utils.entity.ChildEntities;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.minions.MinionEntityAITask;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Spawns minions of configured ground and air types while the mob targets a visible player in
 * range, and records each minion's key on the mob's entity data so the count and list persist with
 * the mob.
 */
public class AbilityMinions extends AbilityBase {

    // Minion nbt name
    public static final String MINION_NBT_TAG = "BacchanalianMobs_LORD_Minion";
    // Minion "Maximum max distance to target mob" nbt tag name
    public static final String MINION_ALIVE_DISTANCE_NBT_TAG = "BacchanalianMobs_LORD_MaxDistance";
    // Minions count nbt tag (execute only if it is main lord)
    public static final String MINIONS_COUNT_NBT_TAG = "BacchanalianMobs_LORD_MinionsCount";
    // List of minions nbt tag (execute only if it is main lord)
    public static final String LIST_OF_MINIONS_NBT_TAG = "BacchanalianMobs_LORD_ListOfMinions";

    // This keyLong holding entity key
    public EntityKeyLong keyLong = null;
    // "Count min" int entry
    public short minCount;
    // "Count max" int entry
    public short maxCount;
    // "Maximum distance to target" int entry
    public short maximumDistance;
    // "Cooldown seconds" int entry, stored in ticks
    public short cooldown;
    // "Maximum distance to stay alive" int entry (optional)
    public short maximumDistanceToStayAlive = Short.MIN_VALUE;

    // Count of current minions
    public short minionsCount;

    // Private local fields

    // Boolean to hold ability state
    private boolean timerActive = false;
    // Timer for cooldown
    private int timer = 0;

    // Minion mob classes for ground and air
    private Class<? extends Entity> minionGround;
    /**
     * Set from a ":child" suffix on the config id; the spawned ground minion is then made a child.
     */
    private boolean minionGroundIsChild;

    private Class<? extends Entity> minionAir;
    private boolean minionAirIsChild;

    // JSON config constant for the same mob
    public static final String SAME_MOB_STRING = "SAME_MOB";

    /**
     * Set when the mob's id could not be resolved
     */
    private boolean failure = false;

    public AbilityMinions() {
        super(AbilityMinions.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) {
            return false;
        }

        // Check if JSON entries exists
        final boolean firstCheck = abilityConfig.has("Count min") && abilityConfig.has("Count max");
        final boolean secondCheck = abilityConfig.has("Maximum distance to target")
                && abilityConfig.has("Cooldown seconds");
        // If one of them isn't exists, return false
        if (!(firstCheck && secondCheck)) {
            return false;
        }

        // Integer entries of JSON
        this.minCount = abilityConfig.get("Count min").getAsShort();
        this.maxCount = abilityConfig.get("Count max").getAsShort();
        this.maximumDistance = abilityConfig.get("Maximum distance to target").getAsShort();
        // The short multiply can overflow above 1638 seconds, since 1639 * 20 exceeds
        // Short.MAX_VALUE and wraps negative. For example, 30 seconds becomes 600 ticks.
        this.cooldown = (short) (abilityConfig.get("Cooldown seconds").getAsShort() * 20); // Convert seconds to ticks

        // Optional maximum distance to stay alive. If is not set, it will not execute
        if (abilityConfig.has("Maximum distance to stay alive")) {
            // When this key is absent the field keeps Short.MIN_VALUE, and that value is still
            // written to each minion's tag and passed to its AI task.
            this.maximumDistanceToStayAlive = abilityConfig.get("Maximum distance to stay alive").getAsShort();
        }

        // Create key by entity
        this.keyLong = EntityKeyLong.getKeyFromEntity(mob);

        // Object with all mobs
        final JsonObject allMobTypes = abilityConfig.get("Mob types").getAsJsonObject();
        // Loop for foreach all mob types with same entry format:
        // "Default mob": { "Mob list": "LIST_NAME" <types without it are
        // skipped>, "Minion default":
        // "MC_MOB_ID:child", "Minion air": "MC_MOB_ID" <OPTIONAL> }
        for (Map.Entry<String, JsonElement> entry : allMobTypes.entrySet()) {

            // Only the first mob type whose "Mob list" contains this mob is used, because of the
            // break below. Types without "Mob list" are skipped.
            if (entry.getValue().getAsJsonObject().has("Mob list") && MobList.isMobInList(
                    EntityList.func_191301_a(this.entity).toString(),
                    entry.getValue().getAsJsonObject().get("Mob list").getAsString())) {

                // Matching mob type
                JsonObject mobType = entry.getValue().getAsJsonObject();

                // "Minion default" is required for a matching type; getting it when absent throws.
                String minionGroundString = entry.getValue().getAsJsonObject().get("Minion default").getAsString();

                // SAME MOB KEYWORD CHECK
                if (minionGroundString.equals(SAME_MOB_STRING)) {
                    try {
                        // A mob with no registered id gives null here, and calling toString on it
                        // throws. That sets failure, which stops onUpdate for good.
                        minionGroundString = EntityList.func_191301_a(this.entity).toString();
                    } catch (NullPointerException ignored) {
                        this.failure = true;
                    }
                }

                // This is checked before the air minion is resolved, so an air SAME_MOB failure
                // still reaches processMinionMob with the unresolved keyword.
                if (!failure) {
                    // Process ground minion
                    processMinionMob(minionGroundString, (byte) 1);

                    // Process air minion
                    if (mobType.has("Minion air")) {
                        final JsonElement airM = entry.getValue().getAsJsonObject().get("Minion air");
                        String airMinion = airM.getAsString();

                        // SAME MOB KEYWORD CHECK
                        if (airMinion.equals(SAME_MOB_STRING)) {
                            try {
                                airMinion = EntityList.func_191301_a(this.entity).toString();
                            } catch (NullPointerException ignored) {
                                this.failure = true;
                            }
                        }

                        processMinionMob(airMinion, (byte) 2);
                    }
                }
                break;
            }
        }

        // This returns false when no mob type matched, since the ground minion class then stays
        // null.
        return this.minionGround != null;
    }

    /**
     * The type is 1 for ground and 2 for air. Everything after the second colon is a flag, so
     * "minecraft:zombie:child" becomes "minecraft:zombie" with child set.
     */
    private void processMinionMob(String minionString, byte type) { // Check if
        // is child
        boolean child = false;
        final String[] split = minionString.split(":");
        if (split.length > 2) {
            for (int i = 2; i < split.length; i++) {
                if (split[i].equals("child")) {
                    child = true;
                }
            }
            minionString = split[0] + ":" + split[1];
        }

        // Get minion class
        Class<? extends Entity> entityClass = EntityList
                .getClass(new ResourceLocation(minionString));

        // Crash if the entity does not exist
        if (entityClass == null) {
            System.err.println("Entity class is null!");
            // An unknown id stops the game here instead of failing later at spawn time.
            Crash.crashGame();
        }

        // Process by type
        switch (type) {
            case 1:
                this.minionGround = entityClass;
                this.minionGroundIsChild = child;
                break;
            case 2:
                this.minionAir = entityClass;
                this.minionAirIsChild = child;
                break;
            default:
                System.err.println("Invalid minion type! It must be '1' or '2', but it is " + type);
                Crash.crashGame();
                break;
        }

    }

    @Override
    public void onUpdate() {
        // Skip if the mob id could not be resolved
        if (this.failure) {
            return;
        }

        // Timer only if enabled
        if (this.timerActive) {
            // The timer only counts while the target stays valid, and it is never reset when the
            // target is lost, so progress carries over.
            this.timer++;
        }

        // Check every 40 ticks/2 seconds
        if (this.entity.field_70173_aa % 40 == 0) {
            // Check if entity attack target is player
            if (this.entity.func_70638_az() != null && this.entity.func_70638_az() instanceof EntityPlayer) {
                // Check if mob can see EntityPlayer and is within max distance to it
                if (this.entity.func_70685_l(this.entity.func_70638_az()) && this.entity
                        .func_70068_e(this.entity.func_70638_az()) <= (this.maximumDistance * this.maximumDistance)) {
                    // Start the cooldown timer
                    this.timerActive = true;

                    // Set minionsCount from Lord entity to self count local field
                    if (this.entity.getEntityData().func_74764_b(MINIONS_COUNT_NBT_TAG)) {
                        // The count is read from the mob's data each check, so it survives reloads
                        // and any outside decrements.
                        this.minionsCount = this.entity.getEntityData().func_74765_d(MINIONS_COUNT_NBT_TAG);
                    } else {
                        this.minionsCount = 0;
                    }

                    // The first batch ignores the cooldown, because a count of zero spawns
                    // immediately. Each batch spawns minCount minions, so the total can pass
                    // maxCount. For example, with max 5, min 3 and count 4, the result is 7.
                    if (this.minionsCount < this.maxCount
                            && (this.minionsCount == 0 || this.timer >= this.cooldown)) {
                        // Reset timer for next cycle
                        this.timer = 0;

                        // Get list of all minions from lord
                        NBTTagCompound minionsList;
                        if (this.entity.getEntityData().func_74764_b(LIST_OF_MINIONS_NBT_TAG)) {
                            minionsList = this.entity.getEntityData().func_74775_l(LIST_OF_MINIONS_NBT_TAG);
                        } else {
                            minionsList = new NBTTagCompound();
                        }

                        // Spawn minion mobs
                        for (short i = 1; i <= this.minCount; ++i) {
                            // Any failure, such as a missing World constructor or a minion that
                            // is not EntityLiving, is logged and crashes the game.
                            try {
                                // Instance
                                Entity minion;
                                // Check if target and main entity are on ground, or no air minion is set
                                if ((!this.entity.func_70638_az().field_70160_al && !this.entity.field_70160_al)
                                        || this.minionAir == null) {
                                    // Spawn on Ground
                                    minion = this.minionGround.getConstructor(World.class)
                                            .newInstance(this.entity.field_70170_p);

                                    // Set position to Main entity
                                    minion.func_70107_b(this.entity.field_70165_t, this.entity.field_70163_u,
                                            this.entity.field_70161_v);

                                    // If is Ground mob, and is child, make child
                                    if (this.minionGroundIsChild) {
                                        // The cast assumes the configured class is EntityLiving;
                                        // if it is not, the catch below crashes.
                                        ChildEntities.makeEntityChild((EntityLiving) minion);
                                    }
                                } else {
                                    // Spawn in Air
                                    minion = this.minionAir.getConstructor(World.class)
                                            .newInstance(this.entity.field_70170_p);
                                    // The air minion is placed at head height above the mob so it
                                    // does not spawn inside it.
                                    minion.func_70107_b(this.entity.field_70165_t,
                                            this.entity.field_70163_u + this.entity.field_70131_O,
                                            this.entity.field_70161_v);

                                    // If is Air mob, and is child, make child
                                    if (this.minionAirIsChild) {
                                        ChildEntities.makeEntityChild((EntityLiving) minion);
                                    }
                                }

                                // Set entry to NBT minion tag
                                minion.getEntityData().func_74778_a(MINION_NBT_TAG, this.keyLong.toString());
                                // Set entry to NBT distance tag
                                minion.getEntityData().func_74777_a(MINION_ALIVE_DISTANCE_NBT_TAG,
                                        this.maximumDistanceToStayAlive);

                                // Set name
                                minion.func_96094_a("Minion " + minion.func_70005_c_());
                                // Spawn instance
                                this.entity.field_70170_p.func_72838_d(minion);
                                // Set attack target
                                ((EntityLiving) minion).func_70624_b(this.entity.func_70638_az());

                                // Add task
                                ((EntityLiving) minion).field_70714_bg.func_75776_a(1, new MinionEntityAITask(
                                        ((EntityLiving) minion), this.entity, this.maximumDistanceToStayAlive));

                                // Generate random number
                                final int randomNumber;
                                // This picks a list key in the range 0 to 9999 that is not already
                                // used. It loops forever once all 10000 keys are taken.
                                while (true) {
                                    // Set to random number
                                    final int genNumber = BacchanalianMobs.random.nextInt(10000);

                                    // Boolean of success
                                    boolean success = true;

                                    // Check list, if it does not contains that number
                                    for (String key : minionsList.func_150296_c()) {
                                        // The keys are parsed as integers, so any non-numeric key
                                        // in the list would throw and crash.
                                        if (Integer.parseInt(key) == genNumber) {
                                            success = false;
                                            break;
                                        }
                                    }

                                    // If is success
                                    if (success) {
                                        randomNumber = genNumber;
                                        break;
                                    }
                                }

                                // Set nbt tag on random number
                                minionsList.func_74778_a(String.valueOf(randomNumber),
                                        EntityKeyLong.getKeyFromEntity(minion).toString());
                                // Set minions list
                                this.entity.getEntityData().func_74782_a(LIST_OF_MINIONS_NBT_TAG, minionsList);
                                // Increase minions count
                                this.minionsCount++;
                                // Set minions count
                                this.entity.getEntityData().func_74777_a(MINIONS_COUNT_NBT_TAG, this.minionsCount);

                            } catch (final Exception e) {
                                System.err.println("Entity: " + this.entity);

                                System.err.println("Minion (Air): " + this.minionAir);

                                System.err.println("Minion (Ground): " + this.minionGround);
                                e.printStackTrace();
                                Crash.crashGame();
                            }
                        }
                    }
                } else {
                    this.timerActive = false;
                }
            }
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

    }

    @Override
    public void onHurtAttacker(LivingHurtEvent event) {

    }

    @Override
    public void onDeath(LivingDeathEvent event) {

    }

    @Override
    public void onProjectileHit(LivingHurtEvent event) {

    }
}
