package app.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public class OrderList(
  public val orders: @Contextual List<ShopOrder?>,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderList) return false
    if (orders != other.orders) return false
    return true
  }

  public override fun hashCode(): Int = orders.hashCode()

  public override fun toString(): String = """OrderList(orders=$orders)"""
}
