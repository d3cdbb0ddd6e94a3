/*
 * Sends an InviteResponseFunction, built from the given int and request, through the session API,
 * then clears the input text.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.BrandMarkInvite as AccountState

internal class ResetInputCoroutine(
    private val repository: ProfileNameCache,
    private val request: AccountState,
    private val inputState: MutableState<String>,
) {
    suspend fun reset(value: Int) {
        repository.withSessionApi<Any?>(
            InviteResponseFunction(
                value,
                request,
            )::invoke,
        )
        // This runs only after the call returns, so a thrown error leaves the typed text in place.
        inputState.value = ""
    }
}
