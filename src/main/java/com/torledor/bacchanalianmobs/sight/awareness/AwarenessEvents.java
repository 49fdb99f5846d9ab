/*
 * Forge event handlers that report four player actions back to the player as text components:
 * right-click item use, right-click and left-click on a block, and block breaking. Each handler
 * only builds and passes a message and changes nothing in the event.
 */
package com.torledor.bacchanalianmobs.sight.awareness;

import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@SuppressWarnings("squid:S2687")
public class AwarenessEvents
{
	/**
	 * The methods are not static, so an instance must be registered on the event bus for them to
	 * be called.
	 */
	@SubscribeEvent
	public void onItemUse(PlayerInteractEvent.RightClickItem event) {
		event.getEntity().func_145747_a(new TextComponentString(
				"PlayerInteractEvent.RightClickItem: " + event.getItemStack() + ", " +
						event.getHand() + ", " + event.getFace() + ", " + event.getPos()
		));
	}

	@SubscribeEvent
	public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		// The message shows the acting player's tick counter field at the moment of the
		// right-click.
		event.getEntityPlayer().func_145747_a(new TextComponentString(
				"Tick in this event: " + event.getEntityPlayer().field_70173_aa
		));
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		event.getPlayer().func_145747_a(new TextComponentString(
				"BlockEvent.BreakEvent: " + event.getPos() + ", " + event.getState()
		));
	}

	/**
	 * Handles left-clicks on a block and reports the item-use result, hand, hit vector, face and
	 * position.
	 */
	@SubscribeEvent
	public void onBlockPlace(PlayerInteractEvent.LeftClickBlock event) {
		event.getEntityPlayer().func_145747_a(new TextComponentString(
				"PlayerInteractEvent.LeftClickBlock: " + event.getUseItem() + ", " +
						event.getHand() + ", " + event.getHitVec() + ", " + event.getFace() + ", " + event.getPos()
		));
	}

}
