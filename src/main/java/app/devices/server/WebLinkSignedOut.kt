package app.devices.server

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Response of a web-link sign-out: how many sessions were signed out. */
@Serializable(with = WebLinkSignedOutSerializer::class)
data class WebLinkSignedOut(val signedOut: Int = 0) {
    companion object {
        fun serializer(): KSerializer<WebLinkSignedOut> = WebLinkSignedOutSerializer
    }
}
