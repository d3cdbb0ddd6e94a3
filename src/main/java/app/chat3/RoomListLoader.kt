package app.chat3

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads [store]'s rooms once: its account data, then its list ([completion] is R8's frame, always null). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RoomListLoader(store: RoomListStore, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = { store.syncRooms() }
