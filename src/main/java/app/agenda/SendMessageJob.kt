/*
 * Runs as a resumable coroutine that sends item for queueId through repository.c, then updates UI
 * state and reloads through x4_2.L. label records where execution resumes: 0 before sending, 1
 * after the send resumes, and 2 after the reload resumes. On success, draft and draftError are
 * cleared. On failure, errorMessage gets text from l3_2.g with the bipe_queue_error id. Either
 * way, busy becomes false once the reload completes.
 */
package app.agenda

import android.content.Context

import app.api.model.nc_2

class SendMessageJob(
    val repository: q1_2,
    val queueId: String,
    val item: nc_2,
    val draft: androidx.compose.runtime.MutableState,
    val draftError: androidx.compose.runtime.MutableState,
    val androidContext: Context,
    val errorMessage: androidx.compose.runtime.MutableState,
    val items: androidx.compose.runtime.MutableState,
    val loading: androidx.compose.runtime.MutableState,
    val loadError: androidx.compose.runtime.MutableState,
    val busy: androidx.compose.runtime.MutableState,
    completion: kotlin.coroutines.Continuation,
) : pe.i_2(2, completion), (Any?, Any?) -> Any? {
    /**
     * Only 0, 1 and 2 are valid, and any other value throws on resume.
     */
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation {
        // Copies every captured state holder into a fresh job for the new completion, and keeps
        // value in scope.
        val job = SendMessageJob(
            repository,
            queueId,
            item,
            draft,
            draftError,
            androidContext,
            errorMessage,
            items,
            loading,
            loadError,
            busy,
            completion,
        )
        job.scope = value
        return job
    }

    override fun invoke(p1: Any?, p2: Any?): Any =
        (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as kotlin.coroutines.Continuation) as SendMessageJob).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any {
        val suspended = oe.a_2.COROUTINE_SUSPENDED
        val outcome = when (label) {
            0 -> {
                h0.h_2.X(result)
                runCatching {
                    scope = null
                    label = 1
                    // label is set to 1 before the call, so a suspended send resumes in branch 1.
                    // The return inside the inline runCatching leaves invokeSuspend directly.
                    val sent = repository.c(k_2(queueId, item, null, 9), this)
                    if (sent === suspended) {
                        return suspended
                    }
                    sent as nc_2
                }
            }
            1 -> {
                // Wrapping the resumed result puts a failed send on the same path as one thrown
                // synchronously in branch 0.
                runCatching {
                    h0.h_2.X(result)
                    result as nc_2
                }
            }
            2 -> {
                h0.h_2.X(result)
                busy.value = false
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val failure = outcome.exceptionOrNull()
        if (failure == null) {
            draft.value = null
            draftError.value = null
        }
        failure?.let { error ->
            errorMessage.value = l3_2.g(androidContext, error, chat.bipe.app.R.string.bipe_queue_error)
        }

        scope = null
        label = 2
        // label is set to 2 before the call, so a suspended reload resumes in branch 2, which only
        // clears busy.
        return if (x4_2.L(repository, queueId, items, draft, loading, loadError, this) === suspended) {
            suspended
        } else {
            busy.value = false
            Unit
        }
    }
}
