/*
 * Wraps one roomId string; the companion's serializer() returns GroupLinkJoinedSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class GroupLinkJoined(
    public val roomId: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<GroupLinkJoined> = GroupLinkJoinedSerializer
    }
}
