package app.matrix

import app.api.model.AccountApi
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
}
