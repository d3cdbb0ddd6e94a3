package app.datatrack

/**
 * Runs an action once a resource becomes unreachable; the native objects of the data track
 * bindings register their free here. CleanerFactory picks the platform's cleaner or JNA's.
 */
interface HandlerRunnable {
    fun register(resource: Any, action: Runnable?): ObjectCleanable

    companion object
}
