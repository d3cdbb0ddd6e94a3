/*
 * Immutable x/y pair of doubles. Comparing with Double.compare makes NaN equal to NaN and keeps
 * 0.0 apart from -0.0, which matches Double.hashCode.
 */
package app.location;

public final class MapOffset {
    public final double x;
    public final double y;

    public MapOffset(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapOffset)) return false;
        MapOffset that = (MapOffset) other;
        return Double.compare(this.x, that.x) == 0 &&
                Double.compare(this.y, that.y) == 0;
    }

    @Override
    public final int hashCode() {
        // Multiplies x's hash by 31 and adds y's hash, so swapping x and y usually changes the
        // result.
        return Double.hashCode(this.y) +
                (Double.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "MapOffset(x=" + this.x + ", y=" + this.y + ")";
    }
}
