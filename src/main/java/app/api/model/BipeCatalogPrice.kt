/*
 * Describes a price by a required mode plus optional text and an amount in cents under the key
 * amount_cents. The internal constructor checks only mode with requireSeen and casts the other two
 * directly, so either may be null.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BipeCatalogPrice(
  public val mode: String,
  public val text: String? = null,
  @SerialName(value = "amount_cents")
  public val amountCents: Long? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCatalogPrice> = BipeCatalogPriceSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, mode: Any?, text: Any?, amountCents: Any?) : this(
        mode = requireSeen(seen0, 0, BipeCatalogPriceSerializer.descriptor, mode) as String,
        text = text as String?,
        amountCents = amountCents as Long?,
    )
}
