// Stand-in host: loads the @Mod class, fires the FML lifecycle, runs a server with one flat overworld
// and a logged-in player, and runs console lines. Not Minecraft's or Forge's code.
package standin.host;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.command.CommandHandler;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public class Host {
    public static final String MOD_CLASS = "com.torledor.bacchanalianmobs.BacchanalianMobs";
    public static final String PLAYER_NAME = "Player";

    public final HostServer server;
    public final WorldServer overworld;
    /** relog and respawn put the new player object here */
    public EntityPlayerMP player;
    public final File configDir;
    public final boolean client;
    /** --client: the client, its player and its world (which mirrors the overworld); null otherwise */
    public final Minecraft mc;
    public final WorldClient clientWorld;
    private final Object mod;

    /** Options: --client, --config DIR, --mods id,id */
    public static Host start(String... args) throws Exception {
        boolean client = false;
        File config = new File("config");
        List<String> mods = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--client")) client = true;
            else if (args[i].equals("--config")) config = new File(args[++i]);
            else if (args[i].equals("--mods")) mods.addAll(Arrays.asList(args[++i].split(",")));
        }
        return new Host(client, config, mods);
    }

    private Host(boolean client, File configDir, List<String> mods) throws Exception {
        this.client = client;
        this.configDir = configDir;
        configDir.mkdirs();
        Loader.setLoadedMods(mods);
        FMLCommonHandler.instance().setSide(client ? Side.CLIENT : Side.SERVER);

        Loader.instance().setConfigDir(configDir);
        FMLCommonHandler.instance().setClientThread(Thread.currentThread());
        mc = client ? new Minecraft() : null;

        Class<?> modClass = Class.forName(MOD_CLASS);
        log("Loading " + modClass.getName());
        Mod info = modClass.getAnnotation(Mod.class);
        mod = modClass.newInstance();
        Loader.instance().setActiveModContainer(Loader.instance().addMod(info.modid(), info.name(), info.version(), mod));
        inject(modClass, client);

        fire(new FMLPreInitializationEvent(configDir));
        log("preInit done");
        ForgeRegistries.fireRegisterEvents();
        fire(new FMLInitializationEvent());
        log("init done");
        fire(new FMLPostInitializationEvent());
        log("postInit done");
        printRegistries(info.modid());

        server = new HostServer(new File(configDir.getAbsoluteFile().getParentFile(), "world"), client);
        FMLCommonHandler.instance().setServer(server);
        if (client) mc.setIntegratedServer(server);
        overworld = server.createWorld(0);
        fire(new FMLServerStartingEvent(server));
        log("serverStarting done");
        Loader.instance().setActiveModContainer(null);

        player = new EntityPlayerMP(overworld, PLAYER_NAME);
        player.func_70107_b(0.5, 4, 0.5);
        if (client) {
            // the client's connection: its player takes the server player's id, its world mirrors the overworld
            clientWorld = new WorldClient(overworld, PLAYER_NAME);
            mc.field_71439_g = clientWorld.player;
            mc.field_71441_e = clientWorld;
            NetworkRegistry.INSTANCE.setClientPlayer(player);
        } else {
            clientWorld = null;
        }
        server.func_184103_al().addPlayer(player);
        if (client) clientWorld.mirror(player);
        log(PLAYER_NAME + " joined the game" + (client ? " (singleplayer client)" : ""));
    }

    private void inject(Class<?> modClass, boolean client) throws Exception {
        for (Field field : modClass.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) field.set(null, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).newInstance());
        }
    }

    private void fire(Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes()[0].isInstance(event)) method.invoke(mod, event);
        }
    }

    static void log(String line) {
        System.out.println("[host] " + line);
    }

    /** The mod's entries of each registry, as the game has them after the registry events and init. */
    private static void printRegistries(String modid) {
        log("registry items: " + ofMod(ForgeRegistries.ITEMS.getKeys(), modid));
        log("registry blocks: " + ofMod(ForgeRegistries.BLOCKS.getKeys(), modid));
        log("registry potions: " + ofMod(ForgeRegistries.POTIONS.getKeys(), modid));
        log("registry sounds: " + ofMod(ForgeRegistries.SOUND_EVENTS.getKeys(), modid));
        log("registry tile entities: " + ofMod(net.minecraft.tileentity.TileEntity.field_190562_f.keySet(), modid));
        log("registry entities: " + ofMod(EntityList.func_180124_b(), modid));
    }

    private static List<String> ofMod(java.util.Collection<ResourceLocation> keys, String modid) {
        List<String> names = new ArrayList<>();
        for (ResourceLocation key : keys) if (key.func_110624_b().equals(modid)) names.add(key.func_110623_a());
        return names;
    }

    /** The world's seed after each reset, so a test's world does not depend on the tests before it. */
    public static final long SEED = 1L;

    /** Tests: back to a fresh flat world with only the player, at spawn with full health, at time 0. */
    public void reset() {
        // a player who died in the last test comes back as the game respawns him
        if (player.field_70128_L) {
            player = server.func_184103_al().func_72368_a(player, 0, false);
            if (client) NetworkRegistry.INSTANCE.setClientPlayer(player);
        }
        for (Entity e : new ArrayList<>(overworld.field_72996_f)) if (e != player) overworld.removeEntityNow(e);
        for (net.minecraft.tileentity.TileEntity te : new ArrayList<>(overworld.field_147482_g)) overworld.func_175713_t(te.func_174877_v());
        overworld.func_72863_F().field_73244_f.clear();
        overworld.func_72877_b(0);
        overworld.func_82738_a(0);
        // The same seed each reset: entities draw their own random (and UUID) from the world's
        overworld.field_73012_v.setSeed(SEED);
        player.func_70681_au().setSeed(SEED);
        for (net.minecraft.potion.PotionEffect effect : new ArrayList<>(player.func_70651_bq())) player.func_184589_d(effect.func_188419_a());
        player.func_70634_a(0.5, 4, 0.5);
        player.field_70159_w = player.field_70181_x = player.field_70179_y = 0;
        player.func_70606_j(player.func_110138_aP());
        player.field_70172_ad = 0;
        player.messages.clear();
    }

    /** Server ticks; with a client, each is followed by the client's mirror update and client tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ModAsyncWork.await(server);
            ModAsyncWork.duringTick(server::func_71217_p);
            ModAsyncWork.await(server);
            if (mc != null) {
                clientWorld.mirror(player);
                mc.runTick();
            }
        }
    }

    /**
     * One frame as the game renders it: the client world's living entities but the own player (RenderLivingEvent
     * Post each, at their position relative to the player), the particles added since the last frame, then the
     * overlay as Forge's GuiIngameForge posts it (Pre/Post per element inside ALL); returns the draw calls.
     */
    public List<String> renderHud() {
        if (mc == null) throw new IllegalStateException("no client: start with --client");
        Minecraft.takeDrawLog();
        Entity view = mc.field_71439_g;
        for (Entity e : new ArrayList<>(clientWorld.field_72996_f)) {
            if (!(e instanceof EntityLivingBase) || e == view) continue;
            double x = e.field_70165_t - view.field_70165_t, y = e.field_70163_u - view.field_70163_u, z = e.field_70161_v - view.field_70161_v;
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>((EntityLivingBase) e, 1.0F, x, y, z));
        }
        mc.field_71452_i.renderNew();
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(1.0F, new ScaledResolution(mc));
        RenderGameOverlayEvent.ElementType[] elements = {RenderGameOverlayEvent.ElementType.VIGNETTE,
                RenderGameOverlayEvent.ElementType.HELMET, RenderGameOverlayEvent.ElementType.PORTAL,
                RenderGameOverlayEvent.ElementType.HOTBAR, RenderGameOverlayEvent.ElementType.CROSSHAIRS,
                RenderGameOverlayEvent.ElementType.BOSSHEALTH, RenderGameOverlayEvent.ElementType.HEALTH,
                RenderGameOverlayEvent.ElementType.ARMOR, RenderGameOverlayEvent.ElementType.FOOD,
                RenderGameOverlayEvent.ElementType.AIR, RenderGameOverlayEvent.ElementType.EXPERIENCE,
                RenderGameOverlayEvent.ElementType.TEXT, RenderGameOverlayEvent.ElementType.FPS_GRAPH,
                RenderGameOverlayEvent.ElementType.POTION_ICONS, RenderGameOverlayEvent.ElementType.SUBTITLES,
                RenderGameOverlayEvent.ElementType.CHAT, RenderGameOverlayEvent.ElementType.PLAYER_LIST};
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, RenderGameOverlayEvent.ElementType.ALL))) {
            for (RenderGameOverlayEvent.ElementType type : elements) {
                if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, type))) {
                    MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, type));
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
        }
        return Minecraft.takeDrawLog();
    }

    /** Runs one console line and returns what it printed. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "tick": tick(Integer.parseInt(a[1])); out.append("ticked ").append(a[1]); break;
                // Only the overworld takes the new time, unlike the game's /time set, which sets
                // every world; the second word is never read, so time add 100 sets the time to
                // 100, and names such as day fail to parse and give the error line.
                case "time":
                    overworld.func_72877_b(Long.parseLong(a[2]));
                    out.append("time set to ").append(a[2]);
                    break;
                // All three coordinates are required here, unlike the game's /summon, which falls
                // back to the sender's position; a shorter line ends in the error output.
                case "summon": {
                    ResourceLocation id = new ResourceLocation(a[1]);
                    Entity entity = EntityList.func_188429_b(id, overworld);
                    if (entity == null) throw new IllegalArgumentException("unknown entity " + a[1]);
                    entity.func_70012_b(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                    boolean added = overworld.func_72838_d(entity);
                    out.append(added ? "summoned " + describe(entity) : "spawn of " + a[1] + " was cancelled");
                    break;
                }
                // Only the block's default state is placed, with no metadata or data tag, and the
                // numbers must be plain integers, so the game's relative ~ coordinates fail to
                // parse and give the error line.
                case "setblock": {
                    overworld.func_175656_a(pos(a, 1), state(a[4]));
                    out.append("set ").append(a[4]);
                    break;
                }
                // Unlike the game's /fill, which refuses regions over 32768 blocks, any size is
                // filled here; the corners may come in any order, since min and max are taken per
                // axis, e.g. corners 2 1 2 and 0 0 0 fill 3 by 2 by 3, that is 18 blocks.
                case "fill": {
                    BlockPos p1 = pos(a, 1), p2 = pos(a, 4);
                    IBlockState s = state(a[7]);
                    int n = 0;
                    for (BlockPos p : BlockPos.func_191532_a(Math.min(p1.func_177958_n(), p2.func_177958_n()), Math.min(p1.func_177956_o(), p2.func_177956_o()), Math.min(p1.func_177952_p(), p2.func_177952_p()), Math.max(p1.func_177958_n(), p2.func_177958_n()), Math.max(p1.func_177956_o(), p2.func_177956_o()), Math.max(p1.func_177952_p(), p2.func_177952_p()))) {
                        overworld.func_175656_a(p, s);
                        n++;
                    }
                    out.append("filled ").append(n).append(" blocks");
                    break;
                }
                // Moves only the player, to absolute coordinates; the relative ~ forms of the
                // game's /tp fail to parse here.
                case "tp":
                    player.func_70634_a(d(a[1]), d(a[2]), d(a[3]));
                    out.append("teleported to ").append(a[1]).append(' ').append(a[2]).append(' ').append(a[3]);
                    break;
                // The stack replaces whatever is in the main hand, where the game's /give adds it
                // to the inventory or drops it when that is full.
                case "give": {
                    Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(a[1]));
                    if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
                    ItemStack stack = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                    player.func_184611_a(EnumHand.MAIN_HAND, stack);
                    out.append("holding ").append(stack);
                    break;
                }
                case "use":
                    player.func_184614_ca().func_77957_a(overworld, player, EnumHand.MAIN_HAND);
                    out.append("used ").append(player.func_184614_ca());
                    break;
                case "attack": {
                    Entity target = overworld.func_73045_a(Integer.parseInt(a[1]));
                    if (target == null) throw new IllegalArgumentException("no entity " + a[1]);
                    player.func_71059_n(target);
                    out.append("attacked ").append(describe(target));
                    break;
                }
                case "reload": {
                    // as a chunk unload and load do: the entity is written to NBT, leaves, and a copy built from the NBT joins
                    Entity target = overworld.func_73045_a(Integer.parseInt(a[1]));
                    if (target == null) throw new IllegalArgumentException("no entity " + a[1]);
                    NBTTagCompound tag = new NBTTagCompound();
                    if (!target.func_184198_c(tag)) throw new IllegalArgumentException("cannot save entity " + a[1]);
                    overworld.removeEntityNow(target);
                    Entity copy = EntityList.func_75615_a(tag, overworld);
                    out.append(copy != null && overworld.func_72838_d(copy) ? "reloaded " + describe(copy) : "reload of #" + a[1] + " was cancelled");
                    break;
                }
                case "effect": {
                    // as the game's /effect <player> <effect> [seconds] [amplifier]
                    if (!a[1].equals(player.func_70005_c_())) throw new IllegalArgumentException("no player " + a[1]);
                    net.minecraft.potion.Potion potion = net.minecraft.potion.Potion.func_180142_b(a[2]);
                    if (potion == null) throw new IllegalArgumentException("unknown effect " + a[2]);
                    int seconds = a.length > 3 ? Integer.parseInt(a[3]) : 30;
                    int amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
                    player.func_70690_d(new net.minecraft.potion.PotionEffect(potion, seconds * 20, amplifier));
                    out.append("gave ").append(a[2]).append(" ").append(amplifier).append(" for ").append(seconds).append(" s to ").append(a[1]);
                    break;
                }
                case "look": {
                    Entity target = overworld.func_73045_a(Integer.parseInt(a[1]));
                    if (target == null) throw new IllegalArgumentException("no entity " + a[1]);
                    double dx = target.field_70165_t - player.field_70165_t;
                    double dy = target.field_70163_u + target.field_70131_O / 2 - (player.field_70163_u + player.func_70047_e());
                    double dz = target.field_70161_v - player.field_70161_v;
                    player.field_70177_z = player.field_70759_as = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
                    player.field_70125_A = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
                    out.append(String.format("looking at #%d (yaw %.1f pitch %.1f)", target.func_145782_y(), player.field_70177_z, player.field_70125_A));
                    break;
                }
                case "hud": {
                    if (mc != null) clientWorld.mirror(player);
                    List<String> lines = renderHud();
                    ScaledResolution res = new ScaledResolution(mc);
                    out.append("hud frame ").append(res.func_78326_a()).append('x').append(res.func_78328_b())
                            .append(lines.isEmpty() ? ": nothing drawn" : "");
                    for (String l : lines) out.append("\n  ").append(l);
                    break;
                }
                case "relog": {
                    // as a logout and a login do: the player is saved, leaves, and a player read from the save joins
                    NBTTagCompound saved = player.func_189511_e(new NBTTagCompound());
                    WorldServer world = player.func_71121_q();
                    server.func_184103_al().func_72367_e(player);
                    EntityPlayerMP back = new EntityPlayerMP(world, PLAYER_NAME);
                    back.func_70020_e(saved);
                    if (client) NetworkRegistry.INSTANCE.setClientPlayer(back);
                    server.func_184103_al().addPlayer(back);
                    player = back;
                    out.append(PLAYER_NAME).append(" left and joined the game");
                    break;
                }
                case "kill":
                    player.func_70097_a(net.minecraft.util.DamageSource.field_76380_i, Float.MAX_VALUE);
                    out.append(player.func_70089_S() ? PLAYER_NAME + " is still alive" : PLAYER_NAME + " died");
                    break;
                // Rebuilds the player even while he is alive, which the game's respawn request
                // refuses unless the player is dead or leaving the End.
                case "respawn":
                    player = server.func_184103_al().func_72368_a(player, 0, false);
                    if (client) NetworkRegistry.INSTANCE.setClientPlayer(player);
                    out.append("respawned ").append(describe(player));
                    break;
                case "difficulty": {
                    // as the game does when the difficulty changes: every world takes it, then Forge's DifficultyChangeEvent
                    net.minecraft.world.EnumDifficulty difficulty = net.minecraft.world.EnumDifficulty.valueOf(a[1].toUpperCase(java.util.Locale.ROOT));
                    net.minecraft.world.EnumDifficulty old = overworld.func_175659_aa();
                    for (WorldServer world : server.field_71305_c) world.difficulty = difficulty;
                    MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.DifficultyChangeEvent(difficulty, old));
                    out.append("difficulty set to ").append(difficulty);
                    break;
                }
                case "entities":
                    for (Entity e : new ArrayList<>(overworld.field_72996_f)) out.append(describe(e)).append('\n');
                    break;
                case "block": {
                    BlockPos p = pos(a, 1);
                    out.append(p).append(": ").append(Block.field_149771_c.func_177774_c(overworld.func_180495_p(p).func_177230_c()));
                    break;
                }
                default:
                    if (CommandHandler.host().func_71556_a(player, line) == 0) out.append("error:");
            }
        } catch (Exception e) {
            out.append("error: ").append(e);
        }
        for (String m : player.messages) out.append('\n').append(m);
        player.messages.clear();
        if (mc != null) clientWorld.mirror(player);
        return out.toString().trim();
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static IBlockState state(String id) {
        Block block = Block.field_149771_c.func_82594_a(new ResourceLocation(id));
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        return block.func_176223_P();
    }

    public static String describe(Entity e) {
        StringBuilder s = new StringBuilder();
        ResourceLocation id = EntityList.func_191301_a(e);
        s.append('#').append(e.func_145782_y()).append(' ').append(id == null ? e.func_70005_c_() : id)
                .append(String.format(" at %.2f %.2f %.2f", e.field_70165_t, e.field_70163_u, e.field_70161_v));
        com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider provider = com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider.getProvider(e);
        s.append(" provider ").append(provider.getRegistryName()).append(" key ").append(provider.getTBUK());
        if (e instanceof EntityLivingBase) {
            s.append(String.format(" health %.1f/%.1f", ((EntityLivingBase) e).func_110143_aJ(), ((EntityLivingBase) e).func_110138_aP()));
            List<String> effects = new ArrayList<>();
            for (net.minecraft.potion.PotionEffect effect : ((EntityLivingBase) e).func_70651_bq()) {
                effects.add(net.minecraft.potion.Potion.field_188414_b.func_177774_c(effect.func_188419_a()) + " " + effect.func_76458_c() + " " + effect.func_76459_b() + "t");
            }
            if (!effects.isEmpty()) s.append(" effects ").append(effects);
            List<String> equipment = new ArrayList<>();
            for (net.minecraft.inventory.EntityEquipmentSlot slot : net.minecraft.inventory.EntityEquipmentSlot.values()) {
                ItemStack stack = ((EntityLivingBase) e).func_184582_a(slot);
                if (!stack.func_190926_b()) equipment.add(slot + " " + stack);
            }
            if (!equipment.isEmpty()) s.append(" equipment ").append(equipment);
        }
        if (e instanceof net.minecraft.entity.item.EntityItem) s.append(" item ").append(((net.minecraft.entity.item.EntityItem) e).func_92059_d());
        if (e instanceof EntityLiving) {
            EntityLiving living = (EntityLiving) e;
            EntityLivingBase target = living.func_70638_az();
            s.append(" target ").append(target == null ? "none" : target.func_70005_c_());
            s.append(" tasks [").append(tasks(living.field_70714_bg)).append("] targetTasks [").append(tasks(living.field_70715_bh)).append(']');
        }
        NBTTagCompound data = e.getEntityData();
        List<String> keys = new ArrayList<>(data.func_150296_c());
        java.util.Collections.sort(keys);
        for (String key : keys) s.append("\n    ").append(key).append(" = ").append(data.func_74781_a(key));
        return s.toString();
    }

    private static String tasks(EntityAITasks tasks) {
        StringBuilder s = new StringBuilder();
        for (EntityAITasks.EntityAITaskEntry entry : tasks.field_75782_a) {
            if (s.length() > 0) s.append(", ");
            s.append(entry.field_75731_b).append(':').append(entry.field_75733_a.getClass().getSimpleName());
        }
        return s.toString();
    }
}
