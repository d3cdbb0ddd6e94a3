/*
 * Runs the sticker picker end to end under Robolectric: accounts sign in to a test Matrix
 * homeserver, sticker data is written as account data or room state, and MainActivity is driven
 * through Compose semantics. openThePicker is the setup shared by three tests. It writes the
 * account's own pack, sticker rooms and recents before the activity starts, so the picker reads
 * them when it first opens. Results are checked both on screen and in account data, which is
 * polled until the app's writes arrive. The last test opens MainActivity with a view intent
 * carrying a pack link.
 */
package app.sticker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import java.io.File
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/**
 * From a group's "+": the picker lists the account's own pack and the packs of its sticker rooms, a sticker is made a favourite, and a tapped sticker is
 * sent and becomes a recent one; a picked image is imported into the own pack. A sticker pack's link opened from outside shows the pack, and adding it puts its room in the account's sticker rooms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class StickerPickerTest {
    /**
     * The content comes from MainActivity, built by Robolectric; the rule only queries and waits.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /** Signs [user] in with [ownPack] as its own sticker pack (and [recents] as its recent stickers), in a group [group] of zoe's, and opens the group's sticker picker from MainActivity. */
    private fun openThePicker(user: String, group: String, ownPack: String?, emoteRooms: String? = null, recents: String? = null): Pair<Client, Activity> {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val client = runBlocking {
            // Signs in through the app's own matrixClient so that MainActivity finds the account;
            // the single() call below requires it to be the only one.
            app.matrixClient.login(DevAccount(user, "secret"))
            val me = app.matrixClient.accounts.value.single().client
            // Each account data key is written only when it is given.
            ownPack?.let { me.setAccountData("im.ponies.user_emotes", it) }
            emoteRooms?.let { me.setAccountData("im.ponies.emote_rooms", it) }
            recents?.let { me.setAccountData("chat.bipe.sticker_recents", it) }
            // A second account, built directly with ClientBuilder, creates the group and invites
            // the user. The user then joins it by id, so the group is listed in the groups tab.
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = group, isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(user)))
            me.joinRoomById(roomId)
            me
        }
        // setup() takes the activity through create, start and resume, so its Compose content is
        // there for the rule.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val groups = app.getString(R.string.bipe_tab_groups)
        // Before each tap the test waits for its target text, because the screens load
        // asynchronously.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(group).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(group).performClick()
        // The "+" is matched by its literal text, while the stickers entry is matched by its
        // resource string.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("+").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_action_stickers)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_action_stickers)).performClick()
        return client to activity
    }

    @Test
    fun aStickerOfTheOwnPackIsMadeAFavouriteSentAndKeptAsRecent() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // The public pack room is created before the picker opens, so its pack already exists when
        // the sticker rooms are first read.
        val packRoom = runBlocking {
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Bichos", isEncrypted = false, visibility = RoomVisibility.Public, preset = RoomPreset.PUBLIC_CHAT))
            // The pack is a room state event with state key bichos; the emote rooms data passed
            // below points at this room and key.
            zoe.getRoom(roomId)!!.sendStateEventRaw("im.ponies.room_emotes", "bichos", """{"pack":{"display_name":"Bichos"},"images":{"au":{"url":"mxc://matrix.test.example/au","body":"au"}}}""")
            roomId
        }
        // Own pack Gil holds one sticker, oi. The emote rooms JSON maps the pack room's id to its
        // bichos state key. Only the client is kept from the pair.
        val (client) = openThePicker("@gil:matrix.test.example", "Pedal", """{"pack":{"display_name":"Gil"},"images":{"oi":{"url":"mxc://matrix.test.example/oi","body":"oi"}}}""", """{"rooms":{"$packRoom":{"bichos":{}}}}""")
        // Pack names are matched as text, stickers by content description.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Gil").fetchSemanticsNodes().isNotEmpty() }
        // The packs of the account's sticker rooms are offered too.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("au").fetchSemanticsNodes().isNotEmpty() }
        // A long press opens the sticker's tags, where it is made a favourite.
        rule.onNodeWithContentDescription("oi").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_sticker_favourite_add)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_sticker_favourite_add)).performClick()
        // Favouriting writes the favourites account data; the poll reads it back until its JSON
        // holds the shortcode.
        rule.waitUntil(30_000) { runBlocking { client.accountData("chat.bipe.sticker_favourites") }.orEmpty().contains("\"shortcode\":\"oi\"") }
        // oi may now match more than one node, so the first one is taken; onNode would throw on
        // several matches.
        rule.onAllNodesWithContentDescription("oi")[0].performClick()
        // The node tagged sticker-picker disappears when the tap sends the sticker and closes the
        // picker.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("sticker-picker").fetchSemanticsNodes().isEmpty() }
        // The sent sticker shows in the room.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_app_media_sticker)).fetchSemanticsNodes().isNotEmpty() }
        // The recent is checked in account data, not on screen.
        awaitOnMainLooper("the sticker kept as recent") { runBlocking { client.accountData("chat.bipe.sticker_recents") }.orEmpty().contains("\"shortcode\":\"oi\"") }
    }

    @Test
    fun aStickerSentWithThirtyRecentsKeptBecomesARecentOne() {
        // Thirty recent stickers already, the last of them the own pack's "ola".
        val earlier = (0 until 29).joinToString(",") { """{"pack":"user","shortcode":"old$it"}""" }
        // Own pack with oi and ola. Passing recents by name leaves emoteRooms null, so there are
        // no sticker rooms.
        val (client) = openThePicker(
            "@rui:matrix.test.example", "Feira",
            """{"pack":{"display_name":"Rui"},"images":{"oi":{"url":"mxc://matrix.test.example/oi","body":"oi"},"ola":{"url":"mxc://matrix.test.example/ola","body":"ola"}}}""",
            recents = """{"stickers":[$earlier,{"pack":"user","shortcode":"ola"}]}""",
        )
        // "ola" shows twice once the recents are read: among them and in the pack.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("ola").fetchSemanticsNodes().size == 2 }
        // oi is not yet a recent, so it matches a single node.
        rule.onNodeWithContentDescription("oi").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("sticker-picker").fetchSemanticsNodes().isEmpty() }
        // The sent sticker must join the recents even though the list already holds 30 entries.
        awaitOnMainLooper("the sent sticker kept as recent") { runBlocking { client.accountData("chat.bipe.sticker_recents") }.orEmpty().contains("\"shortcode\":\"oi\"") }
    }

    @Test
    fun aPickedImageIsImportedIntoTheOwnPack() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // With no own pack, the picker opens on its empty state, which offers the import.
        val (client, activity) = openThePicker("@iara:matrix.test.example", "Cordel", null)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_stickers_empty_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_stickers_import_pack)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_stickers_import_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_stickers_import_action)).performClick()
        // The document picker answers with a one-pixel PNG.
        val image = File(app.cacheDir, "miau.png").apply { writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")) }
        // Robolectric records the activity started for result instead of running it; its intent is
        // used to answer the request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Delivers RESULT_OK with the image URI to the request that the app made.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The plural with count 1 matches the message shown for one imported image.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.resources.getQuantityString(R.plurals.bipe_stickers_imported, 1, 1)).fetchSemanticsNodes().isNotEmpty() }
        // The pack must exist (!!) and hold an mxc URL on the test homeserver, so the image was
        // uploaded and added to it.
        val pack = runBlocking { client.accountData("im.ponies.user_emotes") }!!
        assertTrue(pack.contains("mxc://matrix.test.example/"))
    }

    @Test
    fun aStickerPackLinkOpenedFromOutsideShowsThePackAndAddsIt() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val roomId = runBlocking {
            // Only sign-in happens here; the link alone brings up the pack.
            app.matrixClient.login(DevAccount("@tuca:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Gatos", isEncrypted = false, visibility = RoomVisibility.Public, preset = RoomPreset.PUBLIC_CHAT))
            // This pack uses an empty state key, unlike the first test's.
            zoe.getRoom(roomId)!!.sendStateEventRaw("im.ponies.room_emotes", "", """{"pack":{"display_name":"Gatos"},"images":{"miau":{"url":"mxc://matrix.test.example/miau","body":"miau"}}}""")
            roomId
        }
        // The VIEW intent carries the pack link with the room id at its end; setup() delivers the
        // intent at launch.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/s/$roomId"))).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("miau").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Gatos").assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_sticker_pack_add)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_sticker_pack_added)).fetchSemanticsNodes().isNotEmpty() }
        val tuca = app.matrixClient.accounts.value.single().client
        // Adding the pack stores its room id in the emote rooms account data.
        assertTrue(runBlocking { tuca.accountData("im.ponies.emote_rooms") }!!.contains(roomId))
        // Closes the pack view.
        rule.onNodeWithText(app.getString(R.string.bipe_app_close)).performClick()
    }
}
