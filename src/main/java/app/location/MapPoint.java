/*
 * Immutable map position made of latitude, longitude and an integer zoom level. It has value
 * equality and a hash built from the same three fields.
 */
package app.location;

public final class MapPoint {
    /**
     * Shared instance created once when the class loads. Because equals compares by value, a point
     * with the same three values counts as equal to it.
     */
    public static final MapPoint DEFAULT = new MapPoint(-14.2, -51.9, 3);

    public final double latitude;
    public final double longitude;
    public final int zoom;

    public MapPoint(double latitude, double longitude, int zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapPoint)) return false;
        MapPoint that = (MapPoint) other;
        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0, unlike ==.
        return Double.compare(this.latitude, that.latitude) == 0 &&
                Double.compare(this.longitude, that.longitude) == 0 &&
                this.zoom == that.zoom;
    }

    @Override
    public final int hashCode() {
        // Folds with 31 as (latitude hash × 31 + longitude hash) × 31 + zoom hash, which is the
        // same field order that equals uses.
        return Integer.hashCode(this.zoom) +
                ((Double.hashCode(this.longitude) +
                        (Double.hashCode(this.latitude) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MapPoint(latitude=" + this.latitude +
                ", longitude=" + this.longitude + ", zoom=" + this.zoom + ")";
    }
}
