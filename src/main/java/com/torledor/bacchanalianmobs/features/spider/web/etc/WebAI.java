package com.torledor.bacchanalianmobs.features.spider.web.etc;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomTempWebBehind;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomThrowWeb;
import com.torledor.bacchanalianmobs.features.spider.web.etc.content.EntityWebSnowball;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/*
* Web features of a mob, once per second: a temporary web left
* where the mob was a second ago, and a web thrown at its target.
* Uses no mutex bits, so it runs beside the mob's other tasks.
* */
public class WebAI extends EntityAIBase {
	public static final int TASK_PRIORITY = 5;

	private final EntityLiving mob;
	@Nullable
	private final CustomThrowWeb throwWeb;
	@Nullable
	private final CustomTempWebBehind tempWebBehind;
	// where the mob stood a second ago
	private BlockPos lastPos;

	public WebAI(EntityLiving mob,
			@Nullable CustomThrowWeb throwWeb,
			@Nullable CustomTempWebBehind tempWebBehind) {
		this.mob = mob;
		this.throwWeb = throwWeb;
		this.tempWebBehind = tempWebBehind;
		this.func_75248_a(0);
	}

	@Override
	public boolean func_75250_a() {
		// The task runs for the mob's whole life, and the once-per-second gate is in the tick
		// method.
		return mob.func_70089_S();
	}

	@Override
	public void func_75246_d() {
		// The mob's own age sets the gate, so mobs of different ages act on different ticks.
		if (mob.field_70173_aa % 20 != 0) {
			return;
		}
		if (tempWebBehind != null) {
			placeWebBehind();
		}
		if (throwWeb != null) {
			tryToThrowWeb();
		}
	}

	/**
	 * Once the mob has moved on, a web goes to a free cell
	 * within the search radius of where it stood, on something
	 * the web can hang on, and out of the mob's own way.
	 */
	private void placeWebBehind() {
		BlockPos current = new BlockPos(mob);
		BlockPos from = lastPos;
		// lastPos moves before the checks, so a mob that stands still places nothing and the next
		// second compares with the new spot.
		lastPos = current;
		if (from == null || from.equals(current)) {
			return;
		}

		World world = mob.field_70170_p;
		// A negative radius is taken as 0, which means only the old cell.
		int radius = Math.max(0, tempWebBehind.webSearchRadius);
		// Up to 10 cells are tried, and if none fits, no web is placed this second. With radius 0
		// the same cell is tried each time.
		for (int attempt = 0; attempt < 10; attempt++) {
			// Offsets span -radius..radius on each axis. E.g. radius 2 covers a 5x5x5 cube.
			BlockPos pos = radius == 0 ? from : from.func_177982_a(
					mob.func_70681_au().nextInt(2 * radius + 1) - radius,
					mob.func_70681_au().nextInt(2 * radius + 1) - radius,
					mob.func_70681_au().nextInt(2 * radius + 1) - radius);
			// A cell that overlaps the mob's box is refused, so the web is not placed inside its
			// own maker.
			if (Utils.lawfulCollision(world, pos)
					&& Utils.lawfulGravity(world, pos)
					&& !mob.func_174813_aQ().func_72326_a(
							new AxisAlignedBB(pos))) {
				AddTempWeb.placeTempWeb(world, pos, tempWebBehind.lifeSpan);
				return;
			}
		}
	}

	/**
	 * Rolls the chance once per second while the target is in
	 * sight and within the throw range.
	 */
	private void tryToThrowWeb() {
		EntityLivingBase target = mob.func_70638_az();
		if (!LawfulTarget.lawfulTarget(target, true)) {
			return;
		}
		// The comparison is squared, so a MaxDistanceToThrow of 16 compares with 256.
		if (mob.func_70068_e(target) > throwWeb.maxDistanceToThrow * throwWeb.maxDistanceToThrow
				|| !mob.func_70685_l(target)) {
			return;
		}
		// The chance is a percentage, since nextInt(100) gives 0..99.
		if (mob.func_70681_au().nextInt(100) >= throwWeb.chance) {
			return;
		}

		EntityWebSnowball web = new EntityWebSnowball(mob.field_70170_p, mob);
		double dx = target.field_70165_t - mob.field_70165_t;
		// Aims 1.1 below the target's eyes, measured from the height where the web starts.
		double dy = target.field_70163_u + target.func_70047_e() - 1.1D - web.field_70163_u;
		double dz = target.field_70161_v - mob.field_70161_v;
		// Aims a little higher with distance, as the throw falls on its way.
		double lift = Math.sqrt(dx * dx + dz * dz) * 0.2D;
		// E.g. a target 10 blocks away horizontally adds 2 to dy.
		web.func_70186_c(dx, dy + lift, dz, throwWeb.velocity, throwWeb.inaccuracy);
		mob.field_70170_p.func_72838_d(web);
	}
}
