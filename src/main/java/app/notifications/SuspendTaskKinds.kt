package app.notifications

import api.BusinessClaim
import api.execute
import api.requestRunner
import app.chat2.Claim
import app.chat2.ClaimCoroutine
import app.chat2.ClaimState
import app.chat2.ClaimViewModel
import app.chat2.FailedResult
import app.chat2.StoreSuspendLambda
import app.chat2.errorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException

/**
 * SuspendTask's kind 3 built alone: the business claim's load (ClaimViewModel.claim). SuspendTask.kt, its
 * other kinds, stays out (README); once it comes in, this file goes.
 */
@Suppress("unused")
class SuspendTask private constructor(private val target: Any?, private val argument: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds the kind 3 body, which reads only argument, so target stays null.
     */
    constructor(viewModel: ClaimViewModel) : this(null, viewModel, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val viewModel = argument as ClaimViewModel
                // A claim that is already shown stays visible while it is reloaded.
                viewModel.state.update { current ->
                    current.copy(phase = if (current.phase is Claim) current.phase else ClaimState.NONE)
                }
                viewModel.state.update { current ->
                    try {
                        val claim: BusinessClaim? = requestRunner.execute(
                            StoreSuspendLambda(viewModel, null, 0),
                            ClaimCoroutine(viewModel, null, 0)
                        )
                        // A null claim is shown as NOT_FOUND, not as a failure.
                        current.copy(phase = if (claim != null) Claim(claim) else ClaimState.NOT_FOUND)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so it is not shown as a failed load.
                        throw e
                    } catch (e: Exception) {
                        current.copy(phase = FailedResult(viewModel.errorMessage(e)))
                    }
                }
            }

        }
    }
}
