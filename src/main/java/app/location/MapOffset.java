package app.location;

/**
 * Immutable x/y pair with value equality.
 */
public final class MapOffset {
    public final double offsetX;
    public final double offsetY;

    public MapOffset(double x, double y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapOffset)) return false;
        MapOffset that = (MapOffset) other;
        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, matching Double.hashCode.
        return Double.compare(this.offsetX, that.offsetX) == 0 &&
                Double.compare(this.offsetY, that.offsetY) == 0;
    }

    @Override
    public final int hashCode() {
        // Same as 31 * hash(x) + hash(y).
        return Double.hashCode(this.offsetY) +
                (Double.hashCode(this.offsetX) * 31);
    }

    @Override
    public final String toString() {
        return "MapOffset(x=" + this.offsetX + ", y=" + this.offsetY + ")";
    }
}
