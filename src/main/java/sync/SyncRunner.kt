package sync

import data.SyncHandle
import events.EventCalls
import kotlinx.coroutines.flow.MutableSharedFlow
import store.StoreKey
import support.TrackerState

/** Where a sync takes its changes from. */
interface SyncSource

/** Runs a sync of [source] between two tracked states and their store keys, reporting to [events]. */
interface SyncRunner {
    suspend fun run(
        source: SyncSource,
        local: TrackerState,
        remote: TrackerState,
        localKey: StoreKey,
        remoteKey: StoreKey,
        events: MutableSharedFlow<Any?>,
        calls: EventCalls,
        handle: SyncHandle,
    )
}
