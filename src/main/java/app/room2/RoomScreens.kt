/*
 * Builds the room screen and a "+" menu for starting a group or an invite. RoomScreen owns the UI
 * state for attachments, the picker, the info panel, the active room, a pending room link and
 * search. It passes that state, plus a RoomScreenActions bundle of setters, down to RoomContent.
 * Effects keyed on the session and the initial unread count refresh sync, unread counts, the
 * badge, notifications and the profile. RoomScreen also provides the AccountApi through
 * LocalRoomNavigator.
 */
package app.room2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.room.RoomContent
import chat.bipe.app.R

/** Account API made available to the composables inside a room screen. */
val LocalRoomNavigator = staticCompositionLocalOf<AccountApi> {
    // Reading LocalRoomNavigator outside a provider throws IllegalStateException. RoomScreen
    // provides it around RoomContent.
    error("No AccountApi provided")
}

@Composable
fun NewChatMenu(
    onCreateGroup: () -> Unit,
    onInvite: () -> Unit,
) {
    // The open flag uses remember and not rememberSaveable, so it resets when the activity is
    // recreated. Each item closes the menu before calling its callback.
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(
            onClick = { expanded = true },
            modifier = Modifier.padding(end = 4.dp),
        ) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_app_new_group)) },
                onClick = {
                    expanded = false
                    onCreateGroup()
                },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.bipe_app_invite)) },
                onClick = {
                    expanded = false
                    onInvite()
                },
            )
        }
    }
}

@Composable
fun RoomScreen(
    session: AccountSession,
    api: AccountApi,
    media: ProfileRepository,
    roomId: String?,
    initialUnreadCount: Int,
    onOpenRoom: (String) -> Unit,
    onClose: (() -> Unit)?,
) {
    val context = LocalContext.current
    // This flag survives recreation through rememberSaveable. The attachments on the next line use
    // plain remember and are lost on recreation.
    var attachmentPickerOpen by rememberSaveable { mutableStateOf(false) }
    var attachments by remember { mutableStateOf(emptyList<AttachedFile>()) }
    // These three values are keyed on session.userId, so switching accounts resets them to null.
    var infoRoomId by rememberSaveable(session.userId) { mutableStateOf<String?>(null) }
    var activeRoomId by rememberSaveable(session.userId) { mutableStateOf<String?>(null) }
    var pendingRoomLink by rememberSaveable(session.userId) { mutableStateOf<String?>(null) }
    var searchOpen by rememberSaveable { mutableStateOf(false) }

    // syncRoomList runs once per session. The four effects below also rerun whenever
    // initialUnreadCount changes. Each runs in its own coroutine, so a slow one does not delay the
    // others.
    LaunchedEffect(session) { syncRoomList(context, session) }
    LaunchedEffect(session, initialUnreadCount) { session.refreshUnreadCounts() }
    LaunchedEffect(session, initialUnreadCount) { updateAppBadge(context, session) }
    LaunchedEffect(session, initialUnreadCount) { cancelReadNotifications(context, session) }
    LaunchedEffect(session, initialUnreadCount) { refreshProfile(context, session, api) }

    // A room link waiting for the user's confirmation before it is opened.
    pendingRoomLink?.let { link ->
        JoinRoomDialog(
            session,
            link,
            { pendingRoomLink = null },
            {
                pendingRoomLink = null
                // The pending link is cleared first so the dialog closes. Navigation is skipped
                // when the link string equals the currently shown roomId.
                if (link != roomId) onOpenRoom(link)
            },
        )
    }

    // The lambdas are passed by position, so their order must match the RoomScreenActions
    // parameters. The second sets activeRoomId to the current roomId, and the last sets it to the
    // id it is given.
    val actions = RoomScreenActions(
        { attachmentPickerOpen = true },
        { activeRoomId = roomId },
        { pendingRoomLink = it },
        { searchOpen = !searchOpen },
        { files ->
            attachments = files
            // Picking files replaces the whole attachment list instead of appending to it, then
            // closes the picker.
            attachmentPickerOpen = false
        },
        { infoRoomId = it },
        { activeRoomId = it },
    )
    // Every composable under RoomContent can read the api through LocalRoomNavigator without it
    // being passed explicitly.
    CompositionLocalProvider(
        LocalRoomNavigator provides api,
    ) {
        RoomContent(
            session,
            api,
            media,
            searchOpen,
            onOpenRoom,
            attachmentPickerOpen,
            infoRoomId,
            activeRoomId,
            onClose,
            actions,
            attachments,
        )
    }
}
