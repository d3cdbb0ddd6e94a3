package app.media2

import android.media.MediaPlayer

/** When the clip [rowId] plays to its end: its saved position is dropped and the player stops. */
class VoiceCompletionListener(
    private val player: VoicePlayer,
    private val rowId: String,
    private val mediaPlayer: MediaPlayer,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        if (player.mediaPlayer !== mediaPlayer) return
        player.stateFlow.value = player.stateFlow.value.copy(positions = player.stateFlow.value.positions - rowId)
        player.stop()
    }
}
