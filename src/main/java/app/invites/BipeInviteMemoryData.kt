package app.invites

import kotlinx.serialization.Serializable

/**
 * Field defaults let a missing field decode to empty.
 */
@Serializable
data class BipeInviteMemoryData(
    val links: Map<String, String> = emptyMap(),
    val notes: Map<String, String> = emptyMap(),
    val importedEarlierNativeStore: Boolean = false,
) {
    // Does not print the stored links and notes.
    override fun toString() = "BipeInviteMemoryData"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeInviteMemoryData> = InviteMemoryDataSerializer
    }
}
