// Stand-in for Minecraft Forge 1.12.2's Loader (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public class Loader {
    private static final Loader INSTANCE = new Loader();

    private final List<ModContainer> mods = new CopyOnWriteArrayList<>();
    private volatile ModContainer active;
    private volatile File configDir = new File("config");

    private Loader() {
        // FML always lists these containers; other mods come from the host.
        mods.add(new DummyModContainer("minecraft", "Minecraft", "1.12.2", null));
        mods.add(new DummyModContainer("mcp", "Minecraft Coder Pack", "9.42", null));
        mods.add(new DummyModContainer("FML", "Forge Mod Loader", "8.0.99.99", null));
        mods.add(new DummyModContainer("forge", "Minecraft Forge", "14.23.5.2860", null));
    }

    public static Loader instance() {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modname) {
        for (ModContainer mc : INSTANCE.mods) {
            if (mc.getModId().equals(modname)) {
                return true;
            }
        }
        return false;
    }

    public List<ModContainer> getActiveModList() {
        return Collections.unmodifiableList(new ArrayList<>(mods));
    }

    public List<ModContainer> getModList() {
        return getActiveModList();
    }

    public ModContainer activeModContainer() {
        return active;
    }

    // host: adds a loaded mod (other mods the host starts with, and the @Mod class itself)
    public ModContainer addMod(String modId, String name, String version, Object mod) {
        ModContainer mc = new DummyModContainer(modId, name, version, mod);
        mods.add(mc);
        return mc;
    }

    // host: the other mods the host starts with (ids; name and version are the id and "1.0"); each registers its
    // entities as it does in the game (stand-in classes, ids from their names)
    public static void setLoadedMods(java.util.Collection<String> modIds) {
        for (String id : modIds) {
            if (!isModLoaded(id)) {
                INSTANCE.addMod(id, id, "1.0", null);
                if (id.equals("srparasites")) {
                    entity(id, "inf_enderman", com.dhanantry.scapeandrunparasites.entity.monster.infected.EntityInfEnderman.class);
                    entity(id, "fer_enderman", com.dhanantry.scapeandrunparasites.entity.monster.feral.EntityFerEnderman.class);
                } else if (id.equals("mutantbeasts")) {
                    entity(id, "mutant_creeper", chumbanotz.mutantbeasts.entity.mutant.MutantCreeperEntity.class);
                    entity(id, "mutant_enderman", chumbanotz.mutantbeasts.entity.mutant.MutantEndermanEntity.class);
                    entity(id, "spider_pig", chumbanotz.mutantbeasts.entity.mutant.SpiderPigEntity.class);
                }
            }
        }
    }

    private static void entity(String modId, String name, Class<? extends net.minecraft.entity.Entity> cls) {
        EntityRegistry.registerModEntity(new ResourceLocation(modId, name), cls, name, 0, null, 64, 3, true);
    }

    // host: the mod whose lifecycle event is running (null between events)
    public void setActiveModContainer(ModContainer mc) {
        active = mc;
    }

    // host: where config files go
    public void setConfigDir(File dir) {
        configDir = dir;
    }

    // host: the domain for registry names without one
    public String activeModId() {
        ModContainer mc = active;
        return mc == null ? "minecraft" : mc.getModId();
    }
}
