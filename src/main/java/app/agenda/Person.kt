/*
 * Holds one person's user id together with a display name.
 */
package app.agenda

internal data class Person(
  val userId: String,
  val name: String,
)
