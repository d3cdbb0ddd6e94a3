package app.devices.server

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** Response body: `{ "devices": [...] }`. */
@Serializable(with = DevicesResponseSerializer::class)
data class DevicesResponse(val devices: List<BipeMatrixDevice>) {
    /**
     * PUBLICATION may run the initializer on several threads at once, but every caller gets the
     * one stored value.
     */
    companion object {
        /** Serializers of the elements, created on first use. */
        val __serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeMatrixDevice.serializer()) },
        )
    }
}
