/*
 * Connects a Play Services Task to a suspended coroutine. Kind 0 passes a failure on as an
 * exception and a cancelled task on as cancellation, while every other kind resumes with the
 * result on success and with null otherwise, so it never throws.
 */
package app.recovery

import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// Resumes a waiting coroutine when a Play Services task completes.
class TaskCompletionListener(
    private val kind: Int,
    private val continuation: CancellableContinuation<Any?>,
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val exception = task.exception
                // The exception is checked before isCanceled, so a task with an exception resumes
                // as a failure.
                if (exception != null) continuation.resumeWith(Result.failure(exception))
                else if (task.isCanceled) continuation.cancel()
                else continuation.resumeWith(Result.success(task.result))
                return
            }
            else -> {
                // task.result is read only for a successful task, because Task.getResult throws
                // for one that failed.
                continuation.resumeWith(Result.success(if (task.isSuccessful) task.result else null))
                return
            }
        }
    }
}
