package app.sync

import app.api.model.AccountApi
import app.storage.SeenStore
import kotlinx.coroutines.CoroutineScope

/** Seen marks per account: [isRegistered] tells whether a user has an account, [store] keeps the marks. */
class SeenTracker(
    val api: AccountApi,
    val scope: CoroutineScope,
    val isRegistered: suspend (String) -> Boolean,
    val store: SeenStore,
)
