package app.store

import app.devices.DeviceEntry
import app.timeline.ComposerState
import app.timeline.Draft
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The account whose drafts a store keeps. */
typealias StoreSession = app.matrix.AccountSession

/**
 * Puts what the drafts room's events hold ([drafts]: drafts and devices' entries, null for the
 * others) into [store] as [session]'s, newest draft first.
 */
fun saveAll(store: MutableStateFlow<ComposerState>, drafts: List<*>, session: StoreSession) = store.update { state ->
    state.copy(
        userId = session.userId,
        drafts = drafts.filterIsInstance<Draft>().sortedByDescending { it.createdAtMs },
        deviceEntries = drafts.filterIsInstance<DeviceEntry>(),
        pendingIds = emptyList(),
    )
}
