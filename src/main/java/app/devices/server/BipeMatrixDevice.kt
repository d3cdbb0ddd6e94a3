/*
 * Holds one device record: a required id plus optional display name, last-seen timestamp and IP,
 * read and written through the companion's serializer.
 */
package app.devices.server

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A device with its id and optional last-seen details. */
@Serializable(with = BipeMatrixDeviceSerializer::class)
data class BipeMatrixDevice(
    val deviceId: String,
    val displayName: String? = null,
    val lastSeenTs: Long? = null,
    val lastSeenIp: String? = null,
) {
    companion object {
        fun serializer(): KSerializer<BipeMatrixDevice> = BipeMatrixDeviceSerializer
    }
}
