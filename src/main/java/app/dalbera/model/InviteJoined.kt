/*
 * A NotificationEvent2 that carries only an account user id.
 */
package app.dalbera.model

data class InviteJoined(val accountUserId: String) : NotificationEvent2
