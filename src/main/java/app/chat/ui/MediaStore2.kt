package app.chat.ui

/** Where a voice message is prepared, and then transcribed (one's own) or sent on (one received). */
interface MediaStore2 {
    suspend fun prepare()

    suspend fun transcribe(eventId: String, again: Boolean)

    suspend fun send(eventId: String)
}
