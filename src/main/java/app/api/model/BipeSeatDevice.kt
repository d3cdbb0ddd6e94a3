/*
 * Describes a device on a seat. deviceId, kind and addedAt are required, and displayName defaults
 * to null. In the internal constructor, bits 0, 1 and 3 of the mask must be set, and displayName
 * is passed through whether or not it was read.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeSeatDevice(
  val deviceId: String,
  val kind: String,
  val displayName: String? = null,
  val addedAt: String,
) {
    companion object {
        /**
         * Returns the BipeSeatDeviceSerializer object that this class is tied to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeSeatDevice> = BipeSeatDeviceSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, deviceId: Any?, kind: Any?, displayName: Any?, addedAt: Any?) : this(
        deviceId = requireSeen(seen0, 0, BipeSeatDeviceSerializer.descriptor, deviceId) as String,
        kind = requireSeen(seen0, 1, BipeSeatDeviceSerializer.descriptor, kind) as String,
        displayName = displayName as String?,
        addedAt = requireSeen(seen0, 3, BipeSeatDeviceSerializer.descriptor, addedAt) as String,
    )
}

/**
 * A shorter name for BipeSeatDevice.
 */
typealias SeatDevice = BipeSeatDevice
