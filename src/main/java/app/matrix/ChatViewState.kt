package app.matrix

import app.api.model.AccountApi
import app.api.model.BipeTermsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View-state holder for the chat screen: the panel and open-flag flows together with the
 * scope, account session and API they are updated with.
 */
class ChatViewState internal constructor(
    val scope: CoroutineScope,
    val preferences: AccountSession?,
    val api: AccountApi,
) {
    /** Panel visibility, set to SHOWN by [ChatStateLoader.refresh]. */
    val panelState: MutableStateFlow<SheetState> = MutableStateFlow(SheetState.HIDDEN)
    /**
     * Collectors get the same values through this read-only view; only panelState can be written.
     */
    val panelStateReadOnly: StateFlow<SheetState> = panelState.asStateFlow()

    /** Open flag, reset to false by [ChatStateLoader.refresh]. */
    val drawerOpen: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Read-only view of drawerOpen, so writes still have to go through drawerOpen.
     */
    val drawerOpenReadOnly: StateFlow<Boolean> = drawerOpen.asStateFlow()

    /** Newest marker seen so far; starts at a fixed date. */
    internal var latestSyncMarker: String = "2026-11-09"

    /** True while the acceptance is being sent. */
    val accepting: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Why the last acceptance failed, or null. */
    val error: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Sends the acceptance of the terms [version]; the panel hides when it is taken and shows
     * again, with the error, when it fails.
     */
    suspend fun loadMessages(version: String, scrollToBottom: Boolean) {
        accepting.value = true
        error.value = null
        try {
            AccountApi.retryPolicy.runWithAccessToken(preferences!!.authTokenManager) { token ->
                api.executeRequest(
                    "POST",
                    listOf("v1", "me", "terms"),
                    AccountApi.encodeBody(BipeTermsRequest.serializer(), BipeTermsRequest(version)),
                    token.accessToken,
                    deserializer = null as kotlinx.serialization.KSerializer<Unit>?,
                )
            }
            panelState.value = SheetState.HIDDEN
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            error.value = e.message
            panelState.value = SheetState.SHOWN
        } finally {
            accepting.value = false
        }
    }
}
