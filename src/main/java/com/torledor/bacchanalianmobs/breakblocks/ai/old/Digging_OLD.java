package com.torledor.bacchanalianmobs.breakblocks.ai.old;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aiutils.BlockAboveAbyss;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.breakblocks.util.BlockHardness;
import com.torledor.bacchanalianmobs.breakblocks.util.CanHarvest;
import com.torledor.bacchanalianmobs.breakblocks.util.MultipliedBlockHardness;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.old.better.BetterNavigator_HUYNYA;
import com.torledor.bacchanalianmobs.pathfinding.old.better.BetterWalkNodeProcessor_HUYNYA;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

/**
 * Task: Destruction of the blocks interfering with the reaching of target
 */
public class Digging_OLD extends EntityAIBase {

	private int debugCounter1 = 0;
	private int debugCounter2 = 0;

	/**
	 * current target
	 */
	private EntityLivingBase target;
	/**
	 * the digging mob
	 */
	private final EntityLiving digger;
	/**
	 * memorize path
	 */
	@Nullable
	private Path cachedPath;
	/**
	 * current breaks block
	 */
	private BlockPos curBlock;
	/**
	 * tick for scanning...
	 */
	private int scanTick = 0;
	/**
	 * ticks spent breaking the current block
	 */
	private int digTick = 0;
	/**
	 * position for stuck checking
	 */
	private BlockPos stuckPos = null;
	/**
	 * Max distance for stuck checking
	 */
	private final float stuckDistance = 2;
	/**
	 * Tick amount for stuck checking
	 */
	private int stuckTick = 0;
	/**
	 * wait a second to Start
	 */
	public static final int normalWaitTimeBeforeStart = 20;
	/**
	 * position the mob looks at
	 */
	private Vec3d lookPos;
	/**
	 * pause between breaking block
	 */
	private boolean pause;
	/**
	 * counter which ticks between breaking block
	 */
	private int timeout;
	/**
	 * Ticks between block breaking
	 */
	private final int ticksBetweenBreak;
	/**
	 * try to set current block after breaking
	 */
	private boolean updateBlockAfterPause;
	/**
	 * how many ticks between break the block?
	 */
	private static final int ticksBetweenBreakDefault = 20;
	/**
	 * multiplier applied to the mob size when computing the pause between breaks
	 */
	private static final float timeMultiplierForLargeMobs = 0.85f;
	/**
	 * normal mob size for balance
	 */
	private static final float normalMobSize = 2.0F;
	/**
	 * should the task continue or not
	 */
	private boolean shouldContinueCached = false;
	/**
	 * per-mob breaking config (used for harvest checks and the hardness multiplier)
	 */
	private final CustomMobBreaking config;

	/**
	 * Whether digging is enabled
	 */
	private boolean diggingReachingEnabled;

	/**
	 * Init digging class
	 * @param digger the digging mob
	 * @param configObject breaking config of the mob
	 */
	public Digging_OLD(EntityLiving digger, CustomMobBreaking configObject) {
		this.digger = digger;
		config = configObject;
		lookPos = null;
		// Pause between breaks scales inversely with width*height/2 times 0.85. Example: width
		// 0.6, height 1.95 gives 0.585*0.85≈0.497, so 20/0.497 ≈ 40 ticks; a 2x2 mob gives 20/1.7
		// ≈ 11 ticks. A zero-size mob divides by zero and the int cast yields Integer.MAX_VALUE.
		ticksBetweenBreak = (int)(ticksBetweenBreakDefault / ((digger.field_70130_N * digger.field_70131_O/normalMobSize) * timeMultiplierForLargeMobs));

		diggingReachingEnabled = false;
	}

	/**
	 * Decides whether digging should start.
	 *
	 * @return whether the task should start
	 */
	@Override
	public boolean func_75250_a() {
		if (!diggingReachingEnabled)
			return false;

		if (!LawfulTarget.lawfulTarget(digger.func_70638_az()))
			return false;

		// When the node processor breaks blocks itself, the stuck wait is skipped and target is
		// not refreshed.
		if (digger.func_70661_as().func_75500_f() && digger.func_70661_as().func_189566_q() instanceof BetterWalkNodeProcessor_HUYNYA && ((BetterWalkNodeProcessor_HUYNYA)digger.func_70661_as().func_189566_q()).canBreakBlocks())
			return validBlockForStart();//node processor that can break blocks: skip the stuck check

		target = digger.func_70638_az();
		if (!suitableTarget())
			return false;

		//with the custom navigator and no path, breaking is handed over to its node processor
		PathNavigate navigator = digger.func_70661_as();
		boolean customNav;
		if (navigator instanceof BetterNavigator_HUYNYA) {
			customNav = true;
		} else {
			customNav = false;
			if (!navigator.func_75500_f()) {
				return false;
			}
		}

		// With the custom navigator and no path, breaking is delegated and this task does not
		// start.
		if (customNav && navigator.func_75500_f()) {
			((BetterWalkNodeProcessor_HUYNYA)navigator.func_189566_q()).startBreaking(this);
			return false;
		}

		double dist = digger.func_70068_e(target);
		double navDist = 0.0D + digger.func_70661_as().func_111269_d();

		double nearbyRange = 1;

		if (dist < nearbyRange) {
			return false;
		} else if (dist > navDist * navDist) {
			return false;
		} else {
			if (stuckPos == null) {
				stuckPos = digger.func_180425_c();
			}

			if (!stuck()) {
				stuckTick = 0;
				stuckPos = null;
				return false;
			} else {
				// The mob must stay within stuckDistance of stuckPos for 20 start checks before
				// digging begins.
				int wait = normalWaitTimeBeforeStart;
				stuckTick++;
				if (stuckTick < wait)
					return false;

				return validBlockForStart();
			}
		}
	}

	private boolean suitableTarget() {
		if (!LawfulTarget.lawfulTarget(target))
			return false;

		if (target.func_184613_cA())
			return false;

		return true;
	}


	/**
	 * Returns whether a mob is stuck or not
	 * @return whether a mob is stuck or not
	 */
	private boolean stuck() {

		//also block pos isn't same as EntityPosition! (0.5 difference)
		if (Math.abs(digger.field_70165_t - stuckPos.func_177958_n()) >= stuckDistance)
			return false;
		if (Math.abs(digger.field_70161_v - stuckPos.func_177952_p()) >= stuckDistance)
			return false;
		if (Math.abs(digger.field_70163_u - stuckPos.func_177956_o()) >= stuckDistance)
			return false;
		return true;
	}

	/**
	 * @return whether a block to break was found
	 */
	private boolean validBlockForStart() {
		processCurBlock();
		return curBlock != null;
	}


	/**
	 * Changing {@link #curBlock} if it needs or keeps it.
	 */
	private void processCurBlock() {
		curBlock = useCurBlockCondition() ? curBlock : getNextBlock();
	}

	public void enableDigging() {
		diggingReachingEnabled = true;
	}

	private void disableDigging() {
		diggingReachingEnabled = false;
	}

	@Override
	public void func_75249_e() {
		stuckTick = 0;
		stuckPos = null;

		shouldContinueCached = true;

		startBlockBreaking();
	}


	@Override
	public void func_75251_c() {
		System.out.println("reset");
		digTick = 0;

		stuckTick = 0;
		stuckPos = null;

		shouldContinueCached = false;

		curBlock = null;
		lookPos = null;

		timeout = 0;
		pause = false;

		updateBlockAfterPause = false;
	}

	/**
	 * Checks whether the task should continue
	 * @return whether the task should continue
	 */
	@Override
	public boolean func_75253_b() {
		debugCounter2++;
		if (debugCounter2 >= 20) {
			debugCounter2 = 0;

			try {
				Path currentPath = digger.func_70661_as().field_75514_c;
				System.out.println("Path is null? " + (currentPath == null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A dead target disables the task until enableDigging is called again.
		if (digger.field_70173_aa % 5 == 0 && tryToDisableTask()) {
			return false;
		}

		//re-evaluated every 10 ticks
		if (digger.field_70173_aa % 10 == 0) {
			changeShouldContinue();
		}

		debugCounter1++;
		if (debugCounter1 >= 20) {
			debugCounter1 = 0;
			System.out.println("Should continue cached: " + shouldContinueCached);
		}

		return shouldContinueCached;
	}

	private void changeShouldContinue() {
		// During a pause the continue flag stays true so the pause is not cut short.
		if (pause)
			return;

		// 16 is a squared distance: the block must be within 4 blocks.
		shouldContinueCached = target != null && curBlock != null && digger.func_174818_b(curBlock) <= 16 && canHarvest(digger, curBlock);
	}
	/**
	 * Disables digging when the target is dead
	 * @return whether the task was disabled
	 */
	private boolean tryToDisableTask() {
		if (target != null && !target.func_70089_S()) {
			System.out.println("The target is dead, Disable task!");
			disableDigging();
			return true;
		} else
			return false;
	}

	/**
	 * Clearing curBlock makes the next start choose a new block once the pause ends.
	 */
	private void pauseBeforeNextBreaking() {
		shouldContinueCached = true;
		curBlock = null;
		digTick = 0;
		timeout = 0;
		pause = true;

		updateBlockAfterPause = true;
	}


	private void startBlockBreaking() {
		shouldContinueCached = true;

		if (pause) {
			// After a pause with no path left, the mob is sent towards the target again before a
			// new block is chosen.
			if (digger.func_70661_as().func_75500_f() && suitableTarget()) {
				digger.func_70661_as().func_75497_a(target, digger.func_70689_ay());
			}
		}

		if (pause)
			processCurBlock();


		pause = false;
		timeout = 0;
	}

	/**
	 * ticking (works for every tick when task running)
	 */
	@Override
	public void func_75246_d() {
		lookAtBlock();

		//wait between breaks
		if (pause)
			timeout++;
		// timeout counts up only while paused; the task idles until the pause length is reached.
		if (pause && timeout < ticksBetweenBreak) {
			return;
		}
		startBlockBreaking();

		if (curBlock == null) {
			System.err.println("Current block is still null!");
			return;
		}

		digTick += 1;
		// Hardness is scaled by digTick+1, so the block counts as broken once this product, after
		// the per-mob multiplier, reaches 1.0.
		float origHardness = BlockHardness.getBlockHardness(digger, digger.field_70170_p, curBlock) * (digTick + 1);//at this point, we need block's hardness to know if mob can break it.

		IBlockState state = digger.field_70170_p.func_180495_p(curBlock);
		float hardness = MultipliedBlockHardness.getMultipliedBlockHardness(origHardness, config, state, digger);

		ItemStack heldItem = digger.func_184586_b(EnumHand.MAIN_HAND);

		// If the block became air by other means, the task moves on without a break.
		if (digger.field_70170_p.func_175623_d(curBlock)) {
			pauseBeforeNextBreaking();
		}
		//block is broken through
		else if (hardness >= 1.0F) {
			// Materials that need no tool always drop; others drop only when the config allows
			// harvesting.
			boolean canHarvest = state.func_185904_a().func_76229_l() || canHarvest(digger, curBlock);

			// The block is removed without its own drops; drops come only from the fake player
			// path below.
			digger.field_70170_p.func_175655_b(curBlock, false);

			//drops via a fake player holding the mob's items
			if (canHarvest) {
				if (digger.field_70170_p instanceof WorldServer) {
					FakePlayer player = FakePlayerFactory.getMinecraft((WorldServer)digger.field_70170_p);
					// The fake player is shared, so its hands are overwritten with the mob's items
					// every time.
					player.func_184611_a(EnumHand.MAIN_HAND, heldItem);
					player.func_184611_a(EnumHand.OFF_HAND, digger.func_184586_b(EnumHand.OFF_HAND));
					player.func_70107_b(digger.func_180425_c().func_177958_n(), digger.func_180425_c().func_177956_o(), digger.func_180425_c().func_177952_p());

					TileEntity tile = digger.field_70170_p.func_175625_s(curBlock);
					state.func_177230_c().func_180657_a(digger.field_70170_p, player, curBlock, state,  tile, heldItem);
				}
			}

			pauseBeforeNextBreaking();

		} else {
			// Sound, swing and crack progress update every 5 ticks; the crack stage is
			// hardness*10, 0 to 9.
			if (digTick % 5 == 0) {
				digger.field_70170_p.func_184133_a(null, curBlock, state.func_177230_c().getSoundType(state, digger.field_70170_p, curBlock, digger).func_185846_f(), SoundCategory.BLOCKS, 1, 1);
				digger.func_184609_a(EnumHand.MAIN_HAND);

				digger.field_70170_p.func_175715_c(digger.func_145782_y(), curBlock, (int)(hardness * 10));
			}
		}
	}

	private boolean useCurBlockCondition() {
		// Kept only while the block is air, in range and harvestable; otherwise a new block is
		// searched.
		return curBlock != null && digger.field_70170_p.func_175623_d(curBlock) && digger.func_174818_b(curBlock) <= 16 && canHarvest(digger, curBlock);
		//block is set ; block is air ; within 4 blocks ; can harvest
	}

	private BlockPos getNextBlock() {
		return getNextBlock(digger, target, 5);
	}

	private BlockPos getNextBlock(EntityLiving entityLiving, EntityLivingBase target, double dist) {
		BlockPos result = getPosFromPath(entityLiving, target, dist);
		if (result != null) {
			return result;
		}

		return getPosFallbackRough(entityLiving);
	}

	/**
	 * Rough fallback: ray traces from the mob's body towards the target's head.
	 *
	 * @param entityLiving the digging mob
	 * @return the blocking position or null
	 */
	private BlockPos getPosFallbackRough(EntityLiving entityLiving) {
		Vec3d targetVec = new Vec3d(target.field_70165_t, target.field_70163_u + 1.1, target.field_70161_v);//player's head

		double dx = Math.abs(target.field_70165_t - entityLiving.field_70165_t);
		double dz = Math.abs(target.field_70161_v - entityLiving.field_70161_v);
		boolean useXAsPrimary = dx > dz;
		double fixedCoord = useXAsPrimary ? entityLiving.field_70161_v : entityLiving.field_70165_t;

		List<Double> rayPointsPrimary = new ArrayList<>();
		double offsetStart = useXAsPrimary ? entityLiving.field_70165_t : entityLiving.field_70161_v;
		offsetStart -= ((double)entityLiving.field_70130_N) / 2.0D;
		double firstPoint = entityLiving.field_70130_N - 0.5;
		rayPointsPrimary.add(firstPoint + offsetStart);
		if (firstPoint >= 1)
			for (short i = 0, limit = (short)(int)firstPoint; i < limit; i++) {
				double next = ((double)i) + 0.5d + offsetStart;
				rayPointsPrimary.add(next);
			}



		List<Double> rayPointsY = new ArrayList<>();
		double firstPointY = entityLiving.field_70131_O - 0.5;
		rayPointsY.add(firstPointY + entityLiving.field_70163_u);
		if (firstPointY >= 1)
			for (short i = 0, limit = (short)(int)firstPointY; i < limit; i++) {
				double nextPointY = ((double)i) + 0.5d + entityLiving.field_70163_u;
				rayPointsY.add(nextPointY);
			}

		Set<Short> processedPrimary = new HashSet<>();
		Set<Short> processedY = new HashSet<>();
		// Starting indexes are random and each index is visited at most once; the loops end on the
		// first repeat, so not every combination is tried before returning null.
		short iPrimary = (short) entityLiving.field_70170_p.field_73012_v.nextInt(rayPointsPrimary.size());
		while(!processedPrimary.contains(iPrimary)) {
			processedPrimary.add(iPrimary);
			processedY.clear();
			double pointPrimary = rayPointsPrimary.get(iPrimary);
			short iY = (short) entityLiving.field_70170_p.field_73012_v.nextInt(rayPointsY.size());
			while(!processedY.contains(iY)) {
				processedY.add(iY);
				double pointY = rayPointsY.get(iY);
				Vec3d diggerPos = useXAsPrimary ? new Vec3d(pointPrimary, pointY, fixedCoord) : new Vec3d(fixedCoord, pointY, pointPrimary);
				// Rays start from the mob's side facing neither axis shift on the secondary axis;
				// the fixed coordinate is the mob's own.
				RayTraceResult ray = entityLiving.field_70170_p.func_147447_a(diggerPos, targetVec, false, true, false);
				if (ray != null && ray.field_72313_a == RayTraceResult.Type.BLOCK) {
					BlockPos rayPos = ray.func_178782_a();
					// A second ray towards the hit block's corner can hit a nearer block; that
					// nearer one is returned instead so the mob digs the closest obstruction
					// first.
					RayTraceResult secondRay = entityLiving.field_70170_p.func_147447_a(diggerPos, new Vec3d(rayPos), false, true, false);
					if (secondRay != null) {
						if (secondRay.field_72313_a == RayTraceResult.Type.BLOCK && !secondRay.func_178782_a().equals(rayPos))
							return secondRay.func_178782_a();
						else
							return rayPos;
					} else
						continue;
				}
			}
		}

		return null;
	}

	private BlockPos getPosFromPath(EntityLiving entityLiving, EntityLivingBase target, double dist) {
		int diggerWidth = MathHelper.func_76123_f(entityLiving.field_70130_N);
		int diggerHeight = MathHelper.func_76123_f(entityLiving.field_70131_O);
		// A zero or negative product means a degenerate size; returning null avoids a modulo by
		// zero in the scan below.
		int passMax = diggerWidth * diggerWidth * diggerHeight;
		if (passMax <= 0) {
			if (CommonConfig.debugCrashGame) {
				Crash.crashGame();
			}
			return null;
		}

		//scanTick walks through the cells of the mob's bounding box
		double x, y, z;
		int ty;
		// scanTick runs through 0..passMax-1 and is split into box cells: ty = scanTick % height,
		// tx = (scanTick % (width*height)) / height, tz = scanTick / (width*height). Example with
		// width 2, height 3: scanTick 7 gives tx 0, ty 1, tz 1.
		int tx = scanTick % (diggerWidth * diggerHeight);
		tx /= diggerHeight;
		int tz = scanTick / (diggerWidth * diggerHeight);
		ty = scanTick % diggerHeight;


		x = tx + Math.floor(entityLiving.field_70165_t)  + 0.5 - diggerWidth / 2.f;
		y = ty + Math.floor(entityLiving.field_70163_u) + 0.5;
		z = tz + Math.floor(entityLiving.field_70161_v)  + 0.5 - diggerWidth / 2.f;
		Vec3d rayOrigin = new Vec3d(x, y, z);

		Vec3d rayGoal = getRealGoal(entityLiving);
		if (rayGoal == null) {//no usable path point
			return null;
		}

		rayGoal = rayGoal.func_178787_e(new Vec3d(tx - diggerWidth / 2.d, ty, tz - diggerWidth / 2.d));

		Vec3d moving = rayGoal.func_178788_d(rayOrigin);
		double mX = Math.abs(moving.field_72450_a);
		double mY = Math.abs(moving.field_72448_b);
		double mZ = Math.abs(moving.field_72449_c);
		// The direction is snapped to sign components, the dominant axis weighted 1 and the others
		// 0.5, then normalized; this probes a diagonal neighbour cell rather than following the
		// exact line to the path point.
		if (mY >= mX && mY >= mZ) {//mostly vertical
			moving = new Vec3d(Math.signum(moving.field_72450_a) * 0.5,
					Math.signum(moving.field_72448_b),
					Math.signum(moving.field_72449_c) * 0.5).func_72432_b();
		} else {
			moving = new Vec3d(Math.signum(moving.field_72450_a),
					Math.signum(moving.field_72448_b) * 0.5,
					Math.signum(moving.field_72449_c)).func_72432_b();
		}
		// The final ray always has length dist from the origin, whatever the distance to the path
		// point.
		rayGoal = rayOrigin.func_178787_e(moving.func_186678_a(dist));

		// lookPos is set even when no block is found, so the mob keeps facing the last probed
		// direction.
		lookPos = rayGoal;

		RayTraceResult ray = entityLiving.field_70170_p.func_147447_a(rayOrigin, rayGoal, false, true, false);

		scanTick++;
		// Wrapping keeps tz below diggerWidth, so every origin stays inside the mob's rounded-up
		// bounding box.
		scanTick %= passMax;

		if ((ray != null && ray.field_72313_a == RayTraceResult.Type.BLOCK)) {
			BlockPos pos = ray.func_178782_a();
			// Blocks whose removal would open a drop of the mob's rounded-up height are never
			// chosen.
			if (BlockAboveAbyss.isBlockAboveAbyss(digger.field_70170_p, pos, (short)((int)Math.ceil(entityLiving.field_70131_O)))) {

				return null;
			}

			if (canHarvest(entityLiving, pos))
				return pos;
		}

		return null;
	}

	/**
	 * Checks that the path exists and is not finished
	 *
	 * @param path the path to check
	 * @return whether the path is usable
	 */
	private static boolean validPath(Path path) {
		return path != null && !path.func_75879_b();
	}

	/**
	 * Remembers the last valid path.
	 *
	 * @param newPath the path to remember
	 */
	private void updateCachedPath(Path newPath) {
		cachedPath = newPath;
	}

	/**
	 * Uses the digger's current path, or the cached one if the current is not usable.
	 *
	 * @param entityLiving the digging mob
	 * @return the goal point taken from the next path point, or null
	 */
	private Vec3d getRealGoal(EntityLiving entityLiving) {
		Path currentPath = digger.func_70661_as().func_75505_d();
		boolean validCurrentPath = validPath(currentPath);
		boolean validCachedPath = validPath(cachedPath);

		if (!validCurrentPath) {
			System.out.println("Current path is null!");
			if (CommonConfig.debugCrashGame)
				Crash.crashGame();
		}

		if (!validCurrentPath && !validCachedPath) {
			if (BacchanalianMobs.debug) {
				if (currentPath == null)
					System.out.println("Path is null!");
				else if (currentPath.func_75879_b())
					System.out.println("Path is finished!");
			}

			return null;
		}

		if (validCurrentPath && !validCachedPath) {
			updateCachedPath(currentPath);

		} else if (validCurrentPath && !cachedPath.func_75876_a(currentPath)) {
			updateCachedPath(currentPath);
		}

		// The cached path is used only when the current one is null or finished.
		return getRealGoal(entityLiving, validCurrentPath ? currentPath : cachedPath);
	}

	private Vec3d getRealGoal(EntityLiving entityLiving, Path path) {
		int currentIndex = path.func_75873_e();
		// The goal is the point after the current index; on the last point there is none and null
		// is returned.
		PathPoint next = path.func_75874_d() > currentIndex+1 ? path.func_75877_a(currentIndex + 1) : null;
		if (next == null)
			return null;

		// A next point closer than one block is treated as reached and gives no goal.
		if (digger.func_70011_f(next.field_75839_a, next.field_75837_b, next.field_75838_c) < 1.f)
			return null;

		// The goal is the centre of the path block, raised to roughly mid-body height of the mob.
		return new Vec3d(next.field_75839_a + 0.5d, next.field_75837_b + 0.45d + ((double) entityLiving.field_70131_O / 2.d), next.field_75838_c + 0.5d);
	}

	/**
	 * Whether the digger can break this block
	 *
	 * @param entity the digging mob
	 * @param pos the block position
	 * @return whether the block can be harvested
	 */
	private boolean canHarvest(EntityLiving entity, BlockPos pos) {
		return CanHarvest.canHarvest(entity, pos, config);
	}

	/**
	 * Looks at the last ray goal
	 */
	private void lookAtBlock() {
		if (lookPos != null)
			digger.func_70671_ap().func_75650_a(lookPos.field_72450_a, lookPos.field_72448_b, lookPos.field_72449_c, digger.func_184649_cE(), digger.func_70646_bf());
	}

	public static void enableDiggingForMob(EntityLiving mob) {
		// Only the first digging task found is enabled.
		for (EntityAITasks.EntityAITaskEntry entry: mob.field_70714_bg.field_75782_a) {
			if (entry.field_75733_a instanceof Digging_OLD) {
				((Digging_OLD)entry.field_75733_a).enableDigging();
				break;
			}
		}
	}
}
