// Stand-in for Minecraft 1.12.2's Potion (not the real code): only what the mod calls, written from its calls.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.init.MobEffects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    public static final RegistryNamespaced<ResourceLocation, Potion> field_188414_b = new RegistryNamespaced<>();

    static {
        // the vanilla potions are registered as soon as the registry exists
        try {
            // The game fills this registry from Potion.registerPotions during bootstrap; this stub
            // instead loads the MobEffects class when Potion is first initialized, and turns a
            // missing class into an IllegalStateException.
            Class.forName("net.minecraft.init.MobEffects");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<IAttribute, AttributeModifier> attributeModifierMap = new LinkedHashMap<>();
    private final boolean isBadEffect;
    private final int liquidColor;
    private String name = "";
    private boolean beneficial;
    private boolean instant;

    protected Potion(boolean isBadEffect, int liquidColor) {
        this.isBadEffect = isBadEffect;
        this.liquidColor = liquidColor;
    }

    @Nullable
    public static Potion func_188412_a(int id) {
        return field_188414_b.func_148754_a(id);
    }

    public static int func_188409_a(Potion potion) {
        return field_188414_b.func_148757_b(potion);
    }

    @Nullable
    public static Potion func_180142_b(String location) {
        return field_188414_b.func_82594_a(new ResourceLocation(location));
    }

    /** performEffect: what a ready effect does each time it fires. */
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
        // Unlike the game, this stub never checks whether the target is undead, so field_76432_h
        // always heals and field_76433_i always harms; it also has no hunger or saturation case,
        // so any other effect does nothing here.
        if (this == MobEffects.field_76428_l) {
            if (entity.func_110143_aJ() < entity.func_110138_aP()) {
                entity.func_70691_i(1.0F);
            }
        } else if (this == MobEffects.field_76436_u) {
            if (entity.func_110143_aJ() > 1.0F) {
                entity.func_70097_a(DamageSource.field_76376_m, 1.0F);
            }
        } else if (this == MobEffects.field_82731_v) {
            entity.func_70097_a(DamageSource.field_82727_n, 1.0F);
        } else if (this == MobEffects.field_76432_h) {
            entity.func_70691_i(Math.max(4 << amplifier, 0));
        } else if (this == MobEffects.field_76433_i) {
            entity.func_70097_a(DamageSource.field_76376_m, 6 << amplifier);
        }
    }

    /** affectEntity: an instant effect applied by a splash, scaled by closeness (health). */
    public void func_180793_a(@Nullable Entity source, @Nullable Entity indirect, EntityLivingBase entity,
        int amplifier, double health) {
        if (this == MobEffects.field_76432_h) {
            // The game inverts these two splash branches for undead targets; this stub does not.
            entity.func_70691_i((int) (health * (double) (4 << amplifier) + 0.5D));
        } else if (this == MobEffects.field_76433_i) {
            int amount = (int) (health * (double) (6 << amplifier) + 0.5D);
            entity.func_70097_a(source == null ? DamageSource.field_76376_m
                : new EntityDamageSourceIndirect("indirectMagic", source, indirect).func_76348_h().func_82726_p(),
                amount);
        } else {
            func_76394_a(entity, amplifier);
        }
    }

    public boolean func_76403_b() {
        return instant;
    }

    /** isReady: whether the effect fires this tick, given the remaining duration. */
    public boolean func_76397_a(int duration, int amplifier) {
        if (instant) {
            return duration >= 1;
        }
        int interval;
        if (this == MobEffects.field_76428_l) {
            interval = 50 >> amplifier;
        } else if (this == MobEffects.field_76436_u) {
            interval = 25 >> amplifier;
        } else if (this == MobEffects.field_82731_v) {
            interval = 40 >> amplifier;
        } else {
            // The game returns true here for hunger, which then fires every tick; this stub
            // returns false for every effect not handled above.
            return false;
        }
        return interval <= 0 || duration % interval == 0;
    }

    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    public String func_76393_a() {
        return name;
    }

    public Potion func_188413_j() {
        this.beneficial = true;
        return this;
    }

    public Potion func_111184_a(IAttribute attribute, String uuid, double amount, int operation) {
        attributeModifierMap.put(attribute, new AttributeModifier(UUID.fromString(uuid), func_76393_a(), amount,
            operation));
        return this;
    }

    /** removeAttributesModifiersFromEntity */
    public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap attributes, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifierMap.entrySet()) {
            IAttributeInstance instance = attributes.func_111151_a(e.getKey());
            if (instance != null) {
                instance.func_111124_b(e.getValue());
            }
        }
    }

    /** applyAttributesModifiersToEntity */
    public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap attributes, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifierMap.entrySet()) {
            IAttributeInstance instance = attributes.func_111151_a(e.getKey());
            if (instance != null) {
                AttributeModifier modifier = e.getValue();
                instance.func_111124_b(modifier);
                instance.func_111121_a(new AttributeModifier(modifier.func_111167_a(),
                    func_76393_a() + " " + amplifier, func_111183_a(amplifier, modifier), modifier.func_111169_c()));
            }
        }
    }

    public double func_111183_a(int amplifier, AttributeModifier modifier) {
        if (this == MobEffects.field_76420_g) {
            return 3.0D * (amplifier + 1);
        }
        if (this == MobEffects.field_76437_t) {
            return -4.0D * (amplifier + 1);
        }
        return modifier.func_111164_d() * (amplifier + 1);
    }

    @Override
    public String toString() {
        ResourceLocation key = field_188414_b.func_177774_c(this);
        return key == null ? name : key.toString();
    }

    // host: creates and registers a vanilla potion under its id (real game: Potion.registerPotions)
    public static Potion registerVanilla(int id, String key, boolean bad, int color, String name, boolean instant) {
        Potion potion = new Potion(bad, color).func_76390_b("effect." + name);
        potion.instant = instant;
        potion.setRegistryName(new ResourceLocation(key));
        field_188414_b.func_177775_a(id, new ResourceLocation(key), potion);
        return potion;
    }
}
