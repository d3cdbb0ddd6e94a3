/*
 * Shows one room's messages under a settings top bar, with a text field and a send button below.
 * The view model is keyed by the user id joined with the room id, so each account and room pair
 * gets its own RoomTimelineViewModel. Its rows and composer text are collected as state, and the
 * field writes its edits straight back to that composer state.
 */
package app.timeline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.matrix.AccountSession
import app.rooms.RoomsRepository
import app.settings2.SettingsTopBar
import app.ui.LocalAppColors
import chat.bipe.app.R

/** One chat opened from settings (the support chat): its messages, and a line to write in. */
@Composable
fun showChatTimeline(session: AccountSession, rooms: RoomsRepository, roomId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // The factory runs only when no model exists yet for this key, and it is given the application
    // context.
    val model = viewModel(key = session.userId + roomId) { RoomTimelineViewModel(context.applicationContext, session, roomId) }
    val rows = model.timelineRowsState.collectAsState().value
    val text = model.composerTextState.collectAsState().value
    // Computed once per room id; an unknown room or a null display name falls back to the raw id.
    val title = remember(roomId) { rooms.room(roomId)?.displayName() ?: roomId }
    Column(Modifier.fillMaxSize().testTag("chat-timeline")) {
        SettingsTopBar(colors, title, onBack)
        LazyColumn(Modifier.weight(1f)) {
            // Rows without a message are dropped, and message ids serve as keys, so they must be
            // unique within the list.
            items(rows.mapNotNull { it.message }, key = { it.id }) { message ->
                Text(
                    (if (message.isOwn) "" else message.senderName + ": ") + message.body.orEmpty(),
                    Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = colors.inkPrimary,
                )
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            OutlinedTextField(text, { model.composerTextState.value = it }, Modifier.weight(1f).testTag("chat-composer"))
            // Does nothing while the model has no timeline, and blank text keeps the button
            // disabled.
            TextButton(
                onClick = { model.timeline?.let { timeline -> model.sendMessage(text, timeline, null) } },
                enabled = text.isNotBlank(),
            ) { Text(stringResource(R.string.bipe_app_notification_reply)) }
        }
    }
}
