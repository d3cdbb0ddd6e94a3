/*
 * Unsupported-operation error that keeps the missing eb.c_2; its message is "Missing " plus
 * String.valueOf of it, so null reads "Missing null".
 */
package app.tasks2;

public final class MissingComponentException extends UnsupportedOperationException {
    public final eb.c_2 missing;

    public MissingComponentException(eb.c_2 componentError) {
        this.missing = componentError;
    }

    @Override
    public final String getMessage() {
        return "Missing " + String.valueOf(this.missing);
    }
}
