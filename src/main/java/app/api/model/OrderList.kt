/*
 * Wraps a list of orders in which any entry may be null, and compares, hashes and prints by that
 * list. The companion keeps a lazily built list serializer that wraps BipeOrder's serializer in
 * nullable, so null entries are read and written. The internal constructor passes the decoded list
 * with bit 0 of the seen mask to requireSeen.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.Serializable

@Serializable
public class OrderList(
  public val orders: List<BipeOrder?>,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderList) return false
    if (orders != other.orders) return false
    return true
  }

  public override fun hashCode(): Int = orders.hashCode()

  public override fun toString(): String = """OrderList(orders=$orders)"""

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<OrderList> = OrderListSerializer

        /** Slot 0 holds the serializer of List<BipeOrder?>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeOrder?>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeOrder.serializer().nullable) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, orders: Any?) : this(
        orders = requireSeen(seen0, 0, OrderListSerializer.descriptor, orders) as List<BipeOrder?>,
    )
}
