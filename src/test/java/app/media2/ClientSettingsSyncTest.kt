/*
 * Checks that switching to a session first uploads the locally stored media-preview choice when
 * the server has no config, and then keeps that local preference following later changes made on
 * the server. The test writes the preference, builds a logged-in session, and hands both to
 * ClientSettingsSync.switchSession. It then polls on the main looper, because the sync runs
 * asynchronously.
 */
package app.media2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.AccountSession
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.InviteAvatars
import org.gallarel.rustcomponents.sdk.MediaPreviews
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientSettingsSyncTest {
    @Test
    fun aSessionGivesTheServerItsLocalMediaChoiceAndThenFollowsTheServers() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val prefs = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        // commit writes synchronously, unlike apply, so the choice is stored before switchSession
        // reads it.
        prefs.edit().putString("show_media", "never").commit()
        val session = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("olga", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }

        ClientSettingsSync.switchSession(context, session)
        // The server had no config: the local choice goes up, and invite avatars stay hidden by default.
        awaitOnMainLooper("the local choice on the server") {
            // The condition stays false while fetchMediaPreviewConfig returns null, so the wait
            // keeps polling until a config exists; the local "never" must arrive as
            // MediaPreviews.OFF.
            runBlocking { session.client.fetchMediaPreviewConfig() }.let { it?.mediaPreviews == MediaPreviews.OFF && it.inviteAvatars == InviteAvatars.OFF }
        }

        // A change made on another device reaches the setting here.
        runBlocking { session.client.setMediaPreviewDisplayPolicy(MediaPreviews.PRIVATE) }
        // The stored string "private" stands for MediaPreviews.PRIVATE, so this passes only once
        // the server's change has been written back into the same preferences.
        awaitOnMainLooper("the server's choice") { prefs.getString("show_media", null) == "private" }
    }
}
