/*
 * Immutable value holding a diameter and an x/y position, with equality, hashing and text form
 * derived from all three floats.
 */
package app.appearance;

public final class ClusterSlot {
    public final float diameter;
    public final float x;
    public final float y;

    public ClusterSlot(float f, float f2, float f3) {
        this.diameter = f;
        this.x = f2;
        this.y = f3;
    }

    /**
     * Uses Float.compare rather than ==, so two NaN fields count as equal and 0.0f differs from
     * -0.0f, which keeps equals consistent with hashCode.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClusterSlot)) {
            return false;
        }
        ClusterSlot clusterSlot = (ClusterSlot)object;
        if (Float.compare(this.diameter, clusterSlot.diameter) != 0) {
            return false;
        }
        if (Float.compare(this.x, clusterSlot.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, clusterSlot.y) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is (h(diameter)*31 + h(x))*31 + h(y); a slot whose three fields are all 0.0f
        // hashes to 0.
        return Float.hashCode(this.y) + (Float.hashCode(this.diameter) * 31 + Float.hashCode(this.x)) * 31;
    }

    public final String toString() {
        return "ClusterSlot(diameter=" + this.diameter + ", x=" + this.x + ", y=" + this.y + ")";
    }
}
