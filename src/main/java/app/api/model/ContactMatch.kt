package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactMatch(
    val id: String,
    val label: String,
    val detail: String? = null,
) {
    /**
     * Prints only the label, so id and detail never appear in the output.
     */
    override fun toString(): String = "BipeContactMatch($label)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ContactMatch> = BipeContactMatchSerializer
    }
}

/** Other names the callers give a contact that matched a looked-up number. */
typealias ContactLookupMatch = ContactMatch
typealias BipeHashMatch = ContactMatch
