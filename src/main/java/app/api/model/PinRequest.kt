package app.api.model

import kotlinx.serialization.Serializable

@Serializable
class BipePinRequest(
  val pin: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipePinRequest> = BipePinRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, pin: Any?) : this(
        pin = requireSeen(seen0, 0, BipePinRequestSerializer.descriptor, pin) as String,
    )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BipePinRequest) return false

    if (pin != other.pin) return false

    return true
  }

  /**
   * Equality and the hash depend only on pin, so requests with the same PIN are equal.
   */
  override fun hashCode(): Int {
    return pin.hashCode()
  }

  // Leaves the PIN out of the text.
  override fun toString(): String {
    return "BipePinRequest"
  }
}
