package orders

/** An order as the agenda's list shows it, with its [sender]. */
class OrderUi(val sender: OrderSender)

/** Who sent an order: their Matrix [userId], when known. */
class OrderSender(val userId: String?)
