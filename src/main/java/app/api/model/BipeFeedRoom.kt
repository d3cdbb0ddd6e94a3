/*
 * Pairs a handle with a url, compares and hashes by both strings, and is serialized through
 * FeedRoomSerializer.INSTANCE, which its companion returns.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public class BipeFeedRoom(
    public val handle: String,
    public val url: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BipeFeedRoom) return false
        return handle == other.handle &&
            url == other.url
    }

    override fun hashCode(): Int {
        // Combines the two strings as 31 * hash(handle) + hash(url), consistent with equals.
        var result = handle.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String =
        "BipeFeedRoom(handle=$handle, url=$url)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeFeedRoom> = FeedRoomSerializer.INSTANCE
    }
}
