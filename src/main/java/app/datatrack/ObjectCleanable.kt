package app.datatrack

/**
 * A registration with a HandlerRunnable: clean() runs its action now, at most once.
 */
interface ObjectCleanable {
    fun clean()
}
