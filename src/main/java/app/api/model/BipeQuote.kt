/*
 * A quote with its versions and a status string. currentQuoteVersion and quoteStatus turn the raw
 * fields into a chosen version and an enum value. In the mask constructor, seven fields must have
 * been seen: the indices 0–3 and 6–8. customerName, bookingId and orderId are passed through as
 * given, and hasLink falls back to false when bit 5 (value 32) is clear.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeQuote(
  val id: String,
  val requestId: String,
  val businessId: String,
  val customerId: String,
  val customerName: String? = null,
  val hasLink: Boolean = false,
  val status: String,
  val currentVersion: Int,
  val versions: List<BipeQuoteVersion>,
  val bookingId: String? = null,
  val orderId: String? = null,
) {
  /**
   * Uses the version whose number equals currentVersion. If there is none, it uses the highest
   * version number. With versions 1, 2, 3 and currentVersion 5, the result is version 3. An empty
   * list gives null.
   */
  val currentQuoteVersion: BipeQuoteVersion?
    get() = versions.firstOrNull { it.version == currentVersion } ?: versions.maxByOrNull { it.version }

  /**
   * Unknown status text maps to EXPIRED. For example, "pending" gives EXPIRED, while "accepted"
   * gives ACCEPTED.
   */
  val quoteStatus: QuoteStatus
    get() = QuoteStatus.entries.firstOrNull { it.value == status } ?: QuoteStatus.EXPIRED

    /**
     * All nine array slots are separate lazies that build the same list serializer. PUBLICATION
     * mode lets several threads compute one at the same time, but only a single value is kept.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeQuote> = BipeQuoteSerializer

        /** Slot 8 holds the serializer of List<BipeQuoteVersion>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeQuoteVersion>>>> = Array(9) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeQuoteVersion.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, requestId: Any?, businessId: Any?, customerId: Any?, customerName: Any?, hasLink: Any?, status: Any?, currentVersion: Any?, versions: Any?, bookingId: Any?, orderId: Any?) : this(
        id = requireSeen(seen0, 0, BipeQuoteSerializer.descriptor, id) as String,
        requestId = requireSeen(seen0, 1, BipeQuoteSerializer.descriptor, requestId) as String,
        businessId = requireSeen(seen0, 2, BipeQuoteSerializer.descriptor, businessId) as String,
        customerId = requireSeen(seen0, 3, BipeQuoteSerializer.descriptor, customerId) as String,
        customerName = customerName as String?,
        hasLink = if (seen0 and 32 != 0) hasLink as Boolean else false,
        status = requireSeen(seen0, 6, BipeQuoteSerializer.descriptor, status) as String,
        currentVersion = requireSeen(seen0, 7, BipeQuoteSerializer.descriptor, currentVersion) as Int,
        versions = requireSeen(seen0, 8, BipeQuoteSerializer.descriptor, versions) as List<BipeQuoteVersion>,
        bookingId = bookingId as String?,
        orderId = orderId as String?,
    )
}

/** The state of a quote; [value] is its wire text. */
enum class QuoteStatus(val value: String) {
    /**
     * Any status not listed here is read as EXPIRED by quoteStatus.
     */
    OFFERED("offered"), ACCEPTED("accepted"), REFUSED("refused"), EXPIRED("expired"),
}

typealias Quote = BipeQuote
