package app.coroutines

/** Runs suspending steps one after another, each once the one before it has ended. */
object SuspendSteps {
    suspend fun runInOrder(vararg steps: suspend () -> Any?) {
        for (step in steps) step()
    }
}
