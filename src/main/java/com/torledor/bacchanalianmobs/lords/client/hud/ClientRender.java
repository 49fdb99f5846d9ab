/*
 * Draws the HUD panel for one lord: a health bar tinted by level colour, the level as a Roman
 * numeral above its centre, up to six buff icons with values split three per side, and ability
 * names wrapped into rows below. init must run before renderHealthBar, because the buff and level
 * layout widths are static fields computed there from font text widths. Every draw in
 * renderHealthBar uses the same level colour, taken from HealthBarUtils.
 */
package com.torledor.bacchanalianmobs.lords.client.hud;

import com.torledor.bacchanalianmobs.aaalib.util.i18n.I18nUtils;
import com.torledor.bacchanalianmobs.aaalib.util.i18n.TranslationType;
import com.torledor.bacchanalianmobs.etc.proxy.ClientProxy;
import com.torledor.bacchanalianmobs.lords.client.config.ClientConfig;
import com.torledor.bacchanalianmobs.lords.client.data.ClientLordData;
import com.torledor.bacchanalianmobs.lords.client.utils.ArabicToRoman;
import com.torledor.bacchanalianmobs.lords.client.utils.HealthBarUtils;
import com.torledor.bacchanalianmobs.lords.client.utils.TextMaxWidth;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

public class ClientRender {

    /**
     * Half of the 182-pixel bar, used to centre things on the bar.
     */
    static final int halfBarSize = 91;
    static final int barSize = 182;

    static int levelIndicationMaxSize;
    static int symmetricalSideSize;

    static int buffTextMaxSize;

    static int buffIconWidth;
    static int buffInternalGap; // between icon and text
    static int buffExternalGap; // between two buff effects

    static int widthOfBuff;

    static int abilitiesInternalGap;
    static int abilitiesExternalGap;

    public static void init() {
        // symmetricalSideSize is the room from either end of the bar to the edge of the widest
        // level numeral centred on it. If that numeral is 20 wide, the room is 91 - 10 = 81.
        levelIndicationMaxSize = TextMaxWidth.getMaxTextWidth(6, (byte) 1);
        symmetricalSideSize = halfBarSize-(levelIndicationMaxSize/2);
        System.out.println("Symetrical side size: " + symmetricalSideSize);

        buffTextMaxSize = TextMaxWidth.getMaxTextWidth(10, (byte) 2);

        /*
         1. Icon
         2. Gap
         3. Text
         4. Gap
         */
        buffIconWidth = 9;
        buffInternalGap = 2;
        buffExternalGap = 3;
        // One buff slot is the icon, a gap, the widest possible value text and a gap. With a text
        // width of 12 this is 9 + 2 + 12 + 3 = 26, and getNextBuff steps by the same sum.
        widthOfBuff = buffIconWidth + buffInternalGap + buffTextMaxSize + buffExternalGap;
        System.out.println("width of buff: " + widthOfBuff);

        // Ability rows reuse the buff spacing, so both sections line up.
        abilitiesInternalGap = buffInternalGap;
        abilitiesExternalGap = buffExternalGap;
    }

    /**
     * Reads lordData.buffs and lordData.abilities directly, so both must be non-null.
     * ShowLordHealth returns early for particles-only data before calling this.
     */
    public static void renderHealthBar(EntityLiving lord, ClientLordData lordData) {

        ScaledResolution scaledResolution = new ScaledResolution(ClientProxy.client);
        int width = scaledResolution.func_78326_a();
        // This is the x of the bar's left edge. A scaled width of 427 gives 213 - 91 = 122.
        int widthCentredForBar = width /2 - barSize/2;
        int yShift1 = 21;

        int xOffset = ClientConfig.xOffset;
        int yOffset = ClientConfig.yOffset;

        int color = HealthBarUtils.getColorByLevel(lordData.level);
        // Unpacks 0xRRGGBB into 0 to 1 floats, so 0xFF8000 gives r = 1, g ≈ 0.502 and b = 0.
        float r = (color >> 16 & 0xFF) / 255F;
        float g = (color >> 8 & 0xFF) / 255F;
        float b = (color & 0xFF) / 255F;

        GlStateManager.func_179131_c(r, g, b, 1F);
        // Colour is blended by source alpha over the destination, and the resulting alpha is the
        // source alpha alone.
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO);

        GlStateManager.func_179147_l();

        // renderBarPercent reads its background and fill rows from this texture, at v = 60 and v =
        // 65.
        ClientProxy.client.func_110434_K().func_110577_a(new ResourceLocation("textures/gui/bars.png"));

        renderBarPercent(xOffset + widthCentredForBar, yOffset + yShift1, lord.func_110143_aJ()/lord.func_110138_aP());

        // The numeral and all buff icons share this line, 8 pixels above the bar top.
        int yLevelTop = yOffset + yShift1 - 8;
        String levelIndication = ArabicToRoman.arabicToRoman(lordData.level);
        // Subtracting half the rendered width centres the numeral on the screen centre, shifted by
        // the x offset.
        ClientProxy.client.field_71466_p.func_175063_a(levelIndication, xOffset + width/2 - ClientProxy.client.field_71466_p.func_78256_a(levelIndication)/2, yLevelTop, color);

        // Start rendering buffs

        // to make left side: check how much free space there is left of the level indication:
        // freeSpaceLeft = symmetricalSideSize - widthOfBuff*(number of buffs on left side)
        // if freeSpaceLeft >= 0, then can render buffs at the leftmost end of the bar start: e.g.: widthCentredForBar
        // if freeSpaceLeft < 0, then need to move the position of widthCentredForBar left by abs(freeSpaceLeft)

        // this way, both sides won't stagger and keep the channel left by the level indication clean of rendering

        final int buffsPerSide = 3;
        // The three left slots must fit in symmetricalSideSize. With 81 and slots of 26, 81 - 78 =
        // 3 is left over, so the left group starts at the bar edge and the right group starts 3
        // pixels further out. With slots of 30, 81 - 90 = -9, so the left group starts 9 pixels
        // left of the bar and the right group starts at the numeral edge.
        int freeSpaceLeft = symmetricalSideSize - (widthOfBuff*buffsPerSide);
        int buffStartPosX = xOffset + widthCentredForBar;
        if (freeSpaceLeft < 0) buffStartPosX += freeSpaceLeft; // moves the start left past the bar edge
        int buffPosX_1 = buffStartPosX;
        int buffPosX_2 = getNextBuff(buffPosX_1);
        int buffPosX_3 = getNextBuff(buffPosX_2);
        // Starting after half the widest numeral, plus the same slack, mirrors the right group
        // around the centre and keeps the numeral column empty.
        int buffPosX_4 = xOffset + width/2 + levelIndicationMaxSize/2 + (Math.max(freeSpaceLeft, 0));
        int buffPosX_5 = getNextBuff(buffPosX_4);
        int buffPosX_6 = getNextBuff(buffPosX_5);

        // Buff keys 0 to 5 each have a fixed slot, 0 to 2 on the left and 3 to 5 on the right. A
        // missing key leaves its slot blank, and the other slots do not move.
        if (lordData.buffs.containsKey((byte) 0)) {
            ResourceLocation ICON_HEALTH = new ResourceLocation("bacchanalianmobs", "textures/gui/health.png");
            ClientProxy.client.func_110434_K().func_110577_a(ICON_HEALTH);
            // The whole 9 by 9 icon texture is drawn at full size, and the value's number string
            // follows after the icon and the inner gap.
            Gui.func_146110_a(buffPosX_1, yLevelTop, 0, 0, 9, 9, 9, 9);
            ClientProxy.client.field_71466_p.func_175063_a(lordData.buffs.get((byte) 0).toString(), buffPosX_1+ buffIconWidth + buffInternalGap, yLevelTop, color);
        }

        if (lordData.buffs.containsKey((byte) 1)) {
            ResourceLocation ICON_REGENERATION = new ResourceLocation("bacchanalianmobs", "textures/gui/regeneration.png");
            ClientProxy.client.func_110434_K().func_110577_a(ICON_REGENERATION);
            Gui.func_146110_a(buffPosX_2, yLevelTop, 0, 0, 9, 9, 9, 9);
            ClientProxy.client.field_71466_p.func_175063_a(lordData.buffs.get((byte) 1).toString(), buffPosX_2+ buffIconWidth + buffInternalGap, yLevelTop, color);
        }

        if (lordData.buffs.containsKey((byte) 2)) {
            ResourceLocation ICON_ENVIRONMENT = new ResourceLocation("bacchanalianmobs", "textures/gui/environment.png");
            ClientProxy.client.func_110434_K().func_110577_a(ICON_ENVIRONMENT);
            Gui.func_146110_a(buffPosX_3, yLevelTop, 0, 0, 9, 9, 9, 9);
            ClientProxy.client.field_71466_p.func_175063_a(lordData.buffs.get((byte) 2).toString(), buffPosX_3+ buffIconWidth + buffInternalGap, yLevelTop, color);
        }

        if (lordData.buffs.containsKey((byte) 3)) {
            ResourceLocation ICON_DAMAGE = new ResourceLocation("bacchanalianmobs", "textures/gui/damage.png");
            ClientProxy.client.func_110434_K().func_110577_a(ICON_DAMAGE);
            Gui.func_146110_a(buffPosX_4, yLevelTop, 0, 0, 9, 9, 9, 9);
            ClientProxy.client.field_71466_p.func_175063_a(lordData.buffs.get((byte) 3).toString(), buffPosX_4+ buffIconWidth + buffInternalGap, yLevelTop, color);
        }

        if (lordData.buffs.containsKey((byte) 4)) {
            ResourceLocation ICON_SPEED = new ResourceLocation("bacchanalianmobs", "textures/gui/speed.png");
            ClientProxy.client.func_110434_K().func_110577_a(ICON_SPEED);
            Gui.func_146110_a(buffPosX_5, yLevelTop, 0, 0, 9, 9, 9, 9);
            ClientProxy.client.field_71466_p.func_175063_a(lordData.buffs.get((byte) 4).toString(), buffPosX_5+ buffIconWidth + buffInternalGap, yLevelTop, color);
        }

        if (lordData.buffs.containsKey((byte) 5)) {
            ResourceLocation ICON_SIGHT = new ResourceLocation("bacchanalianmobs", "textures/gui/sight.png");
            ClientProxy.client.func_110434_K().func_110577_a(ICON_SIGHT);
            Gui.func_146110_a(buffPosX_6, yLevelTop, 0, 0, 9, 9, 9, 9);
            ClientProxy.client.field_71466_p.func_175063_a(lordData.buffs.get((byte) 5).toString(), buffPosX_6+ buffIconWidth + buffInternalGap, yLevelTop, color);
        }

        // Ability rows start one outer gap inside the bar's left edge.
        int abilitiesStartPosX = xOffset + widthCentredForBar + abilitiesExternalGap;

        // A full row holds 182 - 3 - 3 = 176 pixels of names and inner gaps.
        int freeSpaceInRow = barSize - abilitiesExternalGap - abilitiesExternalGap; // over 182:
        // abilities External Gap | xxxxxxxxxxx | internal Gap | xxxxxxx | internal Gap | ... | internal Gap | xxxxxxxxx | abilities External Gap //

        int heightOfLevelY = 9;

        // Rows begin 9 pixels below the bar top and step down 9 pixels each.
        int yLevelBottom = yOffset + yShift1 + heightOfLevelY;
        int currentY = yLevelBottom;
        int currentX = abilitiesStartPosX; //current position after adding one ability
        for (String ability : lordData.abilities) {
            String readableName = getReadabilityName(ability);
            int abilityTextWidth = ClientProxy.client.field_71466_p.func_78256_a(readableName);
            // A name that does not fit in the space left starts a new row. With names of 100 and
            // 50 pixels, 176 - 102 - 52 = 22 remain, so a 30-pixel name wraps. A name wider than
            // 176 moves down a row even when the current row is empty, then overflows that row.
            if (freeSpaceInRow < abilityTextWidth) {
                currentY += heightOfLevelY;
                currentX = abilitiesStartPosX;
                freeSpaceInRow = barSize - abilitiesExternalGap - abilitiesExternalGap;
            }
            ClientProxy.client.field_71466_p.func_175063_a(readableName, currentX, currentY, color);
            currentX += abilityTextWidth + abilitiesInternalGap;
            freeSpaceInRow -= abilityTextWidth + abilitiesInternalGap;

        }
        GlStateManager.func_179084_k();
    }

    private static int getNextBuff(int prevPos) {
        return prevPos + buffIconWidth + buffInternalGap + buffTextMaxSize + buffExternalGap;
    }

    /**
     * Draws the full-width background row, then a fill row whose width scales with the fraction.
     * 0.5 gives 0.5 * 183 = 91.5, cut to 91 pixels, and a fraction of 0 draws no fill.
     */
    private static void renderBarPercent(int x, int y, float percentHealth) {
        drawTexturedModalRect(x, y, 0, 60, barSize, 5);
        int healthWidth = (int) ( percentHealth * 183);
        if (healthWidth > 0) {
            drawTexturedModalRect(x, y, 0, 65, healthWidth, 5);
        }
    }

    /**
     * Looks up the ability id under the ABILITIES translation type through I18nUtils.
     */
    private static String getReadabilityName(String ability) {
        return I18nUtils.getI18nOrFallback(TranslationType.ABILITIES, ability);
    }

    /**
     * Emits one textured quad in the order bottom-left, bottom-right, top-right, top-left.
     * 0.00390625 is 1/256, which turns pixel coordinates into texture coordinates for a 256-pixel
     * texture.
     */
    private static void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height)
    {
        float f = 0.00390625F;
        float f1 = 0.00390625F;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        bufferbuilder.func_181662_b(x + 0, y + height, 0.0D).func_187315_a((float)(textureX + 0) * f, (float)(textureY + height) * f1).func_181675_d();
        bufferbuilder.func_181662_b(x + width, y + height, 0.0D).func_187315_a((float)(textureX + width) * f, (float)(textureY + height) * f1).func_181675_d();
        bufferbuilder.func_181662_b(x + width, y + 0, 0.0D).func_187315_a((float)(textureX + width) * f, (float)(textureY + 0) * f1).func_181675_d();
        bufferbuilder.func_181662_b(x + 0, y + 0, 0.0D).func_187315_a((float)(textureX + 0) * f, (float)(textureY + 0) * f1).func_181675_d();
        tessellator.func_78381_a();
    }
}
