/*
 * A NotificationEvent2 with an account user id and a room id that may be null.
 */
package app.dalbera.model

data class GroupLinkJoined(val accountUserId: String, val roomId: String?) : NotificationEvent2
