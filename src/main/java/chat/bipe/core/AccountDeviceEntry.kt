/*
 * Mutable record of one linked device: where it came from, its linking details, an attestation
 * flag and a timestamp.
 */
package chat.bipe.core

data class AccountDeviceEntry(
  var deviceId: String,
  var source: String,
  var kind: String,
  var model: String? = null,
  var os: String? = null,
  var app: String? = null,
  var linkedAt: Long? = null,
  var linkedBy: String? = null,
  var attested: Boolean,
  var ts: Long,
) {
  companion object
}
