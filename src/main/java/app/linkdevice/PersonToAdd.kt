/*
 * Immutable value holding a seat id, name and account name; equality compares all three.
 */
package app.linkdevice

data class PersonToAdd(
  val seatId: String,
  val name: String,
  val accountName: String,
)
