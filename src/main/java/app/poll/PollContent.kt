/*
 * Renders the full-screen editor for creating or editing a poll. All editable state lives in
 * MutableState and SnapshotStateList holders that the caller passes in, so each input writes
 * straight into those holders and the page recomposes. The top bar's PollTopBarContent receives
 * the question, hidesResults, isSubmitting and hasSendError holders too. isSubmitting gates the
 * whole page: while it is true, every field, button and switch is disabled, back is withheld and
 * the top bar shows a spinner.
 */
package app.poll

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.timeline.RoomTimelineViewModel
import app.room2.GroupTopBar
import app.ui.components.SectionFooter
import app.ui.icons.AppIcon
import app.ui.theme.AppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

// Create/edit poll page: top bar with save action, then the scrollable editor.
class PollContent(
    val pollData: PollData?,                           // null = create, non-null = edit
    val onBack: () -> Unit,
    val isSubmitting: MutableState<Boolean>,
    val colors: AppColors,
    val pollSession: RoomTimelineViewModel?,
    val roomContext: CoroutineScope,
    val options: ArrayList<String>,
    val isEnabled: Boolean,
    val hasSendError: MutableState<Boolean>,
    val question: MutableState<String>,
    val hidesResults: MutableState<Boolean>,
    val optionInputs: SnapshotStateList<String>,
) {
    /**
     * Reads isSubmitting, question, optionInputs, hidesResults and hasSendError during
     * composition, so a change to any of them recomposes the page.
     */
    @Composable
    fun Content() {
        // systemBarsPadding and imePadding keep the editor clear of the system bars and the
        // on-screen keyboard, and fillMaxSize lets the weighted scroll area take the height left
        // under the top bar.
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
            // The title switches between the create and edit strings depending on whether pollData
            // is null.
            GroupTopBar(
                stringResource(if (pollData == null) R.string.bipe_app_poll_create_title else R.string.bipe_poll_edit),
                // Back is disabled while a submission is running.
                if (!isSubmitting.value) onBack else null,
                AppIcon.X,
            ) {
                // The trailing top-bar content gets the same question, hidesResults, isSubmitting
                // and hasSendError holders that this editor writes to.
                PollTopBarContent(colors, pollSession, roomContext, pollData, options, onBack, isEnabled, isSubmitting, hasSendError, question, hidesResults).Content()
            }
            // Scrollable editor: question, answers, results toggle and send error.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                TextField(
                    value = question.value,
                    onValueChange = { question.value = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    enabled = !isSubmitting.value,
                    label = { Text(stringResource(R.string.poll_question_label)) },
                    placeholder = { Text(stringResource(R.string.poll_question_placeholder)) },
                )

                // Adds one row per answer entry, and each row's index serves as its label number
                // and as the position for writing back or removing.
                optionInputs.forEachIndexed { index, option ->
                    Row(
                        modifier = Modifier.padding(start = 16.dp, end = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Labels count from 1, so the entry at index 0 is shown as option 1.
                        TextField(
                            value = option,
                            onValueChange = { optionInputs[index] = it },
                            modifier = Modifier.weight(1f).padding(vertical = 4.dp),
                            enabled = !isSubmitting.value,
                            label = { Text(stringResource(R.string.poll_option_label, index + 1)) },
                            singleLine = true,
                        )
                        // The remove button appears only while more than two entries exist, so
                        // removing through it never leaves fewer than two rows.
                        if (optionInputs.size > 2) {
                            // Removing shifts every later entry up one place, and their labels and
                            // indices follow on the next composition.
                            IconButton(onClick = { optionInputs.removeAt(index) }, enabled = !isSubmitting.value) {
                                Icon(Icons.Default.Close, contentDescription = null, tint = colors.inkPrimary)
                            }
                        }
                    }
                }

                // The add button is hidden once the list holds 20 or more entries.
                if (optionInputs.size < 20) {
                    // Each composition builds a new ListAdder bound to optionInputs and 0, and its
                    // invoke serves as the click handler.
                    TextButton(
                        onClick = ListAdder(optionInputs, 0)::invoke,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        enabled = !isSubmitting.value,
                    ) {
                        Text(stringResource(R.string.poll_add_option))
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(R.string.bipe_app_poll_hide_results),
                        modifier = Modifier.weight(1f),
                        color = colors.inkPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // The switch writes straight into hidesResults, the same holder the top bar
                    // receives.
                    Switch(checked = hidesResults.value, onCheckedChange = { `value` -> hidesResults.value = `value` }, enabled = !isSubmitting.value)
                }

                // This footer is always shown, whatever state the switch is in.
                SectionFooter(stringResource(R.string.bipe_app_poll_hide_results_footer))

                // The error footer appears only while hasSendError is true and is drawn in the
                // danger ink colour.
                if (hasSendError.value) {
                    SectionFooter(stringResource(R.string.bipe_app_poll_send_error), colors.trustDangerInk)
                }
            }
        }
    }
}
