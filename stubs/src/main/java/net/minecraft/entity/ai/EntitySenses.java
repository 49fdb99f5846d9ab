// Stand-in for Minecraft 1.12.2's EntitySenses (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** Line-of-sight checks cached for one AI tick. */
public class EntitySenses {
    private final EntityLiving field_75526_a;
    private final List<Entity> field_75524_b = new ArrayList<Entity>();
    private final List<Entity> field_75525_c = new ArrayList<Entity>();

    public EntitySenses(EntityLiving entity) {
        this.field_75526_a = entity;
    }

    public void func_75523_a() {
        this.field_75524_b.clear();
        this.field_75525_c.clear();
    }

    public boolean func_75522_a(Entity target) {
        if (this.field_75524_b.contains(target)) return true;
        if (this.field_75525_c.contains(target)) return false;
        boolean seen = this.field_75526_a.func_70685_l(target);
        if (seen) {
            this.field_75524_b.add(target);
        } else {
            this.field_75525_c.add(target);
        }
        return seen;
    }
}
