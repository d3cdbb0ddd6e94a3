/*
 * Holds a customer name, a list of BipeQuoteLine entries, a validity string and an optional visit
 * service id, serialized through QuoteLinkBodySerializer. The internal constructor checks that
 * elements 0 to 2 were seen. It takes visitServiceId as passed, without checking its bit.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class QuoteLinkBody(
    val customerName: String,
    val lines: List<BipeQuoteLine>,
    val validUntil: String,
    val visitServiceId: String? = null,
) {
    /**
     * The childSerializers entries use PUBLICATION mode: concurrent first reads may each build a
     * list serializer, but all of them see one stored instance.
     */
    companion object {

        /** Slot 1 holds the serializer of List<BipeQuoteLine>. */
        @Suppress("UNCHECKED_CAST")
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<String>>>> = Array(2) { i -> lazy(LazyThreadSafetyMode.PUBLICATION) { if (i == 1) ListSerializer(BipeQuoteLine.serializer()) as kotlinx.serialization.KSerializer<List<String>> else ListSerializer(String.serializer()) } }

        /**
         * This returns the hand-written serializer object directly instead of relying on lookup by
         * class.
         */
        fun serializer(): kotlinx.serialization.KSerializer<QuoteLinkBody> = QuoteLinkBodySerializer
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, customerName: Any?, lines: Any?, validUntil: Any?, visitServiceId: Any?, serializationConstructorMarker: Any?) : this(
        customerName = requireSeen(seen0, 0, QuoteLinkBodySerializer.descriptor, customerName) as String,
        lines = requireSeen(seen0, 1, QuoteLinkBodySerializer.descriptor, lines) as List<BipeQuoteLine>,
        validUntil = requireSeen(seen0, 2, QuoteLinkBodySerializer.descriptor, validUntil) as String,
        visitServiceId = visitServiceId as String?,
    )
}
