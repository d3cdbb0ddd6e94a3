package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only displayName may be omitted, and addedAt stays an unparsed string.
 */
@Serializable
data class BipeSeatDevice(
  val deviceId: String,
  val kind: String,
  val displayName: String? = null,
  val addedAt: String,
)
