/*
 * Wraps one ReplyBy; toString prints Show(replyBy=...), sharing the Show prefix used by ShowNote.
 */
package app.dalbera.marks

data class ShowReplyBy(
	val replyBy: ReplyBy,
) {
	override fun toString(): String = "Show(replyBy=$replyBy)"
}
