package app.compose

/**
 * Small shared helpers that the app's hand-written equals/hashCode/toString bodies call.
 */
object CommonHelpers {
    /** Appends [value] and then [suffix] to [sb] and returns the whole text. */
    @JvmStatic
    fun appendLongAndString(value: Long, suffix: String, sb: StringBuilder): String =
        sb.append(value).append(suffix).toString()

    /** Appends [value] and then [suffix] to [sb] and returns the whole text. */
    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, value: String?, suffix: String): String =
        sb.append(value).append(suffix).toString()

    /** One step of a data-class hash: (hash + the string's hash) * multiplier. */
    @JvmStatic
    fun hashWithString(hash: Int, multiplier: Int, value: String): Int = (hash + value.hashCode()) * multiplier

    /** One step of a data-class hash: (hash + value) * multiplier. */
    @JvmStatic
    fun combineHash(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

    @JvmStatic
    fun concat(a: String, b: String): String = a + b

    @JvmStatic
    fun concatMixed(a: String, b: Int, c: String, d: Int, e: String): String = a + b + c + d + e
}
