/*
 * Common type for process states, each naming itself through getId.
 */
package app.dalbera.model;

public interface ProcessState {
    String getId();
}
