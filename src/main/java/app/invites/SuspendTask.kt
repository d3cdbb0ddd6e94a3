package app.invites

/** Runs [block]; for task 1 its result is dropped and [Unit] is returned instead. */
suspend fun <T> suspendTask(taskId: Int, block: suspend () -> T): Any? = when (taskId) {
    // Task 0, and any id other than 1, returns the block's own result.
    0 -> block()
    1 -> { block(); Unit }
    else -> block()
}
