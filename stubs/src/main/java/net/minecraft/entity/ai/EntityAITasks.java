// Stand-in for Minecraft 1.12.2's EntityAITasks (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Runs tasks by priority and mutex bits with the game's rules: a full check every 3rd tick, otherwise only continuation checks. */
public class EntityAITasks {
    public final Set<EntityAITaskEntry> field_75782_a = new LinkedHashSet<EntityAITaskEntry>();
    public final Set<EntityAITaskEntry> field_75780_b = new LinkedHashSet<EntityAITaskEntry>();
    private int tickCount;
    private int tickRate = 3;

    public void func_75776_a(int priority, EntityAIBase task) {
        this.field_75782_a.add(new EntityAITaskEntry(priority, task));
    }

    public void func_75774_a() {
        if (this.tickCount++ % this.tickRate == 0) {
            for (EntityAITaskEntry entry : this.field_75782_a) {
                if (entry.field_188524_c) {
                    if (!this.func_75775_b(entry) || !this.func_75773_a(entry)) {
                        entry.field_188524_c = false;
                        entry.field_75733_a.func_75251_c();
                        this.field_75780_b.remove(entry);
                    }
                } else if (this.func_75775_b(entry) && entry.field_75733_a.func_75250_a()) {
                    entry.field_188524_c = true;
                    entry.field_75733_a.func_75249_e();
                    this.field_75780_b.add(entry);
                }
            }
        } else {
            Iterator<EntityAITaskEntry> it = this.field_75780_b.iterator();
            while (it.hasNext()) {
                EntityAITaskEntry entry = it.next();
                if (!this.func_75773_a(entry)) {
                    entry.field_188524_c = false;
                    entry.field_75733_a.func_75251_c();
                    it.remove();
                }
            }
        }
        for (EntityAITaskEntry entry : this.field_75780_b.toArray(new EntityAITaskEntry[0])) {
            if (entry.field_188524_c) entry.field_75733_a.func_75246_d();
        }
    }

    private boolean func_75773_a(EntityAITaskEntry entry) { return entry.field_75733_a.func_75253_b(); }

    /** A task may run if no running task blocks it: lower-or-equal priority ones must share no mutex bit, higher ones must be interruptible. */
    private boolean func_75775_b(EntityAITaskEntry entry) {
        if (this.field_75780_b.isEmpty()) return true;
        // The game also refuses a task whose mutex bits are disabled on the task set; this stub
        // keeps no disabled bits, so only running tasks can block one.
        for (EntityAITaskEntry other : this.field_75780_b) {
            if (other != entry) {
                if (entry.field_75731_b >= other.field_75731_b) {
                    if (!this.func_75777_a(entry, other)) return false;
                } else if (!other.field_75733_a.func_75252_g()) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean func_75777_a(EntityAITaskEntry a, EntityAITaskEntry b) {
        return (a.field_75733_a.func_75247_h() & b.field_75733_a.func_75247_h()) == 0;
    }

    public class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;
        public final int field_75731_b;
        public boolean field_188524_c;

        public EntityAITaskEntry(int priority, EntityAIBase task) {
            this.field_75731_b = priority;
            this.field_75733_a = task;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o != null && this.getClass() == o.getClass() && this.field_75733_a.equals(((EntityAITaskEntry) o).field_75733_a);
        }

        @Override
        public int hashCode() { return this.field_75733_a.hashCode(); }
    }
}
