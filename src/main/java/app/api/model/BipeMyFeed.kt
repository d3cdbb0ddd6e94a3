/*
 * Describes a feed: a handle, a room id, an enabled flag and a url, all required. In the internal
 * constructor's mask, the bit index of each field follows the property order, so enabled is bit 2
 * and url is bit 3, even though that constructor takes url before enabled.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeMyFeed(
  val handle: String,
  val roomId: String,
  val enabled: Boolean,
  val url: String,
) {
    companion object {
        /**
         * Returns the BipeMyFeedSerializer object that this class is tied to.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeMyFeed> = BipeMyFeedSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, handle: Any?, roomId: Any?, url: Any?, enabled: Any?) : this(
        handle = requireSeen(seen0, 0, BipeMyFeedSerializer.descriptor, handle) as String,
        roomId = requireSeen(seen0, 1, BipeMyFeedSerializer.descriptor, roomId) as String,
        enabled = requireSeen(seen0, 2, BipeMyFeedSerializer.descriptor, enabled) as Boolean,
        url = requireSeen(seen0, 3, BipeMyFeedSerializer.descriptor, url) as String,
    )
}
