/*
 * Registers the mod's packets on the shared BacchanalianMobs.NETWORK channel, each paired with its
 * handler and the side that receives it. Every registration takes the next value of the shared
 * networkIndex counter. Discriminators therefore depend on which methods run and in what order,
 * and sides that disagree map ids to the wrong packet types. Server-bound requests go through
 * registerLordsCommon, and client-bound packets go through the other methods.
 */
package com.torledor.bacchanalianmobs.etc.network;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.message.PacketDifficultyAction;
import com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.message.PacketDifficultyPassive;
import com.torledor.bacchanalianmobs.lords.network.AirPacket;
import com.torledor.bacchanalianmobs.lords.network.ClientLordDataPacket;
import com.torledor.bacchanalianmobs.lords.network.RequestLordDataPacket;
import com.torledor.bacchanalianmobs.lords.network.shield.DeleteEntityPackage;
import com.torledor.bacchanalianmobs.lords.network.shield.RequestShieldState;
import com.torledor.bacchanalianmobs.lords.network.shield.ResponseShieldState;
import com.torledor.bacchanalianmobs.sight.tracking.network.ChangeHUDVisibilityPacket;

import net.minecraftforge.fml.relauncher.Side;

public class NetworkHandler {

	/**
	 * Registers the two request packets whose handlers run on the server.
	 */
	public static void registerLordsCommon() {
		System.out.println("Initializing packets for the 'Lords' module");
		// networkIndex++ uses the current value and then advances it; e.g. starting at 0, these
		// two packets get 0 and 1, and the next registration gets 2.
		BacchanalianMobs.NETWORK.registerMessage(RequestLordDataPacket.Handler.class, RequestLordDataPacket.class,
				BacchanalianMobs.networkIndex++, Side.SERVER);
		BacchanalianMobs.NETWORK.registerMessage(RequestShieldState.Handler.class, RequestShieldState.class,
				BacchanalianMobs.networkIndex++, Side.SERVER);
	}

	/**
	 * Runs on both sides, so a dedicated server can send these client-bound packets; registration
	 * order must stay the same across all sides.
	 */
	public static void registerLordsClient() {
		BacchanalianMobs.NETWORK.registerMessage(ClientLordDataPacket.Handler.class,
				ClientLordDataPacket.class, BacchanalianMobs.networkIndex++, Side.CLIENT);
		BacchanalianMobs.NETWORK.registerMessage(AirPacket.Handler.class, AirPacket.class, BacchanalianMobs.networkIndex++, Side.CLIENT);
		BacchanalianMobs.NETWORK.registerMessage(ResponseShieldState.Handler.class, ResponseShieldState.class,
				BacchanalianMobs.networkIndex++, Side.CLIENT);
		BacchanalianMobs.NETWORK.registerMessage(DeleteEntityPackage.Handler.class, DeleteEntityPackage.class,
				BacchanalianMobs.networkIndex++, Side.CLIENT);
	}

	/**
	 * Consumes one index like every other registration, so calling it on only one side would shift
	 * every later id.
	 */
	public static void registerSightClient() {
		BacchanalianMobs.NETWORK.registerMessage(ChangeHUDVisibilityPacket.Handler.class, ChangeHUDVisibilityPacket.class,
				BacchanalianMobs.networkIndex++, Side.CLIENT);
	}

	/**
	 * Registers the two difficulty packets handled on the client, always passive first, then
	 * action.
	 */
	public static void registerDynamicDifficultyClient() {
		BacchanalianMobs.NETWORK.registerMessage(PacketDifficultyPassive.Handler.class, PacketDifficultyPassive.class,
				BacchanalianMobs.networkIndex++, Side.CLIENT);
		BacchanalianMobs.NETWORK.registerMessage(PacketDifficultyAction.Handler.class, PacketDifficultyAction.class,
				BacchanalianMobs.networkIndex++, Side.CLIENT);
	}
}
