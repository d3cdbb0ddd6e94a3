package app.api.model

import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * expiresAt needs an Instant serializer registered in the SerializersModule.
 */
@Serializable
data class BipeHandleMoveCode(
  val code: String,
  @Contextual val expiresAt: Instant,
)
