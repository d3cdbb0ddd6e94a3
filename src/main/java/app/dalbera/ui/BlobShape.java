/*
 * Describes one circle as an immutable value holding a centre, a radius and a tone. Equality and
 * hashing are built over all four fields.
 */
package app.dalbera.ui;

/** A blob: position, radius and tone. */
public final class BlobShape {
    public final float centerX;

    public final float centerY;

    public final float radius;

    public final CallManager tone;

    public BlobShape(float x, float y, float radius, CallManager tone) {
        this.centerX = x;
        this.centerY = y;
        this.radius = radius;
        this.tone = tone;
    }

    @Override
    public String toString() {
        return "Blob(x=" + this.centerX + ", y=" + this.centerY + ", radius=" + this.radius + ", tone=" + this.tone + ")";
    }

    @Override
    public int hashCode() {
        // The hash is ((hash(x)*31 + hash(y))*31 + hash(radius))*31 + hash(tone), in int
        // arithmetic that may wrap. Float.hashCode agrees with the Float.compare tests in equals,
        // so NaN matches NaN, while 0.0f and -0.0f differ in both places.
        return this.tone.hashCode() + ((Float.hashCode(this.centerX) * 31 + Float.hashCode(this.centerY)) * 31 + Float.hashCode(this.radius)) * 31;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BlobShape)) {
            return false;
        } else {
            BlobShape o = (BlobShape) other;
            if (Float.compare(this.centerX, o.centerX) != 0) {
                return false;
            } else if (Float.compare(this.centerY, o.centerY) != 0) {
                return false;
            } else if (Float.compare(this.radius, o.radius) != 0) {
                return false;
            } else {
                // Tone is compared by reference, so only the very same instance makes two blobs
                // equal.
                return this.tone == o.tone;
            }
        }
    }
}
