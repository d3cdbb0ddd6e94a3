/*
 * Suspending function object that runs one of two server calls for a ClaimViewModel, picked by
 * kind: 0 returns the business looked up for the input, and any other value sends a DELETE to
 * v1/me/business, then sets the owner's phase to NOT_FOUND and returns Unit.
 */
package app.chat2

import kotlinx.coroutines.flow.update

internal class ClaimCoroutine(
    private val kind: Int,
    private val owner: ClaimViewModel,
) : suspend (String) -> Any? {

    /** The form that SuspendTask kind 3 builds it in; [continuation] is R8's frame, always null. */
    constructor(owner: ClaimViewModel, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?, kind: Int) : this(kind, owner)

    override suspend fun invoke(input: String): Any? {
        return when (kind) {
            0 -> {
                val client = owner.api
                client.getBusiness(input)
            }
            else -> {
                val client = owner.api
                client.executeRequest<Unit>("DELETE", listOf("v1", "me", "business"), null, input, null)
                // This runs only after the DELETE returns without throwing, so a failed request
                // leaves the phase unchanged.
                owner.state.update { it.copy(phase = ClaimState.NOT_FOUND) }
                Unit
            }
        }
    }
}
