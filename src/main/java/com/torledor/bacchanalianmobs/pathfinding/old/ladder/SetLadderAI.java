/*
 * Decides whether a mob gets the ladder-climbing task. It first matches the namespace of its
 * EntityList.func_191301_a key against MobList.modIDsWithLadderAI, then the full key against
 * MobList.entitiesWithLadderAI. On the first match it adds an EntityAIClimbLadder.
 */
package com.torledor.bacchanalianmobs.pathfinding.old.ladder;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.MobList;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;

public class SetLadderAI {

// -----------------------------------------------------------------------------
    public static void setLadderClimbingAIIfAllowed(EntityLiving mob) {
        // Nothing is added while the world's field_72995_K flag is true.
        if (mob.field_70170_p.field_72995_K) return;

// -----------------------------------------------------------------------------
        String s = EntityList.func_191301_a(mob).toString();

// -----------------------------------------------------------------------------
        String modID = s.split(":")[0];

// -----------------------------------------------------------------------------
        if (MobList.modIDsWithLadderAI.contains(modID)) {
            // Splitting on ':' keeps the text before the first colon, so "abc:zombie" gives "abc".
            setLadderClimbingAI(mob); return;
        }

// -----------------------------------------------------------------------------
        String entity = EntityList.func_191301_a(mob).toString();

// -----------------------------------------------------------------------------
        if (MobList.entitiesWithLadderAI.contains(entity)) {
            // Reached only when the namespace missed; the full key, such as "abc:zombie", is then
            // checked.
            setLadderClimbingAI(mob); return;
        }

        if (BacchanalianMobs.debug) System.out.println("No ladder climbing AI for entity "
                    + EntityList.func_191301_a(mob).toString());

    }

// -----------------------------------------------------------------------------
    public static void setLadderClimbingAI(EntityLiving mob) {
        // Does no side or list check of its own, so callers must filter.
        if (BacchanalianMobs.debug) System.out.println("Apply ladder climbing AI for entity " + mob);

// -----------------------------------------------------------------------------
        mob.field_70714_bg.func_75776_a(EntityAIClimbLadder.TASK_PRIORITY, new EntityAIClimbLadder(mob));
    }

}
