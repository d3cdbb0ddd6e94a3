/*
 * An outcome that carries only an int code, and two instances are equal exactly when their codes
 * match.
 */
package app.agenda;

import app.text.KeyBuilder;

public final class Failed implements LoadOutcome {
    public final int code;

    public Failed(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Failed)) {
            return false;
        }
        Failed other = (Failed) object;
        return code == other.code;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the code itself, so Failed(7) hashes to 7, which stays
        // consistent with equals.
        return Integer.hashCode(code);
    }

    @Override
    public String toString() {
        return KeyBuilder.wrap(code, "Failed(message=", ")");
    }
}
