/*
 * Checks that the signed-in account's chats are published as dynamic launcher shortcuts for
 * sharing. The test signs in through the app's matrix client, and a second account creates a
 * private room that invites it. The app's account joins that room, MainActivity is started, and
 * the test waits for the shortcut whose id joins share, the user id and the room id with vertical
 * bars.
 */
package app.bootstrap

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import app.shortcuts.ShortcutRanks
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The shown account's chats become the launcher's share targets (EmitCollector case 3), from the home's chat list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ShareTargetsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theAccountsChatsAreOfferedAsShareTargets() {
        val roomId = runBlocking {
            app.matrixClient.login(DevAccount("@lia.share:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            zoe.createRoom(CreateRoomParameters(name = "Horta", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@lia.share:matrix.test.example")))
                .also { app.matrixClient.accounts.value.single().client.joinRoomById(it) }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // This id must match the format the app builds, or the lookup never finds the shortcut.
        val id = "share|@lia.share:matrix.test.example|$roomId"
        fun shortcut() = ShortcutManagerCompat.getDynamicShortcuts(app).firstOrNull { it.id == id }
        // The drafts room that the start makes leads the list a moment, until the app knows it for its drafts room.
        rule.waitUntil(30_000) { shortcut()?.rank == ShortcutRanks.base }
        // The shortcut's short label is the room's name.
        assertEquals("Horta", shortcut()!!.shortLabel.toString())
    }
}
