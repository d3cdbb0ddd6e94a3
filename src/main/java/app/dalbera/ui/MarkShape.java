/*
 * Describes one square mark as an immutable value holding a centre, a side length, an opacity and
 * a tone. It uses the same field-by-field equality and hashing pattern as BlobShape, with one more
 * float.
 */
package app.dalbera.ui;

/** A mark: position, side length, opacity and tone. */
public final class MarkShape {
    public final float centerX;

    public final float centerY;

    public final float side;

    public final float opacity;

    public final CallManager tone;

    public MarkShape(float x, float y, float side, float opacity, CallManager tone) {
        this.centerX = x;
        this.centerY = y;
        this.side = side;
        this.opacity = opacity;
        this.tone = tone;
    }

    @Override
    public String toString() {
        return "Mark(x=" + this.centerX + ", y=" + this.centerY + ", side=" + this.side + ", opacity=" + this.opacity + ", tone=" + this.tone + ")";
    }

    @Override
    public int hashCode() {
        // The floats are folded in the order x, y, side, opacity, each step multiplying by 31, and
        // then tone's hash is added. Under Float.compare two NaN opacities count as equal, and the
        // hash agrees with that.
        return this.tone.hashCode() + (((Float.hashCode(this.centerX) * 31 + Float.hashCode(this.centerY)) * 31 + Float.hashCode(this.side)) * 31 + Float.hashCode(this.opacity)) * 31;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MarkShape)) {
            return false;
        } else {
            MarkShape o = (MarkShape) other;
            if (Float.compare(this.centerX, o.centerX) != 0) {
                return false;
            } else if (Float.compare(this.centerY, o.centerY) != 0) {
                return false;
            } else if (Float.compare(this.side, o.side) != 0) {
                return false;
            } else if (Float.compare(this.opacity, o.opacity) != 0) {
                return false;
            } else {
                // Tone must be the same instance: a separate tone object that looks equal still
                // makes the marks unequal.
                return this.tone == o.tone;
            }
        }
    }
}
