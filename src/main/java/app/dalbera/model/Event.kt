/*
 * A NotificationEvent2 naming a room and event; the account user id may be null.
 */
package app.dalbera.model

data class Event(
  val accountUserId: String?,
  val roomId: String,
  val eventId: String,
) : NotificationEvent2
