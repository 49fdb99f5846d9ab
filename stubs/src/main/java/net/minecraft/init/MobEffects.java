// Stand-in for Minecraft 1.12.2's MobEffects (not the real code): only what the mod calls, written from its calls.
package net.minecraft.init;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.potion.Potion;

/** The vanilla potions, registered in Potion.field_188414_b under their ids (the mod looks them up by name). */
public class MobEffects {
    /**
     * Each potion here is built and registered when the class loads, with no bootstrap check,
     * unlike the game's MobEffects, which looks each one up by name in the registry and throws if
     * Bootstrap has not run.
     */
    public static final Potion field_76424_c = Potion.registerVanilla(1, "speed", false, 8171462, "moveSpeed", false)
        .func_188413_j()
        .func_111184_a(SharedMonsterAttributes.field_111263_d, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2D, 2);
    public static final Potion field_76421_d = Potion.registerVanilla(2, "slowness", true, 5926017, "moveSlowdown",
        false).func_111184_a(SharedMonsterAttributes.field_111263_d, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D, 2);
    public static final Potion field_76422_e = Potion.registerVanilla(3, "haste", false, 14270531, "digSpeed", false)
        .func_188413_j()
        .func_111184_a(SharedMonsterAttributes.field_188790_f, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1D, 2);
    public static final Potion field_76419_f = Potion.registerVanilla(4, "mining_fatigue", true, 4866583,
        "digSlowDown", false)
        .func_111184_a(SharedMonsterAttributes.field_188790_f, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1D, 2);
    /**
     * The game makes strength a PotionAttackDamage that replaces this 0.0 with 3 per level, and
     * weakness likewise with -4 per level, so the 0.0 given here is not the amount the game
     * applies.
     */
    public static final Potion field_76420_g = Potion.registerVanilla(5, "strength", false, 9643043, "damageBoost",
        false).func_188413_j()
        .func_111184_a(SharedMonsterAttributes.field_111264_e, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0D, 0);
    public static final Potion field_76432_h = Potion.registerVanilla(6, "instant_health", false, 16262179, "heal",
        true).func_188413_j();
    public static final Potion field_76433_i = Potion.registerVanilla(7, "instant_damage", true, 4393481, "harm", true);
    public static final Potion field_76430_j = Potion.registerVanilla(8, "jump_boost", false, 2293580, "jump", false)
        .func_188413_j();
    public static final Potion field_76431_k = Potion.registerVanilla(9, "nausea", true, 5578058, "confusion", false);
    public static final Potion field_76428_l = Potion.registerVanilla(10, "regeneration", false, 13458603,
        "regeneration", false).func_188413_j();
    public static final Potion field_76429_m = Potion.registerVanilla(11, "resistance", false, 10044730, "resistance",
        false).func_188413_j();
    public static final Potion field_76426_n = Potion.registerVanilla(12, "fire_resistance", false, 14981690,
        "fireResistance", false).func_188413_j();
    public static final Potion field_76427_o = Potion.registerVanilla(13, "water_breathing", false, 3035801,
        "waterBreathing", false).func_188413_j();
    public static final Potion field_76441_p = Potion.registerVanilla(14, "invisibility", false, 8356754,
        "invisibility", false).func_188413_j();
    public static final Potion field_76440_q = Potion.registerVanilla(15, "blindness", true, 2039587, "blindness",
        false);
    public static final Potion field_76439_r = Potion.registerVanilla(16, "night_vision", false, 2039713,
        "nightVision", false).func_188413_j();
    public static final Potion field_76438_s = Potion.registerVanilla(17, "hunger", true, 5797459, "hunger", false);
    public static final Potion field_76437_t = Potion.registerVanilla(18, "weakness", true, 4738376, "weakness", false)
        .func_111184_a(SharedMonsterAttributes.field_111264_e, "22653B89-116E-49DC-9B6B-9971489B5BE5", 0.0D, 0);
    public static final Potion field_76436_u = Potion.registerVanilla(19, "poison", true, 5149489, "poison", false);
    public static final Potion field_82731_v = Potion.registerVanilla(20, "wither", true, 3484199, "wither", false);
    public static final Potion field_180152_w = Potion.registerVanilla(21, "health_boost", false, 16284963,
        "healthBoost", false).func_188413_j()
        .func_111184_a(SharedMonsterAttributes.field_111267_a, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0D, 0);
    public static final Potion field_76444_x = Potion.registerVanilla(22, "absorption", false, 2445989, "absorption",
        false).func_188413_j();
    public static final Potion field_76443_y = Potion.registerVanilla(23, "saturation", false, 16262179, "saturation",
        true).func_188413_j();
    public static final Potion field_188423_x = Potion.registerVanilla(24, "glowing", false, 9740385, "glowing",
        false);
    public static final Potion field_188424_y = Potion.registerVanilla(25, "levitation", true, 13565951,
        "levitation", false);
    public static final Potion field_188425_z = Potion.registerVanilla(26, "luck", false, 3381504, "luck", false)
        .func_188413_j()
        .func_111184_a(SharedMonsterAttributes.field_188792_h, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0D, 0);
    public static final Potion field_189112_A = Potion.registerVanilla(27, "unluck", true, 12624973, "unluck", false)
        .func_111184_a(SharedMonsterAttributes.field_188792_h, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0D, 0);
}
