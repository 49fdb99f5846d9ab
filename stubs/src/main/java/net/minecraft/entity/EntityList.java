// Stand-in for Minecraft 1.12.2's EntityList (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.monster.EntityCaveSpider;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityHusk;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.EntityZombieVillager;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.entity.projectile.EntitySnowball;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** Registry of entity ids to classes and (World) factories; vanilla ids are registered up front, mods add theirs through register. */
public class EntityList {
    private static final Map<ResourceLocation, Entry> BY_KEY = new LinkedHashMap<ResourceLocation, Entry>();
    private static final Map<Class<? extends Entity>, Entry> BY_CLASS = new LinkedHashMap<Class<? extends Entity>, Entry>();

    static {
        // Only these seventeen vanilla ids are registered in this stub, whereas the game registers
        // every vanilla entity, so lookups for any other vanilla id or class, such as a pig, give
        // null here.
        vanilla("item", EntityItem.class, EntityItem::new, "Item", "Item");
        vanilla("tnt", EntityTNTPrimed.class, EntityTNTPrimed::new, "PrimedTnt", "Primed TNT");
        vanilla("falling_block", EntityFallingBlock.class, EntityFallingBlock::new, "FallingSand", "Falling Block");
        vanilla("snowball", EntitySnowball.class, EntitySnowball::new, "Snowball", "Snowball");
        vanilla("potion", EntityPotion.class, EntityPotion::new, "ThrownPotion", "Potion");
        vanilla("creeper", EntityCreeper.class, EntityCreeper::new, "Creeper", "Creeper");
        vanilla("spider", EntitySpider.class, EntitySpider::new, "Spider", "Spider");
        vanilla("zombie", EntityZombie.class, EntityZombie::new, "Zombie", "Zombie");
        vanilla("slime", EntitySlime.class, EntitySlime::new, "Slime", "Slime");
        vanilla("zombie_pigman", EntityPigZombie.class, EntityPigZombie::new, "PigZombie", "Zombie Pigman");
        vanilla("enderman", EntityEnderman.class, EntityEnderman::new, "Enderman", "Enderman");
        vanilla("cave_spider", EntityCaveSpider.class, EntityCaveSpider::new, "CaveSpider", "Cave Spider");
        vanilla("magma_cube", EntityMagmaCube.class, EntityMagmaCube::new, "LavaSlime", "Magma Cube");
        vanilla("husk", EntityHusk.class, EntityHusk::new, "Husk", "Husk");
        vanilla("zombie_villager", EntityZombieVillager.class, EntityZombieVillager::new, "ZombieVillager", "Zombie Villager");
        vanilla("parrot", EntityParrot.class, EntityParrot::new, "Parrot", "Parrot");
        vanilla("boat", net.minecraft.entity.item.EntityBoat.class, net.minecraft.entity.item.EntityBoat::new, "Boat", "Boat");
    }

    private static void vanilla(String id, Class<? extends Entity> cls, Function<World, Entity> factory, String oldName, String display) {
        add(new ResourceLocation("minecraft", id), cls, factory, oldName, display);
    }

    private static void add(ResourceLocation key, Class<? extends Entity> cls, Function<World, Entity> factory, String oldName, String display) {
        Entry e = new Entry(key, cls, factory, oldName, display);
        BY_KEY.put(key, e);
        BY_CLASS.put(cls, e);
    }

    /** host: registers a mod entity (called by Forge's EntityRegistry stand-in). */
    public static void register(ResourceLocation key, Class<? extends Entity> cls, Function<World, Entity> factory) {
        String name = key.func_110624_b() + "." + key.func_110623_a();
        add(key, cls, factory, name, name);
    }

    public static ResourceLocation func_191301_a(Entity entity) { return func_191306_a(entity.getClass()); }

    public static ResourceLocation func_191306_a(Class<? extends Entity> cls) {
        Entry e = BY_CLASS.get(cls);
        return e == null ? null : e.key;
    }

    public static Class<? extends Entity> func_192839_a(ResourceLocation key) {
        Entry e = BY_KEY.get(key);
        return e == null ? null : e.cls;
    }

    public static Class<? extends Entity> getClass(ResourceLocation key) { return func_192839_a(key); }

    /** getEntityNameList: the ids of every registered entity. */
    public static java.util.Set<ResourceLocation> func_180124_b() { return java.util.Collections.unmodifiableSet(BY_KEY.keySet()); }

    public static Entity func_188429_b(ResourceLocation key, World world) {
        Entry e = BY_KEY.get(key);
        return e == null ? null : e.factory.apply(world);
    }

    /** Builds an entity from NBT written by Entity.func_184198_c ("id" + data). */
    public static Entity func_75615_a(NBTTagCompound compound, World world) {
        Entity entity = func_188429_b(new ResourceLocation(compound.func_74779_i("id")), world);
        if (entity != null) entity.func_70020_e(compound);
        return entity;
    }

    /** host: the English name the game shows for an entity ("generic" when it is not registered). */
    static String displayName(Entity entity) {
        Entry e = BY_CLASS.get(entity.getClass());
        return e == null ? "generic" : e.display;
    }

    private static final class Entry {
        final ResourceLocation key;
        final Class<? extends Entity> cls;
        final Function<World, Entity> factory;
        final String oldName;
        final String display;

        Entry(ResourceLocation key, Class<? extends Entity> cls, Function<World, Entity> factory, String oldName, String display) {
            this.key = key;
            this.cls = cls;
            this.factory = factory;
            this.oldName = oldName;
            this.display = display;
        }
    }
}
