package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceKeyRequest(val publicKey: String) {
    /**
     * The logged class name differs from this Kotlin class name.
     */
    override fun toString(): String = "BipeDeviceKeyRequest(publicKey=$publicKey)"
}
