/*
 * Carries a list of ContactLookupMatch values. Equality and hash are taken from that list, and
 * serialization goes through ContactLookupResponseSerializer.INSTANCE.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
public class ContactLookupResponse(
    public val matches: List<ContactLookupMatch>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactLookupResponse) return false
        return matches == other.matches
    }

    override fun hashCode(): Int = matches.hashCode()

    override fun toString(): String = "ContactLookupResponse(matches=$matches)"

    public companion object {
        public fun serializer(): KSerializer<ContactLookupResponse> = ContactLookupResponseSerializer.INSTANCE

        /**
         * PUBLICATION mode lets concurrent first reads each build the list serializer, but every
         * caller then sees the first instance stored.
         */
        public val serializers: Array<Lazy<KSerializer<List<ContactLookupMatch>>>> =
            arrayOf(
                lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ContactLookupMatch.serializer()) },
            )

    }
}

typealias BipeContactLookupResponse = ContactLookupResponse
