/*
 * Wraps one reason string and prints as Hide(reason=...), the same text as Hide, though the two
 * never compare equal.
 */
package app.dalbera.marks

data class HideReason(
	val reason: String,
) {
	override fun toString(): String = "Hide(reason=$reason)"
}
