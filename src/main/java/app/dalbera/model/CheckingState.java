/*
 * Stateless ProcessState singleton with id checking; every CheckingState equals every other, and
 * hashCode returns a fixed constant so equal instances always hash alike.
 */
package app.dalbera.model;

public final class CheckingState implements ProcessState {
    public static final CheckingState instance = new CheckingState();

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        return !(that instanceof CheckingState) ? false : true;
    }

    @Override
    public final String getId() {
        return "checking";
    }

    @Override
    public final int hashCode() {
        return 825003704;
    }

    @Override
    public final String toString() {
        return "Checking";
    }
}
