/*
 * Declares an empty interface; implementing it adds no methods.
 */
package app.settings2;

public interface Marker {
}
