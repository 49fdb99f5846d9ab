// Stand-in for Minecraft 1.12.2's PotionEffect (not the real code): only what the mod calls, written from its calls.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect implements Comparable<PotionEffect> {
    private final Potion field_188420_b;
    private int field_76460_b;
    private int field_76461_c;
    private boolean field_82723_d;
    private boolean field_188421_h;

    public PotionEffect(Potion potion) {
        this(potion, 0, 0);
    }

    public PotionEffect(Potion potion, int duration) {
        this(potion, duration, 0);
    }

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this(potion, duration, amplifier, false, true);
    }

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.field_188420_b = potion;
        this.field_76460_b = duration;
        this.field_76461_c = amplifier;
        this.field_82723_d = ambient;
        this.field_188421_h = showParticles;
    }

    public PotionEffect(PotionEffect other) {
        this(other.field_188420_b, other.field_76460_b, other.field_76461_c, other.field_82723_d, other.field_188421_h);
    }

    /** combine: a stronger amplifier wins; at equal amplifier the longer duration wins. */
    public void func_76452_a(PotionEffect other) {
        // Unlike the game, whose combine logs a warning when the two effects belong to different
        // potions, this stub merges them without any check.
        if (other.field_76461_c > field_76461_c) {
            field_76461_c = other.field_76461_c;
            field_76460_b = other.field_76460_b;
        } else if (other.field_76461_c == field_76461_c && field_76460_b < other.field_76460_b) {
            field_76460_b = other.field_76460_b;
        } else if (!other.field_82723_d && field_82723_d) {
            field_82723_d = other.field_82723_d;
        }
        field_188421_h = other.field_188421_h;
    }

    public Potion func_188419_a() {
        return field_188420_b;
    }

    public int func_76459_b() {
        return field_76460_b;
    }

    public int func_76458_c() {
        return field_76461_c;
    }

    /** onUpdate: fires the effect when it is ready, counts down; false once it has run out. */
    public boolean func_76455_a(EntityLivingBase entity) {
        if (field_76460_b > 0) {
            if (field_188420_b.func_76397_a(field_76460_b, field_76461_c)) {
                func_76457_b(entity);
            }
            --field_76460_b;
        }
        return field_76460_b > 0;
    }

    public void func_76457_b(EntityLivingBase entity) {
        if (field_76460_b > 0) {
            field_188420_b.func_76394_a(entity, field_76461_c);
        }
    }

    public String func_76453_d() {
        return field_188420_b.func_76393_a();
    }

    public NBTTagCompound func_82719_a(NBTTagCompound nbt) {
        nbt.func_74774_a("Id", (byte) Potion.func_188409_a(field_188420_b));
        nbt.func_74774_a("Amplifier", (byte) field_76461_c);
        nbt.func_74768_a("Duration", field_76460_b);
        nbt.func_74757_a("Ambient", field_82723_d);
        nbt.func_74757_a("ShowParticles", field_188421_h);
        return nbt;
    }

    public static PotionEffect func_82722_b(NBTTagCompound nbt) {
        Potion potion = Potion.func_188412_a(nbt.func_74771_c("Id") & 0xFF);
        if (potion == null) {
            return null;
        }
        boolean particles = !nbt.func_150297_b("ShowParticles", 1) || nbt.func_74767_n("ShowParticles");
        return new PotionEffect(potion, nbt.func_74762_e("Duration"), Math.max(nbt.func_74771_c("Amplifier"), 0),
            nbt.func_74767_n("Ambient"), particles);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PotionEffect)) {
            return false;
        }
        PotionEffect e = (PotionEffect) o;
        return field_76460_b == e.field_76460_b && field_76461_c == e.field_76461_c && field_82723_d == e.field_82723_d
            && field_188420_b.equals(e.field_188420_b);
    }

    @Override
    public int hashCode() {
        return ((field_188420_b.hashCode() * 31 + field_76460_b) * 31 + field_76461_c) * 31 + (field_82723_d ? 1 : 0);
    }

    @Override
    public int compareTo(PotionEffect o) {
        // This orders by duration alone. The game's compareTo also weighs the ambient flag and the
        // potion's colour, so sorted lists can come out in a different order.
        return Integer.compare(field_76460_b, o.field_76460_b);
    }

    @Override
    public String toString() {
        // The game's toString also appends a note when particles are hidden; this stub never does.
        String s = field_76461_c > 0 ? func_76453_d() + " x " + (field_76461_c + 1) : func_76453_d();
        return s + ", Duration: " + field_76460_b;
    }
}
