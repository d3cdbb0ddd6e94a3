package app.notifications

import app.account2.Range2

/** Passes [indexed] on with one of its ends replaced by the received value, chosen by [index]. */
internal class RoomEventCallback(
  private val downstream: (Range2) -> Unit,
  private val indexed: Range2,
  private val index: Int,
) : (String) -> Unit {
  override fun invoke(value: String) {
    // Index 0 keeps start and replaces end; every other index, negatives included, replaces start.
    when (index) {
      0 -> downstream.invoke(indexed.copy(end = value))
      else -> downstream.invoke(indexed.copy(start = value))
    }
  }
}
