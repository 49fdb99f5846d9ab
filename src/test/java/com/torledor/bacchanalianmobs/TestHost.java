package com.torledor.bacchanalianmobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.EntityLiving;

import standin.host.Host;

/**
 * The host stand-in, booted once per test JVM with a fresh config folder.
 */
public final class TestHost {
    private static Host host;

    public static synchronized Host get() {
        if (host == null) {
            try {
                java.io.File config = new java.io.File("target/test-run/config");
                // The folder is wiped before the one boot, so the mod writes its default config
                // afresh on every test run.
                deleteTree(config);
                host = Host.start("--config", config.getPath());
            } catch (Exception e) {
                // Checked boot failures are rethrown unchecked, and host stays null, so the next
                // call tries again.
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    /** The host, back to a fresh flat world with only the player at spawn. */
    public static Host fresh() {
        Host host = get();
        host.reset();
        // Reseeding the mod's random after each reset makes runs that draw from it repeat.
        BacchanalianMobs.random.setSeed(0);
        return host;
    }

    /** The entity a console line printed first ("summoned #id ...", "reloaded #id ..."). */
    public static EntityLiving entity(Host host, String out) {
        // The id is the text between the first '#' and the next space, so "summoned #42 zombie"
        // gives 42. Only the overworld is searched.
        return (EntityLiving) host.overworld.func_73045_a(Integer.parseInt(out.split("#")[1].split(" ")[0]));
    }

    /** Runs a summon line and gives the mob it made. */
    public static EntityLiving summon(Host host, String line) {
        String out = host.run(line);
        assertTrue(out.startsWith("summoned"), out);
        return entity(host, out);
    }

    /**
     * The README start in a JVM of its own, for what the in-process host (a dedicated server without other mods)
     * cannot be: the options, the console lines fed on its standard input (then stop), and all it printed.
     */
    public static String console(String options, String... lines) throws Exception {
        java.io.File dir = new java.io.File("target/test-run/console").getAbsoluteFile();
        deleteTree(dir);
        dir.mkdirs();
        String agent = "";
        // Any -javaagent of this JVM is passed on, so the child runs under the same agent. If
        // there are several, the last one is kept.
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) if (arg.startsWith("-javaagent:")) agent = arg;
        // Compiled classes come first, then the classpath listed in target/classpath.txt.
        String classpath = new java.io.File("target/classes").getAbsolutePath() + java.io.File.pathSeparator
                + new String(Files.readAllBytes(Paths.get("target/classpath.txt")), StandardCharsets.UTF_8).trim();
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", agent, "-cp", classpath, "standin.host.Launcher"));
        command.addAll(Arrays.asList(options.split(" ")));
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        try (java.io.OutputStream in = process.getOutputStream()) {
            // "stop" is appended and stdin is closed, so the child's server shuts down after the
            // given lines.
            in.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The output is read to its end before waiting, so the child never stalls on a full output
        // pipe.
        for (int n; (n = process.getInputStream().read(buffer)) > 0; ) out.write(buffer, 0, n);
        process.waitFor();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Depth first, children before parents. A missing file lists as null and is skipped.
     */
    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) for (java.io.File child : children) deleteTree(child);
        file.delete();
    }

    private TestHost() {}
}
