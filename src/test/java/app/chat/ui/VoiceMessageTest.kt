/*
 * Replaces the host's microphone, on-device speech recognizer and Opus encoder with Robolectric
 * shadows. It signs the app in, has a second client create a room that the app joins, then opens
 * the room, records and sends a voice message. While recording, it answers the recognizer's
 * support query, reads the audio pipe handed to the recognizer and checks that it carries the
 * microphone's samples. After sending, it reads the room's latest event from the other client,
 * checks for a voice Ogg message of at least a second, and waits until the recognizer is
 * destroyed.
 */
package app.chat.ui

import android.os.ParcelFileDescriptor
import android.speech.RecognitionSupport
import android.speech.RecognizerIntent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSpeechRecognizer
import standin.server.AccountServerRule

/** The room's composer records a voice message (the microphone through the Opus encoder into an Ogg file, and to the speech recognizer) and sends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class VoiceMessageTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aRecordedVoiceMessageIsSentToTheRoom() {
        // The host's microphone: a steady tone, 20 ms a read, as fast as it is spoken.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Every read fills the whole requested range with the sample 8000 and reports all of
            // it as read, so a read never comes back short.
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                audioData.fill(8000, offsetInShorts, offsetInShorts + sizeInShorts)
                return sizeInShorts
            }
        })
        // The host's on-device speech recognizer.
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true)
        // The host's Opus encoder: each piece of audio becomes one 20 ms packet (TOC 0xF8).
        ShadowMediaCodec.addEncoder("audio/opus", ShadowMediaCodec.CodecConfig(4096, 64) { _, output -> output.put(byteArrayOf(0xF8.toByte(), 1, 2, 3)) })
        val app: BipeApplication = ApplicationProvider.getApplicationContext()
        val (zoe, roomId) = runBlocking {
            // Signs the app in before the activity is created.
            app.matrixClient.login(DevAccount("@leo:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            // Unencrypted and inviting the app's user, so the app can join it by id straight away.
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Ensaio", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@leo:matrix.test.example")))
            // single() requires exactly one account; joining here makes the app's user a member
            // before any UI runs.
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            zoe to roomId
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Ensaio").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Ensaio").performClick()

        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_voice_record)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_voice_record)).performClick()
        // The recording's transcription: the on-device recognizer, in an installed language, hears the microphone through its pipe.
        rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // Answers the support query with an installed language, so the app goes on to start the
        // on-device recognizer.
        recognizer.triggerSupportResult(RecognitionSupport.Builder().setInstalledOnDeviceLanguages(listOf("en-US")).build())
        rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); recognizer.lastRecognizerIntent != null }
        // The descriptor from which the recognizer is meant to read audio, as passed in its
        // intent.
        val pipe = recognizer.lastRecognizerIntent.getParcelableExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, ParcelFileDescriptor::class.java)!!
        val input = FileInputStream(pipe.fileDescriptor)
        val heard = ByteArrayOutputStream()
        // Reads up to 4096 bytes per poll into heard until at least four bytes, which is two
        // 16-bit samples, have arrived.
        rule.waitUntil(30_000) { ByteArray(4096).let { input.read(it).let { n -> if (n > 0) heard.write(it, 0, n) } }; heard.size() >= 4 }
        // 8000 is 0x1F40, so as a 16-bit sample written low byte first it is the pair 0x40, 0x1F;
        // chunked(2) splits the bytes into sample-aligned pairs.
        assertTrue(heard.toByteArray().toList().chunked(2).contains(listOf<Byte>(0x40, 0x1F)))
        // Waiting for the 0:01 label keeps the recording at least a second long, which the
        // duration check below relies on.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_voice_recording, "0:01")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_voice_send)).performClick()

        // Once sent, the recorder is released and the composer's microphone is back.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_voice_record)).fetchSemanticsNodes().isNotEmpty() }
        fun latest() = runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote
        rule.waitUntil(30_000) { latest()?.content is TimelineItemContent.MsgLike }
        // Each cast requires the event to be a plain message of audio type; any other kind fails
        // with ClassCastException.
        val audio = (((latest()!!.content as TimelineItemContent.MsgLike).content.kind as MsgLikeKind.Message).content.msgType as MessageType.Audio).content
        // A voice field marks it as a voice message rather than a plain audio file.
        assertNotNull(audio.voice)
        assertEquals("audio/ogg", audio.info?.mimetype)
        assertTrue(audio.info!!.duration!!.seconds >= 1)
        // After sending, the recognizer must be torn down; idling the looper lets any posted
        // teardown work run.
        rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); recognizer.isDestroyed }
    }
}
