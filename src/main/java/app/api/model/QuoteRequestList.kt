/*
 * Wraps a list of QuoteRequest values for serialization and keeps a lazily built list serializer
 * in REQUEST_SERIALIZERS. Its PUBLICATION mode lets concurrent first accesses each build one, and
 * the first stored result is kept.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuoteRequestList(
    val requests: List<QuoteRequest>
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QuoteRequestList> = QuoteRequestListSerializer
    }
}

/** The serializer of the requests list, element 0 of [QuoteRequestList]. */
internal val REQUEST_SERIALIZERS: Array<Lazy<kotlinx.serialization.KSerializer<List<QuoteRequest>>>> = arrayOf(
    lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(QuoteRequest.serializer()) },
)
