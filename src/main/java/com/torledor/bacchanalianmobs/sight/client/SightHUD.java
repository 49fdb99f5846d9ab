/*
 * Client-only overlay that draws up to two icons, one for cached mode and one for exact mode, side
 * by side at a position set in the config. The constructor reads SightHUDConfig once, so that
 * config must be loaded before the HUD is built, and it resets both visibility flags. Other code
 * sets the flags through the two change methods, which let the config block an icon, and
 * onRenderHUD draws whichever icons are on.
 */
package com.torledor.bacchanalianmobs.sight.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SuppressWarnings("squid:S2687")
@SideOnly(Side.CLIENT)
public class SightHUD
{
	//---FIELD_VARIABLES----------------------------------------//
	private static final ResourceLocation ICON_MODE_CACHED = new ResourceLocation("bacchanalianmobs", "textures/gui/xray_mode_cached.png");
	private static final ResourceLocation ICON_MODE_EXACT = new ResourceLocation("bacchanalianmobs", "textures/gui/xray_mode_exact.png");

	/**
	 * Raw icon size in pixels; scaleGUIIcon divides it by 8 before use.
	 */
	private static final int ICON_SIXE_X_RAW = 128;
	private static final int ICON_SIXE_Y_RAW = 72;

	/**
	 * Static flags shared by every instance; building a new SightHUD turns both off again.
	 */
	public static boolean showIconModeCached;
	public static boolean showIconModeExact;

	private static int cachedPosX;
	private static int cachedPosY;
	private static int exactPosX;
	private static int exactPosY;

	private static int eachIconSizeX;
	private static int eachIconSizeY;

	//---------------------------------------------------------//
	public SightHUD() {
		//initialize
		showIconModeCached = false;
		showIconModeExact = false;

		//handle props from config
		eachIconSizeX = scaleGUIIcon(ICON_SIXE_X_RAW, SightHUDConfig.CUSTOM_ICONS_SCALE);
		eachIconSizeY = scaleGUIIcon(ICON_SIXE_Y_RAW, SightHUDConfig.CUSTOM_ICONS_SCALE);
		cachedPosY = SightHUDConfig.ICONS_PAIR_POS_Y;
		exactPosY = SightHUDConfig.ICONS_PAIR_POS_Y;

		//handle "order in pair" from config
		if (SightHUDConfig.ICON_SEQUENCE == 2) {
			exactPosX = SightHUDConfig.ICONS_PAIR_POS_X;
			cachedPosX = exactPosX + eachIconSizeX + SightHUDConfig.ICONS_X_OFFSET_IN_PAIR;
		} else {
			cachedPosX = SightHUDConfig.ICONS_PAIR_POS_X;
			exactPosX = cachedPosX + eachIconSizeX + SightHUDConfig.ICONS_X_OFFSET_IN_PAIR;
		}
	}

	//---------------------------------------------------------//
	@SubscribeEvent
	public void onRenderHUD(RenderGameOverlayEvent.Post event) {
		// The Post event fires for each overlay element, so drawing only for ALL puts the icons on
		// screen once per frame.
		if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
			return;
		}

		Minecraft mc = Minecraft.func_71410_x();

		GlStateManager.func_179147_l();
		if (showIconModeCached) {
			mc.func_110434_K().func_110577_a(ICON_MODE_CACHED);
			Gui.func_146110_a(
					cachedPosX, cachedPosY,
					0.0F, 0.0F,
					eachIconSizeX, eachIconSizeY,
					eachIconSizeX, eachIconSizeY
			);
		}
		if (showIconModeExact) {
			mc.func_110434_K().func_110577_a(ICON_MODE_EXACT);
			Gui.func_146110_a(
					exactPosX, exactPosY,
					0.0F, 0.0F,
					eachIconSizeX, eachIconSizeY,
					eachIconSizeX, eachIconSizeY
			);
		}
		GlStateManager.func_179084_k();
	}

	//---------------------------------------------------------//
	/**
	 * @param input - raw GUI icon size
	 * @param customScale - amount of scale
	 * @return The resulting size of the GUI icon
	 */
	private static int scaleGUIIcon(int input, float customScale) {
		// Worked example: 128 * 1.0 / 8 = 16 and 72 * 1.0 / 8 = 9, while scale 2.0 gives 32 by 18;
		// the cast truncates, so a very small scale can give 0.
		return (int) ((input * customScale) / 8);
	}

	//---------------------------------------------------------//
	public static void changeIconCachedVisibility(boolean visibility) {
		// When the config turns this icon off, any request is ignored and the icon stays hidden.
		if (SightHUDConfig.ICON_CACHED_VISIBILITY) {
			showIconModeCached = visibility;
		} else {
			showIconModeCached = false;
		}
	}

	public static void changeIconExactVisibility(boolean visibility) {
		if (SightHUDConfig.ICON_EXACT_VISIBILITY) {
			showIconModeExact = visibility;
		} else {
			showIconModeExact = false;
		}
	}

}
