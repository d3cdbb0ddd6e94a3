package app.matrix

import app.api.model.AccountApi
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the marker held by a [ChatViewState] from the account API and shows its panel
 * when the account's marker no longer matches.
 */
class ChatStateLoader internal constructor(
    private val owner: ChatViewState,
) {
    /** Loads the account that [authToken] belongs to. */
    suspend fun loadAccount(authToken: String) = owner.api.getAccount(authToken)

    /**
     * Raises the latest marker from the signup config, then loads the account and, when its
     * marker differs, clears the open flag and shows the panel. Failed requests are skipped.
     */
    suspend fun refresh(scope: CoroutineScope) {
        // A failed or throwing config request gives null here, so the marker keeps its current
        // value.
        val cfg = runCatching { owner.api.getSignupConfig() }.getOrNull()
        // Strings compare lexicographically, so the marker only moves forward; for example
        // "2026-12-01" replaces "2026-11-09" but "2026-10-01" does not.
        cfg?.termsVersion?.let { version ->
            if (version > owner.latestSyncMarker) owner.latestSyncMarker = version
        }

        // If the request throws, account is null and neither flow changes.
        val account = runCatching {
            AccountApi.retryPolicy.runWithAccessToken(owner.preferences!!.authTokenManager) { loadAccount(it.accessToken) }
        }.getOrNull()
        // Only a loaded account whose marker differs changes the view state.
        if (account != null && account.termsVersion != owner.latestSyncMarker) {
            owner.drawerOpen.value = false
            owner.panelState.value = SheetState.SHOWN
        }
    }

}
