package app.util

/**
 * String-building helpers that the app's keys and hand-written toString bodies call.
 */
object KeyBuilder {
    /** [prefix] followed by [value], as a list key or a store key. */
    @JvmStatic
    fun join(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun withPrefix(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun build(prefix: String, value: Any?): String = prefix + value

    /** [prefix], [value], [suffix]: the text of a one-field value. */
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun wrapInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /** A builder holding the five parts in order, for the caller to go on appending. */
    @JvmStatic
    fun builderOf(a: String, b: Any?, c: String, d: Any?, e: String): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun startBuilder(a: String, b: Any?, c: String, d: Any?, e: String): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun startWithInts(a: String, b: Int, c: String, d: Int, e: String): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)
}
