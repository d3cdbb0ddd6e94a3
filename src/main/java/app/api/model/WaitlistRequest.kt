package app.api.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class BipeWaitlistRequest(
    val token: String,
    @Required val platform: String = "android",
    val locale: String,
    @Required val appName: String = "app",
) {
    // Keeps the field values out of logs.
    override fun toString(): String = "BipeWaitlistRequest"
}
