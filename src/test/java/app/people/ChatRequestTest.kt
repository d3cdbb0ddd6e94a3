/*
 * Exercises accepting an incoming direct-chat invite from the room screen. A second client creates
 * a direct, trusted private room that invites the syncing account. RoomScreen is then hosted in a
 * bare ComponentActivity with a UserRepository built around that session. The test waits for the
 * request text, taps accept, and waits first for the client to report JOINED membership and then
 * for the request text to disappear.
 */
package app.people

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.matrix.ClientSetup
import app.room.RoomScreen
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A chat request, answered from the direct chat's room screen. */
@RunWith(RobolectricTestRunner::class)
class ChatRequestTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aChatRequestIsAccepted() {
        val app = RuntimeEnvironment.getApplication()
        // Each call builds a fresh client against the test homeserver and logs it in as the given
        // user with a shared password.
        fun signIn(name: String) = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) } }
        // Only the invited account runs a sync service, so its view of rooms and invites keeps
        // updating; the inviting client is used just to create the room.
        val ana = runBlocking { ClientSetup.startSyncService(app, signIn("ana")) }
        val roomId = runBlocking {
            // isDirect with a single invitee makes this a direct chat with the invited account;
            // the returned room id is the one the screen opens.
            signIn("zoe").createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(ana.userId)))
        }
        // Dispatchers.Unconfined runs the repository's coroutines on the calling thread until
        // their first suspension.
        val people = UserRepository(app, ana, AccountApi("https://api.messenger.example"), ProfileRepository(ana.client), CoroutineScope(Dispatchers.Unconfined))
        // Robolectric's package manager must list ComponentActivity before ActivityScenario can
        // launch it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent { RoomScreen(ana, ProfileRepository(ana.client), roomId, onBack = {}, people = people) }
        }
        // Matched as a substring, so only this phrase of the request text has to be present.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("wants to chat", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_request_accept)).performClick()
        // Acceptance is confirmed on the client's own membership, not on the UI; the !! fails the
        // wait if the room is unknown.
        rule.waitUntil(30_000) { ana.client.getRoom(roomId)!!.membership() == Membership.JOINED }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("wants to chat", substring = true).fetchSemanticsNodes().isEmpty() }
    }
}
