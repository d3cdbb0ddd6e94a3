package dto

/** A web link's challenge: the nonce that the link's signature covers. */
data class LinkChallenge(val nonce: String)

/** A message held for the web link until it is finished. */
data class PendingMessage(val id: String, val text: String)

/** The messages held for the web link, in the order they were queued. */
class PendingMessageStore {
    val messages = mutableListOf<PendingMessage>()

    fun remove(message: PendingMessage) {
        messages.remove(message)
    }
}
