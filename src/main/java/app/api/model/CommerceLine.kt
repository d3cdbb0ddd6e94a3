/*
 * Models a priced line with an optional item id, a name, a fractional quantity, and unit and total
 * amounts in cents. It is the one class behind the order, quote and quote-view line aliases.
 * Equality, hashing and text cover all five properties. BipeCommerceLineSerializer reads it
 * through the internal constructor, which checks the four required properties against the seen
 * mask and casts itemId without a check.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public class CommerceLine(
  public val itemId: String? = null,
  public val name: String,
  public val quantity: Double,
  public val unitAmountCents: Long,
  public val totalAmountCents: Long,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommerceLine) return false
    if (itemId != other.itemId) return false
    if (name != other.name) return false
    // compareTo, unlike ==, compares the Double as Double.compare does. So NaN equals NaN and 0.0
    // differs from -0.0, which keeps equals in step with Double.hashCode.
    if (quantity.compareTo(other.quantity) != 0) return false
    if (unitAmountCents != other.unitAmountCents) return false
    if (totalAmountCents != other.totalAmountCents) return false
    return true
  }

  public override fun hashCode(): Int {
    // Each step multiplies by 31 and adds the next property's hash. A null itemId contributes 0.
    var result = itemId?.hashCode() ?: 0
    result = 31 * result + name.hashCode()
    result = 31 * result + quantity.hashCode()
    result = 31 * result + unitAmountCents.hashCode()
    result = 31 * result + totalAmountCents.hashCode()
    return result
  }

  public override fun toString(): String =
      """BipeCommerceLine(itemId=$itemId, name=$name, quantity=$quantity, unitAmountCents=$unitAmountCents, totalAmountCents=$totalAmountCents)"""

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<CommerceLine> = BipeCommerceLineSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, itemId: Any?, name: Any?, quantity: Any?, unitAmountCents: Any?, totalAmountCents: Any?) : this(
        itemId = itemId as String?,
        name = requireSeen(seen0, 1, BipeCommerceLineSerializer.descriptor, name) as String,
        quantity = requireSeen(seen0, 2, BipeCommerceLineSerializer.descriptor, quantity) as Double,
        unitAmountCents = requireSeen(seen0, 3, BipeCommerceLineSerializer.descriptor, unitAmountCents) as Long,
        totalAmountCents = requireSeen(seen0, 4, BipeCommerceLineSerializer.descriptor, totalAmountCents) as Long,
    )
}

typealias BipeCommerceLine = CommerceLine

/** A line of an order, priced like a quote's. */
typealias BipeOrderLine = CommerceLine
/**
 * Quote lines and their views are this same class, so any change to CommerceLine or its serializer
 * applies to them too.
 */
typealias BipeQuoteLine = CommerceLine
typealias BipeQuoteLineView = CommerceLine
