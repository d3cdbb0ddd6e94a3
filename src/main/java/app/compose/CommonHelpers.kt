package app.compose

/**
 * Small shared helpers that the app's hand-written equals/hashCode/toString bodies call.
 */
object CommonHelpers {
    /** Appends [value] and then [suffix] to [sb] and returns the whole text. */
    @JvmStatic
    fun appendLongAndString(value: Long, suffix: String, sb: StringBuilder): String =
        sb.append(value).append(suffix).toString()
}
