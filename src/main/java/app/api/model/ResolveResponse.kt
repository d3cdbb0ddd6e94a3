package app.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Values may be null, and the map serializer comes from the SerializersModule. Equality uses map
 * contents, so key order does not matter.
 */
@Serializable
class ResolveResponse(
  val handles: @Contextual Map<String, Any?>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResolveResponse) return false

    if (handles != other.handles) return false

    return true
  }

  override fun hashCode(): Int {
    return handles.hashCode()
  }

  override fun toString(): String {
    return "ResolveResponse(handles=$handles)"
  }
}
