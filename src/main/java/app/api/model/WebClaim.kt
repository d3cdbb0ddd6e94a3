/*
 * Wraps one token string; the companion's serializer() returns WebClaimSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class WebClaim(
    public val token: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WebClaim> = WebClaimSerializer
    }
}
