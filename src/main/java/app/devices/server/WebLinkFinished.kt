/*
 * Carries a finished web link's count, zero by default; its annotation and companion serializer()
 * both use WebLinkFinishedSerializer.
 */
package app.devices.server

import kotlinx.serialization.Serializable

/** Response of a finished web link. */
@Serializable(with = WebLinkFinishedSerializer::class)
data class WebLinkFinished(val finished: Int = 0) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WebLinkFinished> = WebLinkFinishedSerializer
    }
}
