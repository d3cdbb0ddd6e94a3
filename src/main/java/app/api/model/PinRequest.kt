package app.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class PinRequest(
  val pin: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PinRequest) return false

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
