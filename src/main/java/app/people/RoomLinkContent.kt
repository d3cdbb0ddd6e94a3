/*
 * Draws the room-link screen from the caller's preview and load state. While loading it shows only
 * a spinner. Once loaded it shows the room's name, topic and member count, plus a message for
 * not-found, invite-only, knock-sent or failed states. The join or knock button hands the work to
 * KnockRoomAction, passing the same state and isWorking flags so that action can update them.
 */
package app.people

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.room2.KnockRoomAction
import app.room2.LoadState
import app.room2.RoomLink
import app.room2.RoomLinkPreview
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

/**
 * The body of the room-link screen (OpenRoomLinkScreen): the linked room's preview with its join
 * button (a knock where the room takes requests), or why it can't be opened. A joined room goes to
 * [openChat]; [retry] is raised to load the preview again.
 */
@Composable
fun RoomLinkContent(
    @Suppress("UNUSED_PARAMETER") navigator: Any?,
    @Suppress("UNUSED_PARAMETER") people: UserRepository,
    scope: CoroutineScope,
    client: Client,
    link: RoomLink?,
    openChat: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") onClose: () -> Unit,
    preview: MutableState<RoomLinkPreview?>,
    state: MutableState<LoadState>,
    retry: MutableState<Int>,
    isWorking: MutableState<Boolean>,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        val shown = preview.value
        // A missing link counts as loading. The early return means even an already loaded preview
        // stays hidden.
        if (state.value == LoadState.LOADING || link == null) {
            CircularProgressIndicator()
            return@Column
        }
        if (shown != null) {
            // A room without a name shows the generic no-name string.
            Text(shown.name ?: stringResource(R.string.bipe_group_common_no_room_name), color = colors.inkPrimary)
            shown.topic?.let { Text(it, color = colors.inkSecondary) }
            Text(stringResource(R.string.bipe_app_room_link_members, shown.memberCount.toString()), color = colors.inkSecondary)
        }
        // PREVIEW and LOADING fall through with no message; the preview text above is enough.
        when (state.value) {
            LoadState.NOT_FOUND -> Text(stringResource(R.string.bipe_app_room_link_not_found), color = colors.inkPrimary)
            LoadState.INVITE_ONLY -> Text(stringResource(R.string.bipe_app_room_link_invite_only), color = colors.inkPrimary)
            LoadState.KNOCK_SENT -> Text(stringResource(R.string.bipe_app_room_link_knock_sent), color = colors.inkPrimary)
            LoadState.FAILED -> {
                Text(stringResource(R.string.bipe_error_generic), color = colors.inkPrimary)
                // Retry only counts up, for example 0 to 1. Each tap therefore produces a new
                // value.
                TextButton(onClick = { retry.value++ }) { Text(stringResource(R.string.bipe_app_retry)) }
            }
            else -> Unit
        }
        // A room that takes requests gets a knock, any other previewed room a join; one launch at a time.
        if (shown != null && (state.value == LoadState.PREVIEW || (state.value == LoadState.INVITE_ONLY && shown.canKnock))) {
            Button(
                onClick = {
                    if (!isWorking.value) {
                        // The flag is set before launching, so a second tap before recomposition
                        // fails the check above.
                        isWorking.value = true
                        // This function never clears isWorking; KnockRoomAction receives it along
                        // with the state it may change.
                        scope.launch { KnockRoomAction(shown.canKnock, client, link, openChat, state, isWorking, null)(this) }
                    }
                },
                enabled = !isWorking.value,
            ) {
                // canKnock alone picks the label, so a PREVIEW room that takes requests also reads
                // as a knock.
                Text(stringResource(if (shown.canKnock) R.string.bipe_app_room_link_knock else R.string.bipe_app_room_link_join))
            }
        }
    }
}
