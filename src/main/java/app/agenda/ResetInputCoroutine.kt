package app.agenda

import androidx.compose.runtime.MutableState

internal class ResetInputCoroutine(
    private val repository: ProfileNameCache,
    private val request: AccountState,
    private val inputState: MutableState<String>,
) {
    suspend fun reset(value: Int) {
        repository.withSessionApi(
            InviteInfo(
                request,
                value,
                null,
            ),
        )
        // Cleared only after execute returns; if it throws, the typed input stays.
        inputState.value = ""
    }
}
