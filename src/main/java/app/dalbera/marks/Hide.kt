/*
 * Holds one free-text reason; its generated toString prints as Hide(reason=...).
 */
package app.dalbera.marks

data class Hide(
	val reason: String,
)
