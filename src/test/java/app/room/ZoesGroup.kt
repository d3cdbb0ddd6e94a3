package app.room

import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility

/** Signs [user] in to the app; Zoe, another account of the homeserver, then makes a room with [parameters]. */
fun BipeApplication.zoeInvites(user: String, parameters: CreateRoomParameters): Pair<Client, String> = runBlocking {
    matrixClient.login(DevAccount(user, "secret"))
    val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
    zoe to zoe.createRoom(parameters)
}

/** Zoe's private group "Obra", which [user], signed in to the app, has joined. */
fun BipeApplication.zoesGroupJoinedBy(user: String): Pair<Client, String> =
    zoeInvites(user, CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(user)))
        .also { (_, roomId) -> runBlocking { matrixClient.accounts.value.single().client.joinRoomById(roomId) } }
