/*
 * Stateless ProcessState singleton with id preparing; every PreparingState equals every other, and
 * hashCode returns a fixed constant so equal instances always hash alike.
 */
package app.dalbera.model;

public final class PreparingState implements ProcessState {
    public static final PreparingState instance = new PreparingState();

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        return !(that instanceof PreparingState) ? false : true;
    }

    @Override
    public final String getId() {
        return "preparing";
    }

    @Override
    public final int hashCode() {
        return -1605318938;
    }

    @Override
    public final String toString() {
        return "Preparing";
    }
}
