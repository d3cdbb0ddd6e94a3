/*
 * Decodes a response whose banner field may be missing, in which case it defaults to null.
 */
package t9

import kotlinx.serialization.Serializable

@Serializable
data class BannerResponse(val banner: BipeRemoteBanner? = null)
