package app.sync

import app.api.model.AccountApi
import app.store.DmRoomStore
import kotlinx.coroutines.CoroutineScope

/** The direct-message rooms known per user: [findPartner] gives a room's other person, [store] keeps them. */
class DmRoomTracker(
    val api: AccountApi,
    val scope: CoroutineScope,
    val findPartner: suspend (String) -> String?,
    val store: DmRoomStore,
)
