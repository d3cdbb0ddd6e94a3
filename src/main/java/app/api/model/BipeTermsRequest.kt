/*
 * Carries one terms version string; the companion's serializer() returns
 * BipeTermsRequestSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BipeTermsRequest(
    public val termsVersion: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeTermsRequest> = BipeTermsRequestSerializer
    }
}
