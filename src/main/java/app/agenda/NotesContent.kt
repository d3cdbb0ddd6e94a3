/*
 * Composables for the work notes screen and its confirm button. NotesContent stacks a title row
 * with a close button, a hint built from the input text, and a body. The body shows a spinner
 * while notes load, an empty message, or the note list. Below it come an error line when loading
 * failed and a draft field with a send button. Sending clears the draft and launches sendNote in
 * the given scope. ConfirmButton uses a remembered ConfirmAction as its click handler.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.links.LinkInfo
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ConfirmButton(
    scope: CoroutineScope,
    onDone: () -> Unit,
    context: Context,
    readOnly: Boolean,
    viewModel: ProfileNameCache,
    linkInfo: LinkInfo,
    roomId: String,
    inputState: MutableState<String>,
    notesState: MutableState<ChatState>,
    draftState: MutableState<String>,
    colors: BipeColors,
) {
  // The action is rebuilt only when one of these keys changes; the three state holders are not
  // keys, so the remembered action keeps the holders it was first built with.
  val onClick = remember(scope, onDone, context, readOnly, viewModel, linkInfo, roomId) {
    ConfirmAction(
        inputState, readOnly, viewModel, linkInfo, roomId, scope, notesState, draftState, onDone, context)
  }
  TextButton(onClick = onClick) { ConfirmLabel(colors = colors) }
}

@Composable
fun NotesContent(
    colors: BipeColors,
    onDismiss: () -> Unit,
    inputState: MutableState<String>,
    notes: ArrayList<*>,
    notesState: MutableState<ChatState>,
    context: Context,
    draftState: MutableState<String>,
    readOnly: Boolean,
    scope: CoroutineScope,
    viewModel: WorkNotesManager,
    roomId: String,
) {
  // safeDrawing insets keep the column clear of system bars, cutouts and the keyboard; the test
  // tag lets UI tests find the screen.
  Column(
      modifier =
          Modifier.fillMaxSize()
              .background(colors.surfaceBase)
              .windowInsetsPadding(WindowInsets.safeDrawing)
              .imePadding()
              .testTag("work-notes")) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically) {
              // weight(1f) gives the title the row's spare width, which pushes the close button to
              // the end.
              Text(
                  text = stringResource(R.string.bipe_chat_notes_title),
                  modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                  color = colors.inkPrimary,
                  style = MaterialTheme.typography.headlineSmall)
              TextButton(onClick = onDismiss, content = AgendaComposables.notesCloseContent)
            }
        // The hint formats the current input text into its string, so it updates whenever
        // inputState changes.
        Text(
            text = stringResource(R.string.bipe_chat_notes_hint, inputState.value),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colors.inkSecondary,
            style = MaterialTheme.typography.bodySmall)
        // weight(1f) gives the body all the height left between the header and the draft row.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
          // Loading takes priority: while the phase is LOADING, the spinner shows even if notes
          // already holds items.
          val isLoading = notesState.value.notesPhase == NotesPhase.LOADING
          if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
          } else if (notes.isEmpty()) {
            Text(
                text = stringResource(R.string.bipe_chat_notes_empty),
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                color = colors.inkSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium)
          } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
              notesItems(notes, colors, context, notesState)
            }
          }
        }
        // The error line sits outside the box, so on FAILED it appears under whatever the box
        // shows, either the empty message or notes already listed.
        if (notesState.value.notesPhase == NotesPhase.FAILED) {
          Text(
              text = stringResource(R.string.bipe_chat_notes_error),
              modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
              color = colors.trustDangerInk,
              style = MaterialTheme.typography.bodySmall)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically) {
              // maxLines = 6 lets the field grow to six lines, after which it scrolls.
              OutlinedTextField(
                  value = draftState.value,
                  onValueChange = { draftState.value = it },
                  modifier = Modifier.weight(1f),
                  placeholder = AgendaComposables.notesPlaceholder,
                  maxLines = 6)
              val draft = draftState.value
              // Sending needs non-blank text and a writable screen, so a whitespace-only draft or
              // read-only mode keeps the button disabled.
              val canSend = draft.isNotBlank() && !readOnly
              // The draft is read when clicked, and the field is cleared for the next note.
              IconButton(
                  onClick = {
                    val body = draftState.value
                    draftState.value = ""
                    scope.launch { viewModel.sendNote(roomId = roomId, text = body) }
                  },
                  enabled = canSend,
              ) {
                // The icon gets the same flag, so its look follows the button's enabled state.
                SendIcon(colors = colors, enabled = canSend)
              }
            }
      }
}
