package com.torledor.bacchanalianmobs.pathfinding;

/**
 * Open set of the A* search: a binary min-heap of extended path points ordered by their total cost
 * (field_75834_g). Each point's slot is kept in ExtendedPathPoint's own field_75835_d, the copy its
 * func_75831_a reads; -1 means the point is not in the heap.
 */
public class CustomPathHeap {

	/**
	 * The array starts at 128 slots and doubles when full.
	 */
	private ExtendedPathPoint[] pathPoints = new ExtendedPathPoint[128];
	private int count;

	/**
	 * Adds a point to the heap. The point must not be in the heap already.
	 */
	public ExtendedPathPoint addPoint(ExtendedPathPoint point) {
		// A slot of 0 or more means the point is queued. Adding it twice would leave two slots
		// pointing at one point.
		if (point.field_75835_d >= 0) {
			throw new IllegalStateException("Point is already in the heap");
		}

		if (this.count == this.pathPoints.length) {
			// Capacity doubles: 128, 256, 512 slots.
			ExtendedPathPoint[] grown = new ExtendedPathPoint[this.count << 1];
			System.arraycopy(this.pathPoints, 0, grown, 0, this.count);
			this.pathPoints = grown;
		}

		this.pathPoints[this.count] = point;
		point.field_75835_d = this.count;
		// A new point starts in the last slot and sifts up. The count grows only after its index
		// is used.
		this.sortBack(this.count++);
		return point;
	}

	public void clearPath() {
		// Only the count is reset. Points that were queued keep their slot field, so addPoint
		// refuses them until it is -1 again.
		this.count = 0;
	}

	/**
	 * Removes and returns the point with the lowest total cost.
	 */
	public ExtendedPathPoint dequeue() {
		// The heap must not be empty here, or the count would drop to -1.
		ExtendedPathPoint first = this.pathPoints[0];
		// The last point fills the root and sifts down, and its old slot is nulled.
		this.pathPoints[0] = this.pathPoints[--this.count];
		this.pathPoints[this.count] = null;

		if (this.count > 0) {
			this.sortForward(0);
		}

		first.field_75835_d = -1;
		return first;
	}

	/**
	 * Sets the point's total cost and moves it to its new place in the heap.
	 */
	public void changeDistance(ExtendedPathPoint point, float distance) {
		float old = point.field_75834_g;
		point.field_75834_g = distance;

		// A lower cost can only move a point up. An equal or higher cost can only move it down.
		if (distance < old) {
			this.sortBack(point.field_75835_d);
		} else {
			this.sortForward(point.field_75835_d);
		}
	}

	/**
	 * Moves the point at the index up while it costs less than its parent.
	 */
	private void sortBack(int index) {
		ExtendedPathPoint point = this.pathPoints[index];
		float f = point.field_75834_g;

		while (index > 0) {
			// The parent of slot i is (i - 1) / 2, so slots 3 and 4 share parent 1.
			int parentIndex = (index - 1) >> 1;
			ExtendedPathPoint parent = this.pathPoints[parentIndex];

			if (f >= parent.field_75834_g) {
				break;
			}

			// Parents shift down into the hole, and the point is written once at the end instead
			// of swapping at each step.
			this.pathPoints[index] = parent;
			parent.field_75835_d = index;
			index = parentIndex;
		}

		this.pathPoints[index] = point;
		point.field_75835_d = index;
	}

	/**
	 * Moves the point at the index down while a child costs less.
	 */
	private void sortForward(int index) {
		ExtendedPathPoint point = this.pathPoints[index];
		float f = point.field_75834_g;

		while (true) {
			// The children of slot i are 2i + 1 and 2i + 2, so slot 1 has 3 and 4.
			int left = 1 + (index << 1);
			int right = left + 1;

			if (left >= this.count) {
				break;
			}

			ExtendedPathPoint child = this.pathPoints[left];
			int childIndex = left;

			// The cheaper child is compared. On a tie the left child is kept.
			if (right < this.count && this.pathPoints[right].field_75834_g < child.field_75834_g) {
				child = this.pathPoints[right];
				childIndex = right;
			}

			if (child.field_75834_g >= f) {
				break;
			}

			this.pathPoints[index] = child;
			child.field_75835_d = index;
			index = childIndex;
		}

		this.pathPoints[index] = point;
		point.field_75835_d = index;
	}

	public boolean isPathEmpty() {
		return this.count == 0;
	}
}
