/*
 * Wraps the list of user ids sent under the key user_ids. The companion returns
 * InviteConnectionsSerializer and keeps a lazily built list-of-strings serializer at index 0.
 * BipeInviteConnections names the same type.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class InviteConnections(
  @SerialName(value = "user_ids")
  public val userIds: List<String>,
) {
  public companion object {
    public fun serializer(): KSerializer<InviteConnections> = InviteConnectionsSerializer

    // Lazily created serializer for the user id list
    public val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
        lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
        )
  }

  /**
   * requireSeen checks bit 0 of seen before the list is cast.
   */
  internal constructor(seen: Int, userIds: List<String>?) : this(requireSeen(seen, 0, InviteConnectionsSerializer.descriptor, userIds) as List<String>)
}

typealias BipeInviteConnections = InviteConnections
