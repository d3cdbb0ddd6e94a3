/*
 * Marker interface without members, implemented here by ProblemState.
 */
package app.dalbera.model;

public interface ProblemMarker {
}
