// Stand-in for Minecraft 1.12.2's ParticleManager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Holds the particles added since the last frame; the frame records them. */
public class ParticleManager {
    private final List<Particle> particles = new ArrayList<>();

    /** addEffect */
    public synchronized void func_78873_a(Particle effect) {
        particles.add(effect);
    }

    // host: the frame's particle pass: records each particle added since the last frame
    public synchronized void renderNew() {
        for (Particle particle : particles) Minecraft.record("particle " + particle);
        // Each particle is kept one frame only, unlike the game's aging.
        particles.clear();
    }
}
