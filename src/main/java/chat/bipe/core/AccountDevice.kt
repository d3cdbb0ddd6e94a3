/*
 * Mutable record of one device with optional name and last-seen details.
 */
package chat.bipe.core

data class AccountDevice(
  var deviceId: String,
  var displayName: String? = null,
  var lastSeenTs: Long? = null,
  var lastSeenIp: String? = null,
) {
  companion object
}
