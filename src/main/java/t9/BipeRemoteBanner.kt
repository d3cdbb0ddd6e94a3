/*
 * Holds one remote banner decoded from snake_case JSON keys; the minimum version and update links
 * may be absent, but every other field, including expiry, is required.
 */
package t9

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BipeRemoteBanner(
    val id: String,
    val title: String,
    val text: String,
    val link: String,
    @SerialName("min_app_version") val minAppVersion: String? = null,
    @SerialName("update_links") val updateLinks: UpdateLinks? = null,
    @SerialName("expires_at") val expiresAt: String
)
