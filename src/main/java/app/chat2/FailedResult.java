/*
 * A ClaimState that holds one int and is equal to another FailedResult only when the ints match.
 * Its toString prints the int as a message, so new FailedResult(7) prints Failed(message=7).
 */
package app.chat2;

public final class FailedResult implements ClaimState {
    public final int value;

    public FailedResult(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FailedResult) && this.value == ((FailedResult) obj).value;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Failed(message=" + this.value + ")";
    }
}
