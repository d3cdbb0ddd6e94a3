package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceKeyRequest(val publicKey: String) {
    /**
     * The logged class name differs from this Kotlin class name.
     */
    override fun toString(): String = "BipeDeviceKeyRequest(publicKey=$publicKey)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<DeviceKeyRequest> = BipeDeviceKeyRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, publicKey: Any?) : this(
        publicKey = requireSeen(seen0, 0, BipeDeviceKeyRequestSerializer.descriptor, publicKey) as String,
    )
}
