/*
 * Checks VoicePlayer through ShadowMediaPlayer set to a 12-second clip. Toggling a row plays it,
 * and toggling again pauses it and keeps its position as a fraction of the duration. Cycling the
 * speed changes it, and a fresh player starts at that speed. On completion the state resets to
 * defaults except for the speed.
 */
package app.media2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.appearance.ProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.MediaSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class VoicePlayerTest {
    @Test
    fun aVoiceClipPlaysPausesWhereItStoppedAndKeepsTheChosenSpeed() {
        // Every data source reports 12,000 ms with no preparation delay, so playback can start as
        // soon as it is asked to.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12_000, 0) }
        val context: Context = ApplicationProvider.getApplicationContext()
        val client = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("vera", "secret", null, null) } }
        val url = runBlocking { client.uploadMedia("audio/ogg", byteArrayOf(1, 2, 3), null) }
        val voice = VoiceMessage(true, "voice.ogg", 12_000, emptyList(), null, "audio/ogg", MediaSourceKey(MediaSource.fromUrl(url)), 0)
        // The Main dispatcher puts the player's coroutines on the main looper that the test
        // drives.
        val player = VoicePlayer(context, ProfileRepository(client), CoroutineScope(SupervisorJob() + Dispatchers.Main))

        player.togglePlay("row1", voice)
        awaitOnMainLooper("playback") { player.state.value.playback == PlayState.PLAYING }
        shadowOf(player.mediaPlayer).setCurrentPosition(3_000)
        // Advancing the looper 100 ms lets pending main-thread work run, so the pause reads the
        // 3,000 ms position set just above.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        player.togglePlay("row1", voice)
        assertEquals(PlayState.PAUSED, player.state.value.playback)
        // 3,000 of 12,000 ms gives 0.25, stored under the row id "row1".
        assertEquals(0.25f, player.state.value.positions["row1"]!!, 0.01f)

        player.cycleSpeed()
        assertNotEquals(PlaybackSpeed.NORMAL, player.state.value.speed)
        // A new instance with a different scope reports the same speed, so the choice outlives a
        // single player.
        assertEquals(player.state.value.speed, VoicePlayer(context, ProfileRepository(client), CoroutineScope(Dispatchers.Main)).state.value.speed)

        // Played to its end, the clip forgets its position and the player is idle again.
        player.togglePlay("row1", voice)
        shadowOf(player.mediaPlayer).invokeCompletionListener()
        // Equality with a PlayerState holding only the speed shows playback and positions are back
        // to their defaults.
        assertEquals(PlayerState(speed = player.state.value.speed), player.state.value)
    }
}
