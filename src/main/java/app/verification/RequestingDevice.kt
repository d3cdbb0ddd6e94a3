/*
 * Holds a requesting device's id, with an optional display name and first-seen time.
 */
package app.verification

data class RequestingDevice(
  val deviceId: String,
  val displayName: String?,
  val firstSeenAt: Long?,
)
