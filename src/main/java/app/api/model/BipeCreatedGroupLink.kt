/*
 * Data class for a created group link, serialized through BipeCreatedGroupLinkSerializer, which
 * the companion's serializer() returns.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeCreatedGroupLink(val link: String, val groupName: String, val token: String, val createdAt: String, val isActive: Boolean) {
    /**
     * Prints only the link, so the token and other fields never appear in this string.
     */
    override fun toString(): String = "BipeCreatedGroupLink($link)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCreatedGroupLink> = BipeCreatedGroupLinkSerializer
    }
}
