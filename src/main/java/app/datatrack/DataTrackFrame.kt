/*
 * Holds one data-track frame's bytes and its optional user timestamp, compared by value.
 */
package app.datatrack

public class DataTrackFrame(
  public val payload: ByteArray,
  public val userTimestamp: ULong?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DataTrackFrame) return false

    // Compares array contents, not references, so two frames with equal bytes in separate arrays
    // are equal; hashCode uses contentHashCode to agree with this.
    if (!payload.contentEquals(other.payload)) return false
    if (userTimestamp != other.userTimestamp) return false

    return true
  }

  override fun hashCode(): Int {
    var result = payload.contentHashCode()
    result = 31 * result + (userTimestamp?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "DataTrackFrame(payload=${payload.contentToString()}, userTimestamp=$userTimestamp)"
}
