package events

import kotlin.coroutines.Continuation

/** The sync's event calls; [kind] picks which one. */
class EventCalls(val version: Int, completion: Continuation<*>?, val kind: Int)
