/*
 * Empty interface: it declares no methods or constants, so any class can implement it.
 */
package app.agenda;

public interface Marker {
}
