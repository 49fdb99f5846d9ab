// Stand-in for Minecraft 1.12.2's ParticleManager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Holds the live particles; each added one is recorded. */
public class ParticleManager {
    private final List<Particle> particles = new ArrayList<>();

    /** addEffect */
    public synchronized void func_78873_a(Particle effect) {
        particles.add(effect);
        Minecraft.record("particle " + effect);
    }
}
