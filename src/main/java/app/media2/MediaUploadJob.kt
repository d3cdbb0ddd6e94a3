package app.media2

import app.chat.ui.MediaStore2
import app.timeline.TimelineMessage

// Traite un message vocal auprès du [MediaStore2] : le prépare, puis demande sa
// transcription pour un message à soi, ou l’envoie seul pour un message reçu.
class MediaUploadJob(
    private val uploader: MediaStore2?,
    private val request: VoiceMessage,
    private val settings: TimelineMessage,
    private val transcribe: Boolean,
    private val sendOnly: Boolean,
) {
    /**
     * Ne fait rien sans [uploader] ou si la requête n’est pas un message vocal.
     */
    suspend fun run() {
        val uploader = uploader ?: return
        if (!request.isVoice) return

        // Runs before either branch, even when neither transcription nor sending follows.
        uploader.prepare()

        if (settings.isOwn && transcribe) {
            // The flag is true when a transcription already exists.
            uploader.transcribe(request.source.url, request.transcript != null)
        } else if (!settings.isOwn && sendOnly) {
            uploader.send(request.source.url)
        }
    }
}
