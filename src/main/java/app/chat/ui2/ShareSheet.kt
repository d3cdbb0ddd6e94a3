/*
 * Lays out the share sheet from top to bottom: a header with close and title, a search field, an
 * optional notice, the list of target chats and, unless only picking, a message row with a send
 * button. The caller owns every MutableState passed in. The sheet writes query and message itself,
 * while the list (ShareListContent) and sendShare read and change the shared selected, sending,
 * error and highlighted holders. Leaving goes through onFinish with a room id, or null when
 * closed.
 */
package app.chat.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.dalbera.ui.AppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Timeline

@Composable
internal fun ShareSheetContent(
    query: MutableState<String>,
    shareState: PendingShare,
    colors: AppColors,
    targets: List<ChatSummary>,
    selected: MutableState<ChatSummary?>,
    mediaResolver: ProfileRepository,
    pickOnly: Boolean,
    scope: CoroutineScope,
    client: RoomListStore,
    onFinish: (String?) -> Unit,
    sending: MutableState<Boolean>,
    error: MutableState<Boolean>,
    highlighted: MutableState<Pair<String, Timeline>?>,
    message: MutableState<String>
) {
    // System-bar and IME padding keep the header clear of the status bar and lift the message row
    // above the keyboard.
    Column(
        Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars).imePadding()
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Closing passes null, so PendingShareHost deletes the share's files and clears it
            // without opening any chat.
            IconButton(onClick = { onFinish(null) }) {
                ShareCloseIcon(colors)
            }
            Text(
                stringResource(R.string.bipe_share_title),
                color = colors.inkPrimary,
                style = MaterialTheme.typography.titleMedium
            )
        }
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = ShareComposables.searchPlaceholder,
            singleLine = true
        )
        // The too-many notice is only a note: it hides nothing and does not disable the list or
        // the send button.
        if (shareState.droppedOverLimit) {
            Text(
                stringResource(R.string.bipe_share_too_many),
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = colors.inkSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // weight(1f) gives the list whatever height the header, search field and message row
        // leave, which keeps the message row at the bottom.
        LazyColumn(
            Modifier.weight(1f),
            content = ShareListContent(
                targets, colors, query, selected, mediaResolver, pickOnly, scope, client, sending, error,
                highlighted
            )
        )
        // Only outside pick-only mode can sendShare be reached from this sheet.
        if (!pickOnly) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // The field is locked while sending, so the text cannot change until the send
                // finishes.
                OutlinedTextField(
                    value = message.value,
                    onValueChange = { message.value = it },
                    modifier = Modifier.weight(1f),
                    enabled = !sending.value,
                    placeholder = ShareComposables.messagePlaceholder,
                    maxLines = 6
                )
                Spacer(Modifier.width(8.dp))
                // A send needs a picked room, non-blank text and no send in progress. For example,
                // a picked room with message "   " gives false, which greys the button with
                // inkDisabled and disables it.
                val canSend = selected.value != null && !message.value.isBlank() && !sending.value
                IconButton(
                    onClick = { sendShare(scope, selected, message, sending, onFinish, client, error) },
                    modifier = Modifier.background(if (canSend) colors.accentFill else colors.inkDisabled, CircleShape),
                    enabled = canSend
                ) {
                    // While sending is true, the icon slot shows a spinner instead of the paper
                    // plane.
                    ShareSendIcon(colors, canSend, sending)
                }
            }
        }
    }
}
