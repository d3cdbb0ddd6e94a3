package app.dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The action group that BackgroundJob (kind 3) runs: app.chat3.TaskRunner. */
typealias TaskRunner = app.chat3.TaskRunner

/** Runs a task in the scope it is started in; kind 0 runs [runner]'s action. */
class BackgroundTask(
    private val runner: TaskRunner,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = runner.invoke()
}
