package app.text

/** Builds the keys and texts that the app joins from a prefix and a value. */
object KeyBuilder {
    /** "update-" and "u1" give "update-u1". */
    @JvmStatic
    fun join(prefix: String, value: String): String = prefix + value

    @JvmStatic
    fun withPrefix(prefix: String, value: String): String = prefix + value

    /** The value between a prefix and a suffix, as in "Failed(message=" + value + ")". */
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix

    /** A builder holding the five parts in order, for the caller to append the rest. */
    @JvmStatic
    fun builderOf(a: String, b: Any?, c: String, d: Any?, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun startBuilder(a: String, b: Any?, c: String, d: Any?, e: String): StringBuilder = builderOf(a, b, c, d, e)
}
