/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package app.settings2;

public interface StateHolder {
}
