/*
 * Serializable record that pairs a since value with an optional kind and an optional seat_id,
 * using a custom serializer.
 */
package app.devices.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("example.app.shared.weblink.WebLinkFinish")
data class WebLinkFinish(
    val since: String,
    val kind: String?,
    @SerialName("seat_id") val seatId: String? = null,
) {
    companion object {
        /**
         * Calls for the serializer get WebLinkFinishSerializer instead of a generated one.
         */
        fun serializer(): kotlinx.serialization.KSerializer<WebLinkFinish> = WebLinkFinishSerializer
    }
}
