package app.agenda

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.links.LinkInfo
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The work notes pane's parts (NotesContent): its notes, send icon and confirm step.
 */

/** One item per note of [notes] (BipeBusinessToolNote), oldest first: its text and when it was written. */
@Suppress("UNUSED_PARAMETER")
fun LazyListScope.notesItems(notes: ArrayList<*>, colors: BipeColors, context: Context, notesState: MutableState<ChatState>) {
    items(notes.filterIsInstance<BipeBusinessToolNote>()) { note ->
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(note.body, color = colors.inkPrimary, style = MaterialTheme.typography.bodyMedium)
            val at = java.time.Instant.ofEpochMilli(note.timestamp)
            Text(FormatUtils.formatInstantDate(at) + " " + FormatUtils.formatInstantTime(at), color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The send button's icon, dimmed while nothing can be sent. */
@Composable
fun SendIcon(colors: BipeColors, enabled: Boolean) {
    Icon(painterResource(R.drawable.phosphor_paper_plane_right), stringResource(R.string.bipe_app_timeline_send), tint = if (enabled) colors.accentInk else colors.inkDisabled)
}

@Composable
fun ConfirmLabel(colors: BipeColors) {
    Text(stringResource(android.R.string.ok), color = colors.accentInk)
}

/**
 * The notes pane's confirm: a writable chat's draft, when not blank, is added to the notes of the chat
 * [roomId] (the business client [viewModel]'s session keeps them; [notesState] takes them) and cleared,
 * then [onDone] runs; a note that can't be sent is said so and the draft stays. [inputState] and
 * [linkInfo] are the pane's hint and link, which it leaves as they are.
 */
@Suppress("UNUSED_PARAMETER")
class ConfirmAction(
    private val inputState: MutableState<String>,
    private val readOnly: Boolean,
    private val viewModel: ProfileNameCache,
    private val linkInfo: LinkInfo,
    private val roomId: String,
    private val scope: CoroutineScope,
    private val notesState: MutableState<ChatState>,
    private val draftState: MutableState<String>,
    private val onDone: () -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val draft = draftState.value
        if (readOnly || draft.isBlank()) return onDone()
        scope.launch {
            val notes = WorkNotesManager(viewModel.session)
            notes.sendNote(roomId, draft)
            notesState.value = notes.state.value
            if (notes.state.value.notesPhase == NotesPhase.FAILED) {
                Toast.makeText(context, R.string.bipe_chat_notes_error, Toast.LENGTH_SHORT).show()
            } else {
                draftState.value = ""
                onDone()
            }
        }
    }
}
