package app.dalbera.model;

/**
 * Value wrapper for one PixCode2 failure; two instances are equal when they hold the same
 * constant, and toString labels it Invalid.
 */
public final class InvalidResult {
    public final PixCode2 failure;

    public InvalidResult(PixCode2 pixCode) {
        this.failure = pixCode;
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof InvalidResult) && this.failure == ((InvalidResult) obj).failure);
    }

    public int hashCode() {
        return this.failure.hashCode();
    }

    public String toString() {
        return "Invalid(failure=" + this.failure + ")";
    }
}
