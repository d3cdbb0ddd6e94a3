package app.api.model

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
   * Falls back to the highest version when none matches currentVersion, and is null if versions is
   * empty.
   */
  val currentQuoteVersion: BipeQuoteVersion?
    get() = versions.firstOrNull { it.version == currentVersion } ?: versions.maxByOrNull { it.version }

  /**
   * Unrecognized status strings map to EXPIRED.
   */
  val quoteStatus: QuoteStatus
    get() = QuoteStatus.entries.firstOrNull { it.value == status } ?: QuoteStatus.EXPIRED
}
