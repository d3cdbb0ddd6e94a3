/*
 * Pairs a list of device rows with an AccountDeviceCounts tally.
 */
package chat.bipe.core

data class AccountDeviceList(
  var rows: List<AccountDeviceRow>,
  var counts: AccountDeviceCounts,
) {
  companion object
}
