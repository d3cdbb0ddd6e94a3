/*
 * Callable that returns System.currentTimeMillis(); the companion keeps one shared instance as
 * reference.
 */
package app.api.model

/** Function reference to [System.currentTimeMillis]. */
class CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()

    companion object {
        val reference = CurrentTimeMillisFunction()
    }
}
