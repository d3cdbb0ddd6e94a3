/*
 * Stateless ProcessState singleton with id failed; every FailedState equals every other, and
 * hashCode returns a fixed constant so equal instances always hash alike.
 */
package app.dalbera.model;

public final class FailedState implements ProcessState {
    public static final FailedState instance = new FailedState();

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        return !(that instanceof FailedState) ? false : true;
    }

    @Override
    public final String getId() {
        return "failed";
    }

    @Override
    public final int hashCode() {
        return 482643099;
    }

    @Override
    public final String toString() {
        return "Failed";
    }
}
