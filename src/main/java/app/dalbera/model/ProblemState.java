/*
 * ProblemMarker wrapping a HandleProblemKind; two instances are equal only when both hold the
 * identical problem reference, and hashing delegates to problem, so a null problem throws in
 * hashCode.
 */
package app.dalbera.model;

public final class ProblemState implements ProblemMarker {
    public final HandleProblemKind problem;

    public ProblemState(HandleProblemKind problem) {
        this.problem = problem;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProblemState)) {
            return false;
        }
        ProblemState that = (ProblemState) other;
        return this.problem == that.problem;
    }

    @Override
    public final int hashCode() {
        return this.problem.hashCode();
    }

    @Override
    public final String toString() {
        return "Problem(problem=" + this.problem + ")";
    }
}
