package app.text

/** A typed PIN's text helpers (app.poll.StateAction's kinds 8 and 11 to 13, a PIN pad's delete key). */
object StringUtils {
    /** The typed [text] with its last character taken off, as the pad's delete key leaves it. */
    @JvmStatic
    fun sanitize(text: String): String = text.dropLast(1)
}
