// Stand-in for Minecraft 1.12.2's ParticleManager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Iterator;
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

    /** updateEffects: ticks every particle and drops the expired ones. */
    public synchronized void func_78868_a() {
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            p.func_189213_a();
            if (!p.func_187113_k()) {
                it.remove();
            }
        }
    }

    // host
    public synchronized List<Particle> getParticles() {
        return new ArrayList<>(particles);
    }
}
