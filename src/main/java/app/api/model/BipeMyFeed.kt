package app.api.model

import kotlinx.serialization.Serializable

/**
 * Every field is required, so a missing key fails decoding.
 */
@Serializable
data class BipeMyFeed(
  val handle: String,
  val roomId: String,
  val enabled: Boolean,
  val url: String,
)
