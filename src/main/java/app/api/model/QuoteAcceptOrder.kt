/*
 * Holds an order-accept request made of version, target, fulfilment and payment. The two-argument
 * constructor fills target with "order" and payment with "in_person", and the companion hands out
 * QuoteAcceptOrderSerializer.instance. The internal deserializing constructor takes target before
 * seen0, but its bits follow declaration order: version 0, target 1, fulfilment 2 and payment 3.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class QuoteAcceptOrder(
  public val version: Int,

  public val target: String,

  public val fulfilment: String,

  public val payment: String
) {
  public constructor(version: Int, fulfilment: String) : this(version, "order", fulfilment, "in_person")

  public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QuoteAcceptOrder> = QuoteAcceptOrderSerializer.instance
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(target: Any?, seen0: Int, fulfilment: Any?, version: Any?, payment: Any?) : this(
        version = requireSeen(seen0, 0, QuoteAcceptOrderSerializer.instance.descriptor, version) as Int,
        target = requireSeen(seen0, 1, QuoteAcceptOrderSerializer.instance.descriptor, target) as String,
        fulfilment = requireSeen(seen0, 2, QuoteAcceptOrderSerializer.instance.descriptor, fulfilment) as String,
        payment = requireSeen(seen0, 3, QuoteAcceptOrderSerializer.instance.descriptor, payment) as String,
    )
}
