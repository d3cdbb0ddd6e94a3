/*
 * Describes whether a handle is available, with an optional reason, and compares, hashes and
 * prints all three properties. Its internal constructor receives the seen bit mask from
 * BipeHandleAvailabilitySerializer. handle and available, bits 0 and 1, go through requireSeen,
 * while reason is kept only when bit 2 (value 4) is set and is null otherwise.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public class BipeHandleAvailability(
  public val handle: String,
  public val available: Boolean,
  public val reason: String? = null,
) {
    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, handle: Any?, reason: Any?, available: Any?) : this(
        handle = requireSeen(seen0, 0, BipeHandleAvailabilitySerializer.descriptor, handle) as String,
        available = requireSeen(seen0, 1, BipeHandleAvailabilitySerializer.descriptor, available) as Boolean,
        reason = if (seen0 and 4 != 0) reason as String? else null,
    )

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeHandleAvailability> = BipeHandleAvailabilitySerializer
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BipeHandleAvailability) return false
    if (handle != other.handle) return false
    if (available != other.available) return false
    if (reason != other.reason) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = handle.hashCode()
    result = 31 * result + available.hashCode()
    // A null reason adds 0 to the hash, which matches equals treating two null reasons as equal.
    result = 31 * result + (reason?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      """BipeHandleAvailability(handle=$handle, available=$available, reason=$reason)"""
}
