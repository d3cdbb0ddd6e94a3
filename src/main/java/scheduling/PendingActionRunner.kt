package scheduling

import java.util.concurrent.ConcurrentHashMap

/**
 * Work that is due at [dueAtMillis] (milliseconds since the epoch): TaskSuspendLambda's kind 9 waits
 * until then and runs it through [PendingActionRunner] by its key.
 */
class PendingAction(val dueAtMillis: Long, val action: suspend () -> Unit)

/** The actions waiting to run, by key; [run] runs the one under a key once and forgets it. */
object PendingActionRunner {
    val pending = ConcurrentHashMap<String, PendingAction>()

    suspend fun run(key: String) {
        pending.remove(key)?.action?.invoke()
    }
}
