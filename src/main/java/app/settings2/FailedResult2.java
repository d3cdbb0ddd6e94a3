/*
 * Holds one int as a screen failure result and compares by that int alone.
 */
package app.settings2;

import app.text.KeyBuilder;

public final class FailedResult2 implements ScreenResult {
    public final int message;

    public FailedResult2(int message) {
        this.message = message;
    }

    /**
     * Equal only to another FailedResult2 with the same int. hashCode is Integer.hashCode of that
     * int, so equal results hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailedResult2)) {
            return false;
        }
        return this.message == ((FailedResult2) other).message;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.message);
    }

    @Override
    public final String toString() {
        return KeyBuilder.wrap(this.message, "Failed(message=", ")");
    }
}
