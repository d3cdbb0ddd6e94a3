package app.network

import kotlinx.coroutines.flow.Flow

/** Collects [source]'s events (BackgroundJob kind 4, through EventCollector kind 13); [latest] is the last one. */
class NetworkEventCollector(val source: NetworkEventSource) {
    @Volatile
    var latest: Any? = null
}

/** Where the network's events come from. */
fun interface NetworkEventSource {
    fun events(): Flow<Any?>
}
