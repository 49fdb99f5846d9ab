// Stand-in for Minecraft 1.12.2's Material (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false, true, false, true).notSolid(); // AIR
    public static final Material field_151577_b = new Material(true, true, false, false, true);  // GRASS
    public static final Material field_151578_c = new Material(true, true, false, false, true);  // GROUND
    public static final Material field_151575_d = new Material(true, true, false, false, true);  // WOOD
    public static final Material field_151576_e = new Material(true, true, false, false, false); // ROCK
    public static final Material field_151586_h = new Material(false, false, true, true, true);  // WATER
    public static final Material field_151587_i = new Material(false, false, true, true, true);  // LAVA
    public static final Material field_151584_j = new Material(true, false, false, false, true); // LEAVES
    public static final Material field_151585_k = new Material(false, false, false, false, true); // PLANTS
    public static final Material field_151581_o = new Material(false, false, true, false, true); // FIRE
    public static final Material field_151595_p = new Material(true, true, false, false, true);  // SAND
    public static final Material field_151594_q = new Material(false, false, false, false, true); // CIRCUITS
    public static final Material field_151592_s = new Material(true, false, false, false, true); // GLASS
    public static final Material field_151590_u = new Material(true, false, false, false, true); // TNT
    public static final Material field_151588_w = new Material(true, false, false, false, true); // ICE
    public static final Material field_151598_x = new Material(true, true, false, false, true);  // PACKED_ICE
    public static final Material field_151597_y = new Material(false, false, true, false, false); // SNOW (layer)
    public static final Material field_151570_A = new Material(true, false, false, false, true); // CACTUS
    /**
     * Opaque is false here; the 1.12.2 dragon-egg material is not translucent and blocks movement,
     * so there it reports opaque.
     */
    public static final Material field_151566_D = new Material(true, false, false, false, true); // DRAGON_EGG
    /**
     * The 1.12.2 web material overrides only blocksMovement, so it still reports solid; the
     * constructor here makes it not solid.
     */
    public static final Material field_151569_G = new Material(false, false, false, false, false); // WEB
    /**
     * The 1.12.2 barrier material requires a tool; here toolNotRequired is true.
     */
    public static final Material field_175972_I = new Material(true, true, false, false, true); // BARRIER
    public static final Material field_151573_f = new Material(true, true, false, false, false); // IRON

    private final boolean blocksMovement;
    private final boolean opaque;
    private final boolean replaceable;
    private final boolean liquid;
    private final boolean toolNotRequired;
    private boolean solid = true;

    public Material(boolean blocksMovement, boolean opaque, boolean replaceable, boolean liquid, boolean toolNotRequired) {
        this.blocksMovement = blocksMovement;
        this.opaque = opaque;
        this.replaceable = replaceable;
        this.liquid = liquid;
        this.toolNotRequired = toolNotRequired;
        if (liquid || !blocksMovement) {
            this.solid = false;
        }
    }

    private Material notSolid() {
        this.solid = false;
        return this;
    }

    public boolean func_76224_d() {
        return liquid;
    }

    public boolean func_76220_a() {
        return solid;
    }

    public boolean func_76230_c() {
        return blocksMovement;
    }

    public boolean func_76222_j() {
        return replaceable;
    }

    public boolean func_76218_k() {
        return opaque;
    }

    public boolean func_76229_l() {
        return toolNotRequired;
    }
}
