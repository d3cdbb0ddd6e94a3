package app.agenda

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.model.BipeBusinessClaim
import app.api.model.BipeGrantedBrandMarks
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Loads the businesses, the granted brand marks and the verified display name, then
// resolves display names for the accounts not yet in the cache. Cancellation is
// rethrown, other errors mark the load as failed.
internal suspend fun CoroutineScope.loadVerifiedBusinesses(
    businessesState: MutableState<List<String>>,
    profileState: MutableState<BipeGrantedBrandMarks>,
    verifiedNameState: MutableState<String?>,
    cache: SnapshotStateMap<String, String>,
    loadStatus: MutableState<InputCode?>,
    business: ProfileNameCache,
) {
    // Steps run in order; a failure keeps whatever the earlier steps already stored.
    try {
        businessesState.value = business.withSessionApi { client, token -> client.businesses(token) }
        profileState.value = business.withSessionApi { client, token -> client.grantedBrandMarks(token) }
        val claim: BipeBusinessClaim? =
                business.withSessionApi { client, token -> client.businessClaim(token) }
        verifiedNameState.value = if (claim?.status == "verified") {
            // The marks count only when updatedAt is true, and the client name wins over the legal
            // name.
            claim?.businessMarks?.takeIf { it.updatedAt }?.let { it.client ?: it.legal }
        } else {
            null
        }
        // Only accounts missing from the cache are resolved, so repeat loads skip names already
        // known.
        profileState.value.brands.map { it.accountUid }
                .filterNot { cache.containsKey(it) }
                .forEach { accountUid -> cache[accountUid] = business.displayName(accountUid) }
    } catch (exception: CancellationException) {
        // Rethrown so cancelling the scope stops the load instead of marking it failed.
        throw exception
    } catch (_: Exception) {
        loadStatus.value = InputCode.FAILED
    }
}
