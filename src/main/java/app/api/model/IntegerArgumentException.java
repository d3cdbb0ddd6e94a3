package app.api.model;

/**
 * Keeps the rejected value, possibly null, alongside the argument error given to the superclass.
 */
public final class IntegerArgumentException extends BipeException {
    public final Integer value;

    public IntegerArgumentException(Integer num, IllegalArgumentException illegalArgumentException) {
        super(illegalArgumentException);
        this.value = num;
    }
}
