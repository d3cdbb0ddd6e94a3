/*
 * Stateless ProcessState singleton with id ready; every ReadyState equals every other, and
 * hashCode returns a fixed constant so equal instances hash alike.
 */
package app.dalbera.model;

public final class ReadyState implements ProcessState {
    public static final ReadyState instance = new ReadyState();

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        return !(that instanceof ReadyState) ? false : true;
    }

    @Override
    public final String getId() {
        return "ready";
    }

    @Override
    public final int hashCode() {
        return 26762629;
    }

    @Override
    public final String toString() {
        return "Ready";
    }
}
