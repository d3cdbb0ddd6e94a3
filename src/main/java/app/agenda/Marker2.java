/*
 * An empty interface: it declares no methods, so implementers override nothing.
 */
package app.agenda;

public interface Marker2 {}
