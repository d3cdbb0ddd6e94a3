/*
 * Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): the audio routes of a
 * call, through Twilio's AudioSwitch (served here) on the device's audio manager.
 */
package io.livekit.android.audio

import android.content.Context
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch

class AudioSwitchHandler(context: Context) {
    private val audioSwitch = AudioSwitch(context.applicationContext)

    init {
        audioSwitch.start { _, _ -> }
    }

    val availableAudioDevices: List<AudioDevice> get() = audioSwitch.availableAudioDevices

    val selectedAudioDevice: AudioDevice? get() = audioSwitch.selectedAudioDevice

    fun selectDevice(device: AudioDevice?) = audioSwitch.selectDevice(device)

    fun stop() = audioSwitch.stop()
}
