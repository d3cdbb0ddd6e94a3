package app.api.model

import kotlinx.serialization.Serializable

/** A business tool and its readiness state. */
@Serializable
data class BipeBusinessTool(
    val id: String,
    /** Readiness state of the tool. */
    val state: String,
    /** What is still missing, if anything. */
    val missing: String? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBusinessTool> = BipeBusinessToolSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(id: Any?, state: Any?, seen0: Int, missing: Any?) : this(
        id = requireSeen(seen0, 0, BipeBusinessToolSerializer.descriptor, id) as String,
        state = requireSeen(seen0, 1, BipeBusinessToolSerializer.descriptor, state) as String,
        missing = missing as String?,
    )
}

typealias BipeToolId = BipeBusinessTool
typealias LiveTool = BipeBusinessTool
typealias LiveToolSummary = BipeBusinessTool
