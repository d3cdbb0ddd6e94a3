package app.media2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import app.appearance.ProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Plays voice clips through a MediaPlayer at a selectable speed, and remembers the position at which
// each paused clip stopped.
class VoicePlayer(val context: Context, val loader: ProfileRepository, val scope: CoroutineScope) {
    /**
     * Holds the chosen speed under "speed" as a PlaybackSpeed name. A missing or unknown name
     * falls back to NORMAL when the player is built.
     */
    val prefs = context.getSharedPreferences("voice_player", Context.MODE_PRIVATE)
    // The selected playback speed is read back from the preferences.
    val stateFlow = MutableStateFlow(
        PlayerState(speed = PlaybackSpeed.values().firstOrNull { it.name == prefs.getString("speed", null) } ?: PlaybackSpeed.NORMAL),
    )
    val state: StateFlow<PlayerState> = stateFlow.asStateFlow()

    var mediaPlayer: MediaPlayer? = null
    internal var loadJob: Job? = null
    private var playbackJob: Job? = null
    internal val audioManager: AudioManager? = context.getSystemService(AudioManager::class.java)
    private val sensorManager: SensorManager? = context.getSystemService(SensorManager::class.java)
    internal val proximitySensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)

    // Set while a clip is routed through the earpiece / in-call audio by holding the device to the ear.
    var useCommunicationMode = false

    // Clips are routed through the voice-call audio stream (not the media stream) only while the
    // device is held to the user's ear, so the clip plays through the earpiece like a phone call.
    private val mediaAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
    private val voiceAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
    /**
     * Only a permanent focus loss stops playback. Transient losses and ducking requests are
     * ignored.
     */
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(mediaAttributes).setOnAudioFocusChangeListener { focus ->
        if (focus == AudioManager.AUDIOFOCUS_LOSS) stop()
    }.build()
    private val proximityListener = ProximitySensorListener(this)

    // Urls of the prepared clips, by clip id.
    internal val sourceUrls = HashMap<String, String>()

    // Applies the selected playback speed to the given player; a failure leaves the speed unchanged.
    fun applySpeed(mp: MediaPlayer) {
        try {
            mp.playbackParams = mp.playbackParams.setSpeed(stateFlow.value.speed.value)
        } catch (e: Throwable) {
        }
    }

    // Pauses the playing clip and keeps its progress under its id.
    fun pause() {
        // Acts only while PLAYING, so a second pause or a pause while idle changes nothing.
        val player = mediaPlayer ?: return
        if (stateFlow.value.playback == PlayState.PLAYING) {
            player.pause()
            val id = stateFlow.value.rowId
            val current = stateFlow.value
            val positions = if (id != null) {
                // The saved position is the progress fraction, not milliseconds. For example, 3000
                // ms into a 12000 ms clip is stored as 0.25.
                stateFlow.value.positions + (id to stateFlow.value.progress)
            } else {
                stateFlow.value.positions
            }
            stateFlow.value = current.copy(playback = PlayState.PAUSED, positions = positions)
            // Cancelling the progress loop keeps progress at the paused value.
            playbackJob?.cancel()
            audioManager?.abandonAudioFocusRequest(focusRequest)
            sensorManager?.unregisterListener(proximityListener)
        }
    }

    // Returns a prepared player for the clip, or null if it cannot be prepared.
    fun preparePlayer(id: String, url: String): MediaPlayer? = runCatching {
        // The url is recorded before preparation, so it stays in the map even when preparation
        // fails.
        sourceUrls[id] = url
        MediaPlayer().apply {
            try {
                // The routing is fixed when the player is prepared. Changing useCommunicationMode
                // later does not affect this player.
                setAudioAttributes(if (useCommunicationMode) voiceAttributes else mediaAttributes)
                setDataSource(url)
                // Synchronous, so it blocks the calling thread until the source is ready. Any failure
                // in this block releases the player and yields null.
                prepare()
                setOnCompletionListener(VideoCompletionListener(this@VoicePlayer, id, this))
            } catch (e: Throwable) {
                release()
                throw e
            }
        }
    }.getOrNull()

    /**
     * Starts the given player and publishes PLAYING. Neither currentId nor mediaPlayer is set
     * here.
     */
    fun startPlayback(player: MediaPlayer) {
        // The focus result is not checked, so playback starts even if focus is denied.
        audioManager?.requestAudioFocus(focusRequest)
        val sensor = proximitySensor
        if (sensor != null) {
            // The proximity listener is registered only on devices that report a proximity sensor.
            sensorManager?.registerListener(proximityListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        player.start()
        applySpeed(player)
        stateFlow.value = stateFlow.value.copy(playback = PlayState.PLAYING)
        // Cancelling first leaves only one loop writing progress.
        playbackJob?.cancel()
        // Publishes the playback progress while the clip plays.
        playbackJob = scope.launch {
            while (isActive) {
                val duration = player.duration
                // An unknown duration (zero or negative) leaves progress untouched rather than
                // dividing by it.
                if (duration > 0) {
                    stateFlow.value = stateFlow.value.copy(progress = player.currentPosition.toFloat() / duration)
                }
                // Progress is published about ten times a second.
                delay(100)
            }
        }
    }

    // Releases the player and returns to the idle state.
    fun stop() {
        val manager = audioManager
        // The audio mode is reset only if communication mode was in use.
        if (useCommunicationMode && manager != null) {
            manager.mode = AudioManager.MODE_NORMAL
        }
        useCommunicationMode = false
        loadJob?.cancel()
        playbackJob?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        manager?.abandonAudioFocusRequest(focusRequest)
        sensorManager?.unregisterListener(proximityListener)
        // Saved positions survive a stop. Only the current clip, status and progress are cleared.
        stateFlow.value = stateFlow.value.copy(rowId = null, playback = PlayState.IDLE, progress = 0f)
    }

    /** Plays the clip of [rowId], or pauses it while it plays; another clip stops the current one. */
    fun togglePlay(rowId: String, voice: VoiceMessage) {
        val current = stateFlow.value
        val player = mediaPlayer
        if (current.rowId == rowId && player != null) {
            if (current.playback == PlayState.PLAYING) pause() else startPlayback(player)
            return
        }
        stop()
        stateFlow.value = stateFlow.value.copy(rowId = rowId, failedRows = stateFlow.value.failedRows - rowId)
        loadJob = scope.launch { loadAndPlay(rowId, voice) }
    }

    /** Moves the clip of [rowId] to [fraction] of its length, now if it plays, else when it next starts. */
    fun seek(rowId: String, fraction: Float) {
        stateFlow.value = stateFlow.value.copy(positions = stateFlow.value.positions + (rowId to fraction))
        val player = mediaPlayer
        if (stateFlow.value.rowId == rowId && player != null) {
            player.seekTo((player.duration * fraction).toInt())
            stateFlow.value = stateFlow.value.copy(progress = fraction)
        }
    }

    /** Steps to the next playback speed and keeps it for the next clips. */
    fun cycleSpeed() {
        val speeds = PlaybackSpeed.entries
        val next = speeds[(stateFlow.value.speed.ordinal + 1) % speeds.size]
        prefs.edit().putString("speed", next.name).apply()
        stateFlow.value = stateFlow.value.copy(speed = next)
        val player = mediaPlayer
        if (player != null && stateFlow.value.playback == PlayState.PLAYING) applySpeed(player)
    }
}
