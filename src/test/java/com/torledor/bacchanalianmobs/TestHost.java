package com.torledor.bacchanalianmobs;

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
                deleteTree(config);
                host = Host.start("--config", config.getPath());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return host;
    }

    /** The host, back to a fresh flat world with only the player at spawn. */
    public static Host fresh() {
        Host host = get();
        host.reset();
        BacchanalianMobs.random.setSeed(0);
        return host;
    }

    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) for (java.io.File child : children) deleteTree(child);
        file.delete();
    }

    private TestHost() {}
}
