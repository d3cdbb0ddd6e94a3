/*
 * Holds the invite store's three string-to-string maps as one serializable record, each empty by
 * default; groupLinks is stored under the key "group_links".
 */
package app.invites

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.invites.BipeInviteStore.Contents")
data class Contents(
    val links: Map<String, String> = emptyMap(),
    val notes: Map<String, String> = emptyMap(),
    @SerialName("group_links")
    val groupLinks: Map<String, String> = emptyMap(),
) {
    companion object {
        /**
         * InviteStore encodes and decodes its file through this serializer.
         */
        fun serializer(): kotlinx.serialization.KSerializer<Contents> = ContentsSerializer
    }
}
