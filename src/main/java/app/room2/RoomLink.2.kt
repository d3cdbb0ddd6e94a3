/*
 * Resolves a room link either to a jump into an already joined room or to a preview with a load
 * state, and shows that preview inside a screen scaffold. The composable holds the load state, the
 * preview, a working flag and a retry counter, and hands all of them to RoomLinkContent. Each
 * change of the retry counter reruns the effect that calls loadRoomPreview and writes its results
 * back. A joined room is opened through openChat and not previewed.
 */
package app.room2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.navigation.LocalChatNavigator
import app.people.UserRepository as PeopleState
import app.people.RoomLinkContent
import app.people.ScreenScaffold
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ErrorKind
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomType

/** Previews or opens the room that a link points to. */
@Composable
fun OpenRoomLinkScreen(
    people: PeopleState,
    link: RoomLink?,
    openChat: (String) -> Unit,
    onClose: () -> Unit,
) {
    val navigator = LocalChatNavigator.current
    val client = people.session.client
    val scope = rememberCoroutineScope()
    val state = remember { mutableStateOf(LoadState.LOADING) }
    val preview = remember { mutableStateOf<RoomLinkPreview?>(null) }
    val isWorking = remember { mutableStateOf(false) }
    // Any change to this counter restarts the LaunchedEffect keyed on it, so incrementing it
    // reloads the preview.
    val retry = remember { mutableStateOf(0) }
    LaunchedEffect(retry.value) {
        // With a null link the effect returns before writing anything, so the state stays LOADING.
        val (roomId, loaded, loadState) = loadRoomPreview(client, link ?: return@LaunchedEffect)
        state.value = loadState
        preview.value = loaded
        // Only a joined room yields an id. State and preview are written before openChat is
        // called.
        roomId?.let(openChat)
    }
    val title = stringResource(R.string.bipe_app_room_link_opening)
    ScreenScaffold(title, "room-link-open", onClose) {
        RoomLinkContent(
            navigator,
            people,
            scope,
            client,
            link,
            openChat,
            onClose,
            preview,
            state,
            retry,
            isWorking,
        )
    }
}

/** Resolves a link to the id of an already joined room, or to a preview and the state to show. */
suspend fun loadRoomPreview(client: Client, link: RoomLink): Triple<String?, RoomLinkPreview?, LoadState> {
    // Only room ids are checked against locally known rooms first, so a joined room opens without
    // a network preview. Errors from getRoom or roomInfo are swallowed and fall through to the
    // preview request.
    if (!link.isAlias) {
        val owner = runCatching { client.getRoom(link.idOrAlias) }.getOrNull()
        if (owner != null && runCatching { owner.roomInfo().membership }.getOrNull() == Membership.JOINED) {
            return Triple(owner.id(), null, LoadState.PREVIEW)
        }
    }
    val info = try {
        val preview = if (link.isAlias) {
            client.getRoomPreviewFromRoomAlias(link.idOrAlias)
        } else {
            client.getRoomPreviewFromRoomId(link.idOrAlias, link.via)
        }
        preview.info()
    } catch (cause: ClientException) {
        // Only a Matrix API error of kind NotFound maps to NOT_FOUND. Any other ClientException
        // gives FAILED. Exceptions of other types are not caught here.
        val notFound = (cause as? ClientException.MatrixApi)?.kind == ErrorKind.NotFound
        return Triple(null, null, if (notFound) LoadState.NOT_FOUND else LoadState.FAILED)
    }
    return when {
        info.membership == Membership.JOINED -> Triple(info.roomId, null, LoadState.PREVIEW)
        // Spaces are reported as NOT_FOUND and are not previewed.
        info.roomType is RoomType.Space -> Triple(null, null, LoadState.NOT_FOUND)
        else -> {
            // Blank names and topics become null. canKnock is true for both the Knock and
            // KnockRestricted join rules.
            val createPreviewButton = RoomLinkPreview(
                name = info.name?.takeIf { it.isNotBlank() },
                avatarUrl = info.avatarUrl,
                topic = info.topic?.takeIf { it.isNotBlank() },
                memberCount = info.numJoinedMembers.toLong(),
                canKnock = info.joinRule is JoinRule.Knock || info.joinRule is JoinRule.KnockRestricted,
            )
            // Invite and Private rooms still return a preview but with INVITE_ONLY. For example, a
            // Knock room gives canKnock true and the state PREVIEW.
            val state = if (info.joinRule is JoinRule.Invite || info.joinRule is JoinRule.Private) {
                LoadState.INVITE_ONLY
            } else {
                LoadState.PREVIEW
            }
            Triple(null, createPreviewButton, state)
        }
    }
}
