/*
 * Holds only a reason string, and equality compares that string.
 */
package app.rooms

data class Hide(val reason: String)
