/*
 * Holds one user's invite state: links and notes keyed by string, an import flag, the last invite
 * token and code, and two token sets. Every field has a default, so BipeInviteMemoryData() is the
 * empty state.
 */
package app.invites

import kotlinx.serialization.Serializable

@Serializable
data class BipeInviteMemoryData(
    val links: Map<String, String> = emptyMap(),
    val notes: Map<String, String> = emptyMap(),
    val importedEarlierNativeStore: Boolean = false,
    val lastInviteToken: String? = null,
    val lastInviteCode: String? = null,
    val pendingTokens: Set<String> = emptySet(),
    val tobeRemoved: Set<String> = emptySet(),
) {
    // Does not print the stored links and notes.
    override fun toString() = "BipeInviteMemoryData"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeInviteMemoryData> = InviteMemoryDataSerializer
    }
}
