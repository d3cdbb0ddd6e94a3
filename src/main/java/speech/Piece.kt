/*
 * Holds one recognized segment's text and the pause weighed before it.
 */
package speech

data class Piece(val text: String, val pause: Double)
