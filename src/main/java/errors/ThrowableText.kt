package errors

/**
 * The text that a failure reported back across the native boundary carries.
 */
object ThrowableText {
    fun describe(e: Throwable): String = e.toString()
}
