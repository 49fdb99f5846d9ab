/*
 * Draws up to three numbers during the text overlay pass: the total difficulty points, the change
 * recorded by the last passive update, and a running sum of recent action points. The update
 * methods change the shared state, and onRenderOverlay reads it on each frame. Colours and the
 * timeout are copied from DifficultyConfig only once, on the first render that passes the early
 * return. Recent action points add up until more than the timeout has passed since the last
 * action, and are then cleared.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.hud;

import com.torledor.bacchanalianmobs.dynamicdifficulty.DifficultyConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class DifficultyHudSimple extends Gui {

    /**
     * Shared instance. The action-point fields are static, so their state is shared across all
     * callers in any case.
     */
    public static final DifficultyHudSimple INSTANCE = new DifficultyHudSimple();

    private double difficultyPoints = 0.0;
    private double previousPoints = 0.0;
    /**
     * This is recomputed only after updatePassivePoints, so action points added later do not
     * change it until the next passive update.
     */
    private double cachedDifference = 0.0;
    private boolean previousPointsChanged = false;
    /**
     * These are static so renderActionPoints can be called without the instance.
     */
    private static boolean shouldRenderActionPoints;
    private static double actionPointsRecentSum = 0.0;
    private static long lastActionTime;
    private static short actionPointsTimeout;

    // Cached format strings
    private static final String totalPointsFormat = "%.2f";
    private static final String passivePointsFormat = "%.2f";
    private static final String actionPointsFormat = "%.3f";

    private static int difficultyTextColor;
    private static int differenceTextColorIncrease;
    private static int differenceTextColorLowering;
    private static int differenceTextColorZero;
    private static int actionTextColorNeutral;
    private static int actionTextColorPositive;
    private static int actionTextColorNegative;

    /**
     * Marks that the one-time copy of config values has been done. It is never reset here, so
     * later config changes need an explicit updateConfig call.
     */
    private static boolean check = false;

    // Toggle checks for each
    public boolean shouldShowTotalPoints() {
        return HUDConfig.showTotalPoints;
    }

    public boolean shouldShowActionPoints() {
        // Requires the config flag and at least one action since the sum was last cleared.
        return HUDConfig.showActionPoints && shouldRenderActionPoints;
    }

    public boolean shouldShowPassivePoints() {
        return HUDConfig.showPassivePoints;
    }

    public void updateConfig() {
        difficultyTextColor = DifficultyConfig.difficultyTextColor;
        differenceTextColorIncrease = DifficultyConfig.differenceTextColorIncrease;
        differenceTextColorLowering = DifficultyConfig.differenceTextColorLowering;
        differenceTextColorZero = DifficultyConfig.differenceTextColorZero;
        actionTextColorNeutral = DifficultyConfig.actionTextColorNeutral;
        actionTextColorPositive = DifficultyConfig.actionTextColorPositive;
        actionTextColorNegative = DifficultyConfig.actionTextColorNegative;
        actionPointsTimeout = DifficultyConfig.actionPointsTimeout;
    }

    /**
     * Adds to the total and to the recent-action display, while updateButNotRenderAction only adds
     * to the total.
     */
    public void updateActionPoints(double amount) {
        difficultyPoints += amount;
        renderActionPoints(amount);
    }

    public void updateButNotRenderAction(double amount) {
        difficultyPoints += amount;
    }

    /**
     * Replaces the total outright. For example, new 12.5 and old 10 later shows 2.50 in the
     * increase colour.
     */
    public void updatePassivePoints(double newPointsAmount, double oldPointsAmount) {
        difficultyPoints = newPointsAmount;

        previousPoints = oldPointsAmount;
        previousPointsChanged = true;
    }

    public static void renderActionPoints(double amount) {
        shouldRenderActionPoints = true;
        actionPointsRecentSum += amount;
        lastActionTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Every other overlay element type, or a hidden HUD, returns before any state changes.
        if (event.getType() != RenderGameOverlayEvent.ElementType.TEXT || !HUDConfig.visibility) return;

        if (!check) {
            updateConfig();
            check = true;
        }

        Minecraft mc = Minecraft.func_71410_x();

        int posX = HUDConfig.customPosX;
        // posY is the resolution value minus customPosY, and all three texts share posY - 8.
        int posY = event.getResolution().func_78328_b() - HUDConfig.customPosY;
        short boxWidth = 90;
        short padding = 1;

        if (shouldShowTotalPoints()) {
            String textDifficulty = String.format(totalPointsFormat, difficultyPoints);

            drawScaledText(mc, textDifficulty, posX + padding, posY - 8, difficultyTextColor);
        }

        if (previousPointsChanged) {
            cachedDifference = difficultyPoints - previousPoints;
            previousPointsChanged = false;
        }

        if (shouldShowPassivePoints()) {
            int diffColor =
                    cachedDifference > 0 ? differenceTextColorIncrease :
                            cachedDifference < 0 ? differenceTextColorLowering :
                                    differenceTextColorZero;

            String textDiff = String.format(passivePointsFormat, cachedDifference);
            int diffWidth = mc.field_71466_p.func_78256_a(textDiff);
            // Right-aligns the difference inside the 90-wide box: x = posX + 90 - diffWidth - 2.
            drawScaledText(mc, textDiff, posX + boxWidth - diffWidth - padding * 2, posY - 8, diffColor);
        }

        if (shouldShowActionPoints()) {
            // Exactly zero is tested first, so 0.0 always uses the neutral colour.
            int actionColor =
                    actionPointsRecentSum == 0 ? actionTextColorNeutral :
                            actionPointsRecentSum > 0 ? actionTextColorPositive :
                                    actionTextColorNegative;

            String textAction = String.format(actionPointsFormat, actionPointsRecentSum);
            int textActionWidth = mc.field_71466_p.func_78256_a(textAction);
            // Centres the text on posX + 45.
            drawScaledText(mc, textAction, posX + boxWidth / 2 - textActionWidth / 2, posY - 8, actionColor);

            // The timeout is in seconds and the 1000L makes the product a long. With a timeout of
            // 3, the sum clears once more than 3000 ms have passed. This check runs only while the
            // action text is shown.
            if (System.currentTimeMillis() - lastActionTime > actionPointsTimeout * 1000L) {
                shouldRenderActionPoints = false;
                actionPointsRecentSum = 0.0;
            }
        }
    }

    public void drawScaledText(Minecraft mc, String text, int x, int y, int color) {
        drawScaledText(mc, text, x, y, 1.0f, color);
    }

    /**
     * x and y are divided by scale, so they stay in unscaled coordinates. For example, at scale 2
     * an x of 100 is drawn at 50, which lands at 100.
     */
    public void drawScaledText(Minecraft mc, String text, int x, int y, float scale, int color) {
        GlStateManager.func_179094_E();                     // save current transformation state
        GlStateManager.func_179152_a(scale, scale, scale);  // scale drawing
        mc.field_71466_p.func_175065_a(text, x / scale, y / scale, color, false); // draw text
        GlStateManager.func_179121_F();                     // restore previous state
    }
}
