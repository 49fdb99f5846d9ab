// Stand-in host: the Java agent that applies the mod's mixins, as MixinBooter does in the game.
package standin.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Start the JVM with {@code -javaagent:target/bacchanalianmobs-0.5.2-agent.jar}. The agent's argument, if
 * given, is a comma-separated list of mixin loader classes to use instead of the mod's two.
 */
public final class HostAgent {

    /** The mod's early loader (an IEarlyMixinLoader) and its late loader (an ILateMixinLoader). */
    static final String[] LOADERS = {
        "com.torledor.bacchanalianmobs.etc.mixin.EarlyMixin",
        "com.torledor.bacchanalianmobs.etc.mixin.LateMixin",
    };

    /** Late mixins target other mods: a class under a prefix is only mixed while its mod is loaded. */
    static final String[][] MOD_PACKAGES = {
        {"com.dhanantry.", "srparasites"},
        {"matteroverdrive.", "matteroverdrive"},
    };

    /** Classes never passed to Mixin (the JDK, Mixin itself, this agent, libraries). */
    static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.",
        "com.llamalad7.", "standin.agent.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
        "org.apache.", "com.google.", "io.netty.", "it.unimi.", "org.slf4j.",
    };

    private static Method isModLoaded;

    private HostAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The mod's configs have no client/server lists; a known side only silences Mixin's warning.
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[] {
                MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) {
            MixinEnvironment.getEnvironment(phase).setSide(MixinEnvironment.Side.SERVER);
        }
        String[] loaders = args == null || args.isEmpty() ? LOADERS : args.split(",");
        for (String loader : loaders) {
            addConfigs(loader.trim());
        }
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Transformer());
    }

    /** Adds the configs a loader returns, skipping those its shouldMixinConfigQueue declines. */
    @SuppressWarnings("unchecked")
    static void addConfigs(String loaderClass) throws Exception {
        Object loader = Class.forName(loaderClass, true, ClassLoader.getSystemClassLoader())
                .getDeclaredConstructor().newInstance();
        Class<?> type = loader.getClass();
        for (String config : (List<String>) type.getMethod("getMixinConfigs").invoke(loader)) {
            Method should = method(type, "shouldMixinConfigQueue");
            if (should != null && !(Boolean) should.invoke(loader, config)) {
                continue;
            }
            Mixins.addConfiguration(config);
            Method queued = method(type, "onMixinConfigQueued");
            if (queued != null) {
                queued.invoke(loader, config);
            }
        }
    }

    private static Method method(Class<?> type, String name) {
        try {
            return type.getMethod(name, String.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The mod whose package holds the class, or null for a class of no gated mod. */
    static String gatingMod(String name) {
        for (String[] entry : MOD_PACKAGES) {
            if (name.startsWith(entry[0])) {
                return entry[1];
            }
        }
        return null;
    }

    static boolean isModLoaded(String modId) throws Exception {
        if (isModLoaded == null) {
            isModLoaded = Class.forName("net.minecraftforge.fml.common.Loader", true,
                    ClassLoader.getSystemClassLoader()).getMethod("isModLoaded", String.class);
        }
        return (Boolean) isModLoaded.invoke(null, modId);
    }

    static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Passes each class the app class loader defines through Mixin's transformer. */
    static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                ProtectionDomain domain, byte[] bytes) {
            // Only classes of the app class loader are mixed, where in the game Mixin works inside
            // LaunchWrapper's class loader.
            if (loader != ClassLoader.getSystemClassLoader() || className == null || redefined != null) {
                return null;
            }
            String name = className.replace('/', '.');
            if (skipped(name)) {
                return null;
            }
            HostMixinService.loaded.add(name);
            try {
                // Asked before Mixin runs, so the Loader class may load (and be transformed) here.
                String mod = gatingMod(name);
                if (mod != null && !isModLoaded(mod)) {
                    return null;
                }
                byte[] out = HostMixinService.transformer.transformClassBytes(name, name, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM drops a transformer's exception silently and loads the class unchanged.
                System.err.println("[HostAgent] mixins not applied to " + name + ": " + t);
                t.printStackTrace();
                return null;
            }
        }
    }
}
