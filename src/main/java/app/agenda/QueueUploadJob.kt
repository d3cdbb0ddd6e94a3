/*
 * Drives a Compose screen by writing results into the MutableState holders passed in, and it never
 * returns values directly. joinQueue asks the session API for a queue position and stores it with
 * a joined message. On failure it stores an error message, refreshes the tool state, and then
 * clears the flag. loadMedia reuses the same holders in another way: it sets the thumbnail first,
 * then fetches either a video file path or full image bytes.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.QueuePosition
import app.appearance.ProfileRepository
import app.media2.ByteImage
import app.media2.MediaKind
import app.media2.MediaMessage
import app.media2.downloadMediaFile
import app.media2.loadFullMedia
import app.media2.loadThumbnail
import java.util.concurrent.CancellationException

class QueueUploadJob(
    private val agendaClient: ProfileNameCache,
    private val profileClient: ProfileRepository,
    private val appContext: Context,
    private val requestArg: String,
    private val resultState: MutableState<QueuePosition?>,
    private val joinedState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val loadingState: MutableState<ByteImage?>,
    private val fileState: MutableState<Any?>,
    private val videoState: MutableState<ByteImage?>,
    private val flagState: MutableState<Boolean>
) {
    suspend fun joinQueue() {
        try {
            val position = agendaClient.withSessionApi(BusinessApiCall(6, requestArg))
            resultState.value = position
            joinedState.value = appContext.getString(chat.bipe.app.R.string.bipe_queue_joined)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = FormatUtils.errorMessage(appContext, e, chat.bipe.app.R.string.bipe_queue_error)
            // After a failed join, the tool state is refreshed so that the position and media
            // holders come from the server rather than staying stale.
            refreshWorkToolState(agendaClient, requestArg, loadingState, resultState, fileState, videoState)
        }
        // This runs after a success or a handled error, but not when cancellation is rethrown.
        flagState.value = false
    }

    /**
     * Fetches thumbnail first, then full bytes (images) or a disk file (videos).
     */
    suspend fun loadMedia(message: MediaMessage) {
        joinedState.value = false
        // Within this method, errorState works as an in-progress marker that is set true here and
        // false at the end. It stays true if loadThumbnail or loadFullMedia throws.
        errorState.value = true
        loadingState.value = loadThumbnail(profileClient, message, thumbnailMaxPx = 900)
        if (message.kind == MediaKind.VIDEO) {
            // A failed download becomes null instead of an exception, so the thumbnail stays set
            // and joinedState ends up true.
            val file = runCatching {
                downloadMediaFile(
                    client = profileClient,
                    context = appContext,
                    source = message.source,
                    filename = message.filename,
                    mimeType = message.mimeType,
                )
            }.getOrNull()

            fileState.value = file?.path
            // Here joinedState reports that no media was obtained, which is true when there is no
            // path. The image branch below does the same for the byte result.
            joinedState.value = fileState.value == null
        } else {
            videoState.value = loadFullMedia(profileClient, message)
            joinedState.value = videoState.value == null
        }
        errorState.value = false
    }
}
