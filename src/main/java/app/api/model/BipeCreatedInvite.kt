package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * equals, hashCode and copy still use all four fields; only the printed form is shortened.
 */
@Serializable
public data class BipeCreatedInvite(
  @SerialName("id")
  public val id: String,
  @SerialName("url")
  public val url: String,
  @SerialName("code")
  public val code: String,
  @SerialName("expires_at")
  public val expiresAt: String,
) {
  // Only the first field goes into the string form.
  override fun toString(): String = "BipeCreatedInvite(${id})"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCreatedInvite> = BipeCreatedInviteSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, code: Any?, url: Any?, expiresAt: Any?) : this(
        id = requireSeen(seen0, 0, BipeCreatedInviteSerializer.descriptor, id) as String,
        code = requireSeen(seen0, 1, BipeCreatedInviteSerializer.descriptor, code) as String,
        url = requireSeen(seen0, 2, BipeCreatedInviteSerializer.descriptor, url) as String,
        expiresAt = requireSeen(seen0, 3, BipeCreatedInviteSerializer.descriptor, expiresAt) as String,
    )
}

typealias CreatedInvite = BipeCreatedInvite
