/*
 * Downloads a voice message's file and starts playing it on the VoicePlayer. Sources the server
 * reports as not found are added to the blocked URLs. The result is dropped if another row became
 * current during the download, and any failure is recorded in the player state.
 */
package app.media2

import app.chat.ui.BlockedUrls
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ErrorKind

internal suspend fun VoicePlayer.loadAndPlay(rowId: String, msg: VoiceMessage) {
    val downloadResult = runCatching {
        loader.downloadMediaFile(context, msg.source, msg.filename, msg.mimeType)
    }
    // A missing file is detected either from a typed NotFound kind or from the error text
    // containing M_NOT_FOUND.
    downloadResult.exceptionOrNull()?.let { err ->
        val isMissing = when (err) {
            is ClientException.MatrixApi -> err.kind is ErrorKind.NotFound
            is ClientException.Generic -> err.msg.contains("M_NOT_FOUND")
            else -> false
        }
        if (isMissing) BlockedUrls.urls.value = BlockedUrls.urls.value + msg.source.url
    }
    val file = downloadResult.getOrNull()
    // Check if the user hasn't switched to another message while we were busy.
    if (stateFlow.value.rowId != rowId) return
    val newPlayer = file?.let { preparePlayer(rowId, it.path) }
    // This is null when the download failed or the player could not be prepared, and either case
    // marks the row FAILED.
    if (newPlayer == null) {
        stateFlow.value = stateFlow.value.copy(
            playback = PlayState.FAILED,
            failedRows = stateFlow.value.failedRows + rowId
        )
        return
    }
    // Restore previous position if one exists.
    stateFlow.value.positions[rowId]?.let { pos ->
        newPlayer.seekTo((newPlayer.duration * pos).toInt())
    }
    // Saved positions are fractions of the duration, so 0.25 on a 40000 ms clip seeks to 10000 ms
    // before playback starts.
    mediaPlayer = newPlayer
    startPlayback(newPlayer)
}
