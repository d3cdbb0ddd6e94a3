/*
 * Wraps the phone list of a contact lookup. Its companion exposes ContactLookupRequestSerializer
 * plus a lazily built list-of-strings serializer at index 0 for the phones element.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

@Serializable
data class ContactLookupRequest(val phones: List<String>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ContactLookupRequest> = ContactLookupRequestSerializer

        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<*>>> = arrayOf(
            lazy { kotlinx.serialization.builtins.ListSerializer(String.serializer()) },
        )
    }
}

typealias BipeContactLookupRequest = ContactLookupRequest
