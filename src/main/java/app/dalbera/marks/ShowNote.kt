/*
 * Wraps one Note; toString prints Show(note=...) rather than the class name.
 */
package app.dalbera.marks

data class ShowNote(
	val note: Note,
) {
	override fun toString(): String = "Show(note=$note)"
}
