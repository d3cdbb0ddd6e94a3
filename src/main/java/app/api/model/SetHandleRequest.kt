package app.api.model

import kotlinx.serialization.Serializable

// ===== @handle =====

@Serializable
data class SetHandleRequest(val handle: String) {
    /**
     * The logged class name differs from this Kotlin class name.
     */
    override fun toString(): String = "BipeSetHandleRequest(handle=$handle)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SetHandleRequest> = BipeSetHandleRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, handle: Any?) : this(
        handle = requireSeen(seen0, 0, BipeSetHandleRequestSerializer.descriptor, handle) as String,
    )
}
