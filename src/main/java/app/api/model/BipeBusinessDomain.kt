/*
 * Describes a business's domain, with an optional verification Instant and optional txtName and
 * txtValue; only domain has no default. serializer() returns BipeBusinessDomainSerializer, and
 * BusinessDomain is an alias for the class.
 */
package app.api.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BipeBusinessDomain(
  @SerialName("domain")
  public val domain: String,
  @SerialName("verified_at")
  @Serializable(InstantSerializer::class)
  public val verifiedAt: Instant? = null,
  @SerialName("txt_name")
  public val txtName: String? = null,
  @SerialName("txt_value")
  public val txtValue: String? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBusinessDomain> = BipeBusinessDomainSerializer
    }
}

typealias BusinessDomain = BipeBusinessDomain
