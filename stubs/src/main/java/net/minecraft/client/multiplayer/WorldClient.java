// Stand-in for Minecraft 1.12.2's WorldClient (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The client world (isRemote). host: it shows the blocks of the server world it mirrors (the chunks are shared,
 * not sent) and takes its entities from {@link #mirror}, which plays the part of the server's entity packets.
 */
public class WorldClient extends World {
    private final WorldServer server;
    /** host: the client's own player, made with this world */
    public final EntityPlayerSP player;

    // host: the client world of the server world's dimension, with the client's own player
    public WorldClient(WorldServer server, String playerName) {
        super(new WorldProvider(server.field_73011_w.getDimension()), true);
        this.server = server;
        this.player = new EntityPlayerSP(this, playerName);
    }

    @Override
    protected IChunkProvider func_72970_h() {
        return server.func_72863_F();
    }

    // host: what the server would send: time, new and gone entities, and each entity's position, rotation,
    // attributes, health and entity data; the server entity of the given player becomes the client's own player
    public void mirror(Entity serverPlayer) {
        func_82738_a(server.func_82737_E());
        func_72877_b(server.func_72820_D());
        difficulty = server.difficulty;
        for (Entity e : new ArrayList<>(field_72996_f)) {
            Entity s = server.func_73045_a(e.func_145782_y());
            if (s == null || s.field_70128_L || (e == player) != (s == serverPlayer)) {
                // the own player stays alive: it comes back under the id of the server's new player entity
                if (e != player) func_72900_e(e);
                removeEntityNow(e);
            }
        }
        for (Entity s : server.field_72996_f) {
            if (s.field_70128_L) continue;
            Entity e = func_73045_a(s.func_145782_y());
            if (e == null) {
                e = s == serverPlayer ? player : create(s);
                if (e == null) continue;
                e.func_145769_d(s.func_145782_y());
                copy(s, e);
                func_72838_d(e);
            } else {
                copy(s, e);
            }
        }
    }

    private Entity create(Entity s) {
        ResourceLocation id = EntityList.func_191301_a(s);
        if (id == null) return null;
        try {
            return EntityList.func_188429_b(id, this);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static void copy(Entity s, Entity e) {
        e.func_70012_b(s.field_70165_t, s.field_70163_u, s.field_70161_v, s.field_70177_z, s.field_70125_A);
        e.field_70159_w = s.field_70159_w;
        e.field_70181_x = s.field_70181_x;
        e.field_70179_y = s.field_70179_y;
        e.field_70122_E = s.field_70122_E;
        if (s instanceof EntityLivingBase && e instanceof EntityLivingBase) {
            EntityLivingBase sl = (EntityLivingBase) s, el = (EntityLivingBase) e;
            for (IAttributeInstance si : sl.func_110140_aT().func_111146_a()) {
                IAttributeInstance ei = el.func_110140_aT().func_111152_a(si.func_111123_a().func_111108_a());
                if (ei == null) continue;
                ei.func_111128_a(si.func_111125_b());
                ei.func_142049_d();
                for (AttributeModifier m : si.func_111122_c()) ei.func_111121_a(m);
            }
            el.field_70759_as = sl.field_70759_as;
            el.field_70761_aq = sl.field_70761_aq;
            el.func_70606_j(sl.func_110143_aJ());
        }
        // Forge does not send this data to the client; here the client copy is replaced by the
        // server's on each mirror.
        NBTTagCompound data = e.getEntityData();
        for (String key : new ArrayList<>(data.func_150296_c())) data.func_82580_o(key);
        NBTTagCompound from = s.getEntityData();
        for (String key : from.func_150296_c()) data.func_74782_a(key, from.func_74781_a(key).func_74737_b());
    }
}
