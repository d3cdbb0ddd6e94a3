/*
 * Exception type UnparsedFailure: hands its IllegalArgumentException to the BipeException
 * constructor and keeps an Integer value, which may be null.
 */
package app.api.model;

public final class UnparsedFailure extends BipeException {
    public final Integer value;

    public UnparsedFailure(Integer num, IllegalArgumentException illegalArgumentException) {
        super(illegalArgumentException);
        this.value = num;
    }
}
