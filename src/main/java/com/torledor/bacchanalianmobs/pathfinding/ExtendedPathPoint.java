/*
 * Extends PathPoint with a node type from ExtendedPathNodeType, a second previous-point link, and
 * distance measures that weight the vertical difference by MULT_Y. convert builds one from a
 * PathPoint by copying fields and recursively converting its previous chain. func_186283_a goes
 * the other way, producing a plain PathPoint whose node type is mapped back through getVanilla.
 * equals and hashCode use field_75840_j and the coordinates.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.MathHelper;

public class ExtendedPathPoint extends PathPoint {
	
	public static ExtendedPathPoint convert(PathPoint vanilla) {
		if (vanilla == null) {
			return null;
		}

		ExtendedPathPoint point = new ExtendedPathPoint(vanilla.field_75839_a, vanilla.field_75837_b, vanilla.field_75838_c);

		// Vanilla
		point.field_75835_d = vanilla.field_75835_d;
		point.field_75836_e = vanilla.field_75836_e;
		point.field_75833_f = vanilla.field_75833_f;
		point.field_75834_g = vanilla.field_75834_g;
		point.field_75841_h = vanilla.field_75841_h; // Vanilla
		// Recurses down the whole previous chain until convert receives null, building a new
		// object for each link. field_75841_h keeps the vanilla object, while customPrevious gets
		// the converted copy.
		point.updatePointPrevious(ExtendedPathPoint.convert(vanilla.field_75841_h));

		point.field_75842_i = vanilla.field_75842_i;
		point.field_186284_j = vanilla.field_186284_j;
		point.field_186285_k = vanilla.field_186285_k;
		point.field_186286_l = vanilla.field_186286_l;

		// Extended
		PathNodeType vanillaNodeType = vanilla.field_186287_m;
		// getFromVanilla returns null for null or unmapped types, so this can become null despite
		// the BLOCKED default.
		point.field_186287_m = ExtendedPathNodeType.getFromVanilla(vanillaNodeType);

		return point;
	}
	/**
	 * Hides the inherited node-type field and holds the extended type instead.
	 */
	public ExtendedPathNodeType field_186287_m = ExtendedPathNodeType.BLOCKED;
	private ExtendedPathPoint customPrevious;

	/**
	 * Also hides an inherited field; at -1, func_75831_a stays false until a value of 0 or more is
	 * set.
	 */
	public int field_75835_d = -1;

	public void updatePointPrevious(ExtendedPathPoint point) {
		this.customPrevious = point;
	}

	public static PathPoint[] convertToVanilla(ExtendedPathPoint[] source) {
		PathPoint[] array = new PathPoint[source.length];

		// Copies references, so the result holds the same ExtendedPathPoint objects.
		System.arraycopy(source, 0, array, 0, source.length);

		return array;
	}

	public void increaseCostMalusForDigging() {
		this.field_186286_l += 1.0f;
	}

	public ExtendedPathPoint(int x, int y, int z) {
		super(x, y, z);
	}

	@Override
	public PathPoint func_186283_a(int x, int y, int z) {
		// Carries no customPrevious. getVanilla has no case for the digging types and returns null
		// for them, and a null field_186287_m throws NullPointerException in its switch.
		PathPoint pathpoint = new PathPoint(x, y, z);
		pathpoint.field_75835_d = this.field_75835_d;
		pathpoint.field_75836_e = this.field_75836_e;
		pathpoint.field_75833_f = this.field_75833_f;
		pathpoint.field_75834_g = this.field_75834_g;
		pathpoint.field_75841_h = this.field_75841_h;
		pathpoint.field_75842_i = this.field_75842_i;
		pathpoint.field_186284_j = this.field_186284_j;
		pathpoint.field_186285_k = this.field_186285_k;
		pathpoint.field_186286_l = this.field_186286_l;
		pathpoint.field_186287_m = ExtendedPathNodeType.getVanilla(this.field_186287_m);
		return pathpoint;
	}

	@Override
	public boolean func_75831_a() {
		return this.field_75835_d >= 0;
	}

	/**
	 * Sets both links, unlike updatePointPrevious, which sets only customPrevious.
	 */
	public final void setPreviousPoint(ExtendedPathPoint point) {
		// Vanilla
		this.field_75841_h = point;
		// Custom
		this.customPrevious = point;
	}

	public final ExtendedPathPoint getPrevious() {
		return this.customPrevious;
	}

	@Override
	public float func_75829_a(PathPoint pathpointIn) {
		// Example with the vertical weighting: dx 3, dy 1, dz 0 gives 9 + 144 = 153 before
		// MathHelper.func_76129_c.
		float x = (float) (pathpointIn.field_75839_a - this.field_75839_a);
		float y = (float) (pathpointIn.field_75837_b - this.field_75837_b);

		// EXTENDED
		y *= MULT_Y;

		float z = (float) (pathpointIn.field_75838_c - this.field_75838_c);

		return MathHelper.func_76129_c(x * x + y * y + z * z);
	}

	public static final float MULT_Y = 12.0f;

	public float func_75832_b(PathPoint pathpointIn) {
		float x = (float) (pathpointIn.field_75839_a - this.field_75839_a);
		float y = (float) (pathpointIn.field_75837_b - this.field_75837_b);

		// EXTENDED
		y *= MULT_Y;

		float z = (float) (pathpointIn.field_75838_c - this.field_75838_c);
		// Same weighted sum as func_75829_a but without the final MathHelper call.
		return x * x + y * y + z * z;
	}

	@Override
	public float func_186281_c(PathPoint p_186281_1_) {
		float x = (float) Math.abs(p_186281_1_.field_75839_a - this.field_75839_a);
		float y = (float) Math.abs(p_186281_1_.field_75837_b - this.field_75837_b);

		// EXTENDED
		y *= MULT_Y;

		float z = (float) Math.abs(p_186281_1_.field_75838_c - this.field_75838_c);
		// Example with y weighted: dx 2, dy 1, dz 3 gives 2 + 12 + 3 = 17.
		return x + y + z;
	}

	/**
	 * Plain distance in blocks, without the height weighting: search ranges are distances in blocks.
	 */
	public float distanceInBlocks(PathPoint pathpointIn) {
		return super.func_75829_a(pathpointIn);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ExtendedPathPoint) {
			ExtendedPathPoint pathpoint = (ExtendedPathPoint) obj;
			// Both branches compare the same four values, so node type and previous links play no
			// part.
			return this.field_75840_j == pathpoint.field_75840_j
					&& this.field_75839_a == pathpoint.field_75839_a
					&& this.field_75837_b == pathpoint.field_75837_b
					&& this.field_75838_c == pathpoint.field_75838_c;
		} else if (obj instanceof PathPoint) {
			PathPoint pathpoint = (PathPoint) obj;
			return this.field_75840_j == pathpoint.field_75840_j
					&& this.field_75839_a == pathpoint.field_75839_a
					&& this.field_75837_b == pathpoint.field_75837_b
					&& this.field_75838_c == pathpoint.field_75838_c;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// equals also requires field_75840_j to match, so equal points share a hash.
		return this.field_75840_j;
	}

}
