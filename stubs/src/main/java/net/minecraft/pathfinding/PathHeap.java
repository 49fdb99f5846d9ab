// Stand-in for Minecraft 1.12.2's PathHeap (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

/** Binary min-heap of path points keyed on field_75834_g (f); each point keeps its slot in field_75835_d. */
public class PathHeap {
    private PathPoint[] field_75852_a = new PathPoint[128];
    private int field_75851_b;

    /** addPoint */
    public PathPoint func_75849_a(PathPoint point) {
        if (point.field_75835_d >= 0) {
            throw new IllegalStateException("OW KNOWS!");
        }
        if (this.field_75851_b == this.field_75852_a.length) {
            PathPoint[] grown = new PathPoint[this.field_75851_b << 1];
            System.arraycopy(this.field_75852_a, 0, grown, 0, this.field_75851_b);
            this.field_75852_a = grown;
        }
        this.field_75852_a[this.field_75851_b] = point;
        point.field_75835_d = this.field_75851_b;
        this.func_75847_a(this.field_75851_b++);
        return point;
    }

    /** clearPath */
    public void func_75848_a() {
        this.field_75851_b = 0;
    }

    /** dequeue: removes and returns the point with the lowest f. */
    public PathPoint func_75844_c() {
        PathPoint first = this.field_75852_a[0];
        this.field_75852_a[0] = this.field_75852_a[--this.field_75851_b];
        this.field_75852_a[this.field_75851_b] = null;
        if (this.field_75851_b > 0) {
            this.func_75846_b(0);
        }
        first.field_75835_d = -1;
        return first;
    }

    /** changeDistance: sets f and restores heap order. */
    public void func_75850_a(PathPoint point, float distance) {
        float old = point.field_75834_g;
        point.field_75834_g = distance;
        if (distance < old) {
            this.func_75847_a(point.field_75835_d);
        } else {
            this.func_75846_b(point.field_75835_d);
        }
    }

    /** sortBack: sift up. */
    private void func_75847_a(int index) {
        PathPoint point = this.field_75852_a[index];
        float f = point.field_75834_g;
        while (index > 0) {
            int parentIndex = (index - 1) >> 1;
            PathPoint parent = this.field_75852_a[parentIndex];
            if (f >= parent.field_75834_g) {
                break;
            }
            this.field_75852_a[index] = parent;
            parent.field_75835_d = index;
            index = parentIndex;
        }
        this.field_75852_a[index] = point;
        point.field_75835_d = index;
    }

    /** sortForward: sift down. */
    private void func_75846_b(int index) {
        PathPoint point = this.field_75852_a[index];
        float f = point.field_75834_g;
        while (true) {
            int left = 1 + (index << 1);
            int right = left + 1;
            if (left >= this.field_75851_b) {
                break;
            }
            PathPoint child = this.field_75852_a[left];
            int childIndex = left;
            if (right < this.field_75851_b && this.field_75852_a[right].field_75834_g < child.field_75834_g) {
                child = this.field_75852_a[right];
                childIndex = right;
            }
            if (child.field_75834_g >= f) {
                break;
            }
            this.field_75852_a[index] = child;
            child.field_75835_d = index;
            index = childIndex;
        }
        this.field_75852_a[index] = point;
        point.field_75835_d = index;
    }

    /** isPathEmpty */
    public boolean func_75845_e() {
        return this.field_75851_b == 0;
    }
}
