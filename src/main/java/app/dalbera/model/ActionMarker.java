/*
 * Marker interface with no members; implementers share only this supertype.
 */
package app.dalbera.model;

public interface ActionMarker {
}
