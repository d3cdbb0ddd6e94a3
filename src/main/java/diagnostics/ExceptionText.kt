package diagnostics

/**
 * The text that stands for an exception where only a string can be passed on, such as the error
 * buffer of a failed foreign call: its class and message, as Throwable.toString gives them.
 */
object ExceptionText {
    fun describe(e: Throwable): String = e.toString()
}
