/*
 * Fetches the account's bridge feed under an access-token retry policy and writes the outcome into
 * the owner's uiState. Cancellation is rethrown so the coroutine stops, and any other failure
 * becomes null. The address shows as Available only when the fetched feed's roomId matches
 * owner.roomId, with the second argument always false here.
 */
package app.room2

import app.api.model.AccountApi
import support.ServiceHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/** Loads the bridge address and stores it in the UI state; any failure shows it as missing. */
internal class BridgeAddressRefreshJob(
    private val owner: ChatRoomModel,
) {
    suspend fun run() {
        val myFeed = try {
            AccountApi.retryPolicy.runWithAccessToken({ owner.loadBridgeAddress() }) {
                ServiceHelper.fetchFeed(owner.apiClient, it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }
        owner.uiState.update { state ->
            state.copy(
                bridgeAddress = when {
                    myFeed != null && myFeed.roomId == owner.roomId ->
                        BridgeAddressUi.Available(myFeed.enabled, false, myFeed.handle)
                    else -> BridgeAddressUi.Missing
                },
            )
        }
    }
}
