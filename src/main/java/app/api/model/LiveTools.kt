package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * LiveToolsSerializer defines the wire format instead of the plugin default.
 */
@Serializable(with = LiveToolsSerializer::class)
data class LiveTools(val tools: List<LiveToolSummary>) {
    companion object {

        /** Slot 0 holds the serializer of List<LiveToolSummary>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<LiveToolSummary>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LiveToolSummary.serializer()) } }

        fun serializer(): kotlinx.serialization.KSerializer<LiveTools> = LiveToolsSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, tools: Any?) : this(
        tools = requireSeen(seen0, 0, LiveToolsSerializer.descriptor, tools) as List<LiveToolSummary>,
    )
}
