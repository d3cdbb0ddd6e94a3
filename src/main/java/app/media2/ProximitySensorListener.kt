/*
 * Switches voice playback between normal and communication audio as the proximity sensor reports
 * near or far. When a message is playing, the player is rebuilt under the new audio mode and
 * resumes at the same position.
 */
package app.media2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioManager

class ProximitySensorListener(val playerController: VoicePlayer) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        val sensor = playerController.proximitySensor ?: return
        val distance = event.values.firstOrNull()
        // A reading below the sensor's maximum range counts as near. For example, with a range of
        // 5, a reading of 0 is near and 5 is far.
        val isNear = distance != null && distance < sensor.maximumRange
        // The code acts only on a change; repeated readings on the same side do nothing.
        if (isNear != playerController.useCommunicationMode) {
            // The flag is updated before the early returns below, so it is kept even when nothing
            // is playing.
            playerController.useCommunicationMode = isNear
            val state = playerController.stateFlow
            val oldPlayer = playerController.mediaPlayer ?: return
            val activeRowId = state.value.rowId ?: return
            val filePath = playerController.sourceUrls[activeRowId] ?: return
            if (state.value.playback != PlayState.PLAYING) return
            val positionMs = oldPlayer.currentPosition
            // The old player is released before the audio mode changes and a replacement is
            // prepared, and the saved position is applied to that replacement.
            oldPlayer.release()
            playerController.audioManager?.mode = if (playerController.useCommunicationMode) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL
            val newPlayer = playerController.preparePlayer(activeRowId, filePath)
            if (newPlayer == null) {
                playerController.stop()
                return
            }
            newPlayer.seekTo(positionMs)
            playerController.mediaPlayer = newPlayer
            playerController.startPlayback(newPlayer)
        }
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
