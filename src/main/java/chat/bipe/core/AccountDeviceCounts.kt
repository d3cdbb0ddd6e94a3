/*
 * Holds three unsigned tallies: devices, programs and unknown entries.
 */
package chat.bipe.core

data class AccountDeviceCounts(
  var devices: UInt,
  var programs: UInt,
  var unknown: UInt,
) {
  companion object
}
