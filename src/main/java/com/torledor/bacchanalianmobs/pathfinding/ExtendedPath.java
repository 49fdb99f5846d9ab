/*
 * Wraps an array of ExtendedPathPoint in a Path subclass that keeps its own point array, point
 * count and current index, and answers the overridden Path queries from those. from converts an
 * existing Path one point at a time. The count is held in two fields of the same name, this
 * class's and the superclass's. The constructor and changePathLength write both, while
 * func_75871_b writes only this one. shortenPath records the current index so that isShorted can
 * later measure how far the index has moved back.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.util.math.Square;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.Vec3d;

public class ExtendedPath extends Path {

	private final ExtendedPathPoint[] points;
	/**
	 * Hides the superclass field of the same name. It starts at points.length and is the count
	 * every query here reads, so lowering it hides tail points without touching the array.
	 */
	public volatile int field_75883_c;
	/**
	 * Index of the point being followed; func_75875_a adds one and func_75872_c sets it directly.
	 */
	private volatile int currentPathIndex;
	private Vec3d entityXYZOnStart;

	// -- Path Shortening --
	private static final int pathIndexDifferenceToNotShorted = 2;
	// The current path index difference dictates the shortening state
	private volatile int pathIndexWhenShorted = Integer.MIN_VALUE;

	public void shortenPath() {
		pathIndexWhenShorted = this.func_75873_e();
	}

	// Difference between indexes 0-2 is intended as 'successively reached' ->
	// so it does not count as 'shorted'
	public boolean isShorted() {
		// Never shorted yet
		if (pathIndexWhenShorted == Integer.MIN_VALUE) {

			// Integer.MIN_VALUE means shortenPath was never called. Returning here also keeps the
			// subtraction below from wrapping, since MIN_VALUE minus 3 becomes a large positive
			// number.
			return false;
		}

		// Successively reached the next point, leading to path shortening
		if (pathIndexWhenShorted == 0 && this.func_75873_e() == 0 && this.func_75874_d() > 1) {

			return false;
		}

		// Example: recorded 5 and now 3 gives 2, so true; now 4 gives 1, so false. An index past
		// the recorded one gives a negative difference, so false.
		return pathIndexWhenShorted - this.func_75873_e() >= pathIndexDifferenceToNotShorted;
	}

	/**
	 * Null input gives null; each point is converted in order, and convert also rebuilds that
	 * point's previous-point chain.
	 */
	public static ExtendedPath from(Path vanillaPath) {
		if (vanillaPath == null) {
			return null;
		}

		ExtendedPathPoint[] points = new ExtendedPathPoint[vanillaPath.field_75884_a.length];

		int i = 0;

		for (PathPoint vanillaPoint : vanillaPath.field_75884_a) {
			points[i] = ExtendedPathPoint.convert(vanillaPoint);
			i++;
		}

		return new ExtendedPath(points);
	}

	/**
	 * Keeps the given array itself, so func_186309_a writes into the caller's array too.
	 */
	public ExtendedPath(ExtendedPathPoint[] pathPoints) {
		super(pathPoints);

		this.points = pathPoints;
		this.field_75883_c = points.length;

		languageSmell();
	}

	/**
	 * The field here hides the inherited one, so super is needed to set the superclass copy to the
	 * same count.
	 */
	private void languageSmell() {
		super.field_75883_c = field_75883_c;
	}

	protected void changePathLength(int value) {
		this.field_75883_c = value;
		super.field_75883_c = value;
	}

	public final ExtendedPathPoint[] getPathPoints() {
		return points;
	}

	@Override
	public Vec3d func_75878_a(Entity entityIn) {
		return this.func_75881_a(entityIn, this.currentPathIndex);
	}

	@Override
	public Vec3d func_75881_a(Entity entityIn, int index) {
		// Offsets x and z by field_70130_N plus one, truncated to an int and halved: 0.6 gives
		// (int)1.6 = 1, so 0.5; 1.4 gives 2, so 1.0. y is used as stored.
		double d0 = (double) this.points[index].field_75839_a + (double) ((int) (entityIn.field_70130_N + 1.0F)) * 0.5D;
		double d1 = this.points[index].field_75837_b;
		double d2 = (double) this.points[index].field_75838_c + (double) ((int) (entityIn.field_70130_N + 1.0F)) * 0.5D;
		return new Vec3d(d0, d1, d2);
	}

	@Override
	public Vec3d func_186310_f() {
		// Raw coordinates with no offset; an index at or past the array end throws
		// ArrayIndexOutOfBoundsException.
		ExtendedPathPoint pathpoint = this.points[this.currentPathIndex];
		return new Vec3d(pathpoint.field_75839_a, pathpoint.field_75837_b, pathpoint.field_75838_c);
	}

	public void func_75875_a() {
		this.currentPathIndex++;
	}

	@Override
	public boolean func_75879_b() {
		// Uses this class's count, so a count lowered by func_75871_b ends the path early.
		return this.currentPathIndex >= this.field_75883_c;
	}

	@Nullable
	@Override
	public PathPoint func_75870_c() {
		// Takes the last point by count, not by array length; a count of 0 gives null.
		return this.field_75883_c > 0 ? this.points[this.field_75883_c - 1] : null;
	}

	@Nullable
	public ExtendedPathPoint getFinalPathPoint_Extended() {
		return this.field_75883_c > 0 ? this.points[this.field_75883_c - 1] : null;
	}

	@Override
	public PathPoint func_75877_a(int index) {
		return this.points[index];
	}

	public void func_186309_a(int index, PathPoint point) {
		// convert always builds a new ExtendedPathPoint, even when point already is one.
		ExtendedPathPoint extendedPathPoint = ExtendedPathPoint.convert(point);

		this.points[index] = extendedPathPoint;
	}

	@Override
	public int func_75874_d() {
		return this.field_75883_c;
	}

	/**
	 * Writes only this class's count; the superclass copy keeps its old value, unlike with
	 * changePathLength.
	 */
	public void func_75871_b(int length) {
		this.field_75883_c = length;
	}

	@Override
	public int func_75873_e() {
		return this.currentPathIndex;
	}

	@Override
	public void func_75872_c(int currentPathIndexIn) {
		this.currentPathIndex = currentPathIndexIn;
	}

	@Override
	public boolean func_75876_a(Path pathentityIn) {
		if (pathentityIn == null) {
			return false;
		}

		if (!(pathentityIn instanceof ExtendedPath)) {
			return false;
		}

		ExtendedPath that = (ExtendedPath) pathentityIn;

		if (that.points.length != this.points.length) {
			return false;
		}

		for (int i = 0; i < this.points.length; i++) {

			if (this.points[i].field_75839_a != that.points[i].field_75839_a || this.points[i].field_75837_b != that.points[i].field_75837_b
					|| this.points[i].field_75838_c != that.points[i].field_75838_c) {
				return false;
			}
		}

		return true;
	}

	// -----------------------

	public boolean validByLastPoint(Vec3d targetPos, float permissibleDeviation) {
		// Leaves height out by default.
		return validByLastPoint(targetPos, permissibleDeviation, true);
	}

	public boolean validByLastPoint(Vec3d targetPos, float permissibleDeviation, boolean excludeY) {
		if (points == null || points.length <= 0) {
			return false;
		}

		ExtendedPathPoint lastPoint = this.getFinalPathPoint_Extended();

		if (lastPoint == null) {
			return false;
		}

		// With excludeY, the target's own y replaces the last point's y, so the two positions
		// compared differ only in x and z.
		double distanceSq = targetPos.func_186679_c(lastPoint.field_75839_a, excludeY ? targetPos.field_72448_b : lastPoint.field_75837_b, lastPoint.field_75838_c);

		return distanceSq <= Square.of(permissibleDeviation);
	}

	/**
	 * Set by setEntityStartXYZ and null until then.
	 */
	public Vec3d getEntityXYZOnStart() {
		return entityXYZOnStart;
	}

	public void setEntityStartXYZ(Vec3d entityXYZOnStart) {
		this.entityXYZOnStart = entityXYZOnStart;
	}

}
