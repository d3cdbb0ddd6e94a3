/*
 * Plain value holding one message search result: its room, event, names, body and send time.
 */
package app.chat3

data class MessageHit(val roomId: String, val eventId: String, val chatName: String, val senderName: String, val body: String, val sentAt: Long)
