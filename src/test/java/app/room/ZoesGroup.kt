package app.room

import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.performClick
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility

/** Signs [user] in to the app (with [password]); Zoe, another account of the homeserver, then makes a room with [parameters]. */
fun BipeApplication.zoeInvites(user: String, parameters: CreateRoomParameters, password: String = "secret"): Pair<Client, String> = runBlocking {
    matrixClient.login(DevAccount(user, password))
    val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
    zoe to zoe.createRoom(parameters)
}

/** Zoe's private group [name], which [user], signed in to the app, has joined. */
fun BipeApplication.zoesGroupJoinedBy(user: String, name: String = "Obra"): Pair<Client, String> =
    zoeInvites(user, CreateRoomParameters(name = name, isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(user)))
        .also { (_, roomId) -> runBlocking { matrixClient.accounts.value.single().client.joinRoomById(roomId) } }

/** Starts the app (MainActivity) and opens the chat [name] from its groups tab. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.openGroupFromTheHome(app: BipeApplication, name: String) {
    org.robolectric.Robolectric.buildActivity(chat.bipe.app.MainActivity::class.java).setup()
    val groups = app.getString(chat.bipe.app.R.string.bipe_tab_groups)
    waitUntil(30_000) { onAllNodes(androidx.compose.ui.test.hasText(groups)).fetchSemanticsNodes().isNotEmpty() }
    onNode(androidx.compose.ui.test.hasText(groups)).performClick()
    waitUntil(30_000) { onAllNodes(androidx.compose.ui.test.hasText(name)).fetchSemanticsNodes().isNotEmpty() }
    onNode(androidx.compose.ui.test.hasText(name)).performClick()
}

/** In an open group, taps the header's second icon without a label (the group menu), then its "Group info" once the menu shows it; waits for the group's details. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.openGroupInfo(app: BipeApplication) {
    val noLabel = androidx.compose.ui.test.hasClickAction() and androidx.compose.ui.test.SemanticsMatcher.keyNotDefined(androidx.compose.ui.semantics.SemanticsProperties.Text) and
        androidx.compose.ui.test.SemanticsMatcher.keyNotDefined(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)
    waitUntil(30_000) { onAllNodes(noLabel).fetchSemanticsNodes().size > 1 }
    onAllNodes(noLabel)[1].performClick()
    val groupInfo = androidx.compose.ui.test.hasText(app.getString(chat.bipe.app.R.string.bipe_room_group_info))
    waitUntil(30_000) { onAllNodes(groupInfo).fetchSemanticsNodes().isNotEmpty() }
    onNode(groupInfo).performClick()
    waitUntil(30_000) { onAllNodes(androidx.compose.ui.test.hasTestTag("group-details")).fetchSemanticsNodes().isNotEmpty() }
}
