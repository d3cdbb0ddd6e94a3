package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.Serializable

/**
 * The handle of each user id asked for; a value is null for a user without one. Equality uses map
 * contents, so key order does not matter.
 */
@Serializable
class ResolveResponse(
  val handles: Map<String, String?>,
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

  companion object {
    fun serializer(): kotlinx.serialization.KSerializer<ResolveResponse> = ResolveResponseSerializer

    val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Map<String, String?>>>> = arrayOf(
      lazy { MapSerializer(String.serializer(), String.serializer().nullable) },
    )
  }

  internal constructor(seen: Int, handles: Map<String, String?>?) : this(requireSeen(seen, 0, ResolveResponseSerializer.descriptor, handles) as Map<String, String?>)
}

typealias BipeResolveResponse = ResolveResponse
