/*
 * Picks a random element from a set by advancing its iterator a random number of steps. Returns
 * null when the set is null or empty, or when the Random is null.
 */
package com.torledor.bacchanalianmobs.aaalib.datastructures.set;

import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import net.minecraft.entity.EntityLiving;

public class RandomElement {
    public static <T> T getRandomElement(Set<T> set, EntityLiving entityLiving) {
        // Draws from the Random returned by entityLiving.func_70681_au().
        return getRandomElement(set, entityLiving.func_70681_au());
    }

    public static <T> T getRandomElement(Set<T> set, Random random) {
        if (set == null) {return null;}
        if (set.isEmpty()) {return null;}
        if (random == null) {return null;}

        if (set.size() == 1) {
            for (T onlyEntry : set) {
                return onlyEntry;
            }
        }

        // For a set of 3, nextInt gives 0 to 2; an index of 2 skips two elements and returns the
        // third.
        int index = random.nextInt(set.size());
        Iterator<T> iter = set.iterator();
        for (int i = 0; i < index; i++) {
            iter.next();
        }
        return iter.next();
    }
}
