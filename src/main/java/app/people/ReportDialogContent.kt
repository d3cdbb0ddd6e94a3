/*
 * Renders the body of a report dialog inside a Column: a labelled multi-line reason field, a
 * footer, follow-up toggles that depend on the chat kind, an optional error line, and a submit
 * button. Every editable value lives in a MutableState holder supplied by the caller, so this
 * content reads and writes those holders directly and recomposes when they change. The submit
 * handler is a ReportChatSendAction built from the same holders, so it sees whatever was typed or
 * toggled at click time. The button's enabled flag and its label both read isSubmitting, which
 * that action also receives.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button as SnackbarHelper
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField as TextField
import androidx.compose.material3.Text as Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope

/**
 * The caller owns every MutableState here; this class only reads and writes them, so their values
 * outlive recomposition only if the caller remembers them.
 */
class ReportDialogContent(
    val reportInfo: BipeColors,
    val isDm: Boolean,
    val blockTarget: String?,
    val user: AccountSession,
    val roomId: String,
    val scope: CoroutineScope,
    val navigator: UserRepository,
    val onDone: (String) -> Unit,
    val context: Context,
    val reasonText: MutableState<String>,
    val alsoBlock: MutableState<Boolean>,
    val alsoDelete: MutableState<Boolean>,
    val alsoLeave: MutableState<Boolean>,
    val hasError: MutableState<Boolean>,
    val isSubmitting: MutableState<Boolean>,
    val isBusy: MutableState<Boolean>,
) {

    /**
     * Declared as a ColumnScope extension operator, so it is called as this() inside a Column and
     * the children below stack vertically in source order.
     */
    @Composable operator fun ColumnScope.invoke() {
        val bipeColors =
            reportInfo

        Typography(
            text =
                androidx.compose.ui.res.stringResource(chat.bipe.app.R.string.bipe_app_report_reason),
            style = MaterialTheme.typography.labelMedium,
            color = bipeColors.inkSecondary,
        )

        // Each keystroke is written straight into reasonText, and the field shows
        // reasonText.value, so typed text appears only after that write triggers recomposition;
        // minLines 3 keeps the box three lines tall even when empty.
        TextField(
            value =
                reasonText.value,
            placeholder =
                {
                    ReportReasonPlaceholder()
                },
            onValueChange =
                {
                    reasonText.value = it
                },
            modifier =
                Modifier.fillMaxWidth(),
            minLines =
                3,
        )

        // The footer depends only on isDm: bipe_dm_report_footer for direct messages,
        // bipe_app_report_group_footer for any other room.
        Typography(
            text =
                androidx.compose.ui.res.stringResource(
                    if (isDm) {
                        chat
                            .bipe
                            .app
                            .R
                            .string
                            .bipe_dm_report_footer
                    } else {
                        chat
                            .bipe
                            .app
                            .R
                            .string
                            .bipe_app_report_group_footer
                    },
                ),
            style = MaterialTheme.typography.bodySmall,
            color = bipeColors.inkTertiary,
        )

        // Direct messages offer block (only when blockTarget is non-null) and delete; other rooms
        // offer only leave. Toggles that are not shown keep whatever value their holder already
        // has, so alsoLeave is never changed here when isDm is true.
        if (isDm) {
            if (blockTarget != null) {
                ConfirmDialog(
                    setting =
                        androidx.compose
                            .ui
                            .res
                            .stringResource(
                                chat
                                    .bipe
                                    .app
                                    .R
                                    .string
                                    .bipe_app_report_also_block,
                            ),
                    selected =
                        alsoBlock.value,
                    onSelectedChange =
                        {
                            alsoBlock.value =
                                it
                        },
                )
            }

            // Unlike the block toggle, delete is offered for every direct message, including when
            // blockTarget is null.
            ConfirmDialog(
                setting =
                    androidx.compose
                        .ui
                        .res
                        .stringResource(
                            chat
                                .bipe
                                .app
                                .R
                                .string
                                .bipe_app_report_also_delete,
                        ),
                selected =
                    alsoDelete.value,
                onSelectedChange =
                    {
                        alsoDelete.value =
                            it
                    },
            )
        } else {
            ConfirmDialog(
                setting =
                    androidx.compose
                        .ui
                        .res
                        .stringResource(
                            chat
                                .bipe
                                .app
                                .R
                                .string
                                .bipe_app_report_also_leave,
                        ),
                selected =
                    alsoLeave.value,
                onSelectedChange =
                    {
                        alsoLeave.value =
                            it
                    },
            )
        }

        // Shown only while hasError is true; nothing in this content sets it, so it changes only
        // through the send action or the caller.
        if (hasError.value) {
            Typography(
                text =
                    androidx.compose
                        .ui
                        .res
                        .stringResource(
                            chat
                                .bipe
                                .app
                                .R
                                .string
                                .bipe_app_report_chat_error,
                        ),
                color =
                    bipeColors.trustDangerInk,
            )
        }

        // Disabled while isSubmitting is true, which stops a second click from starting another
        // submission while one is running.
        SnackbarHelper(
            onClick =
                remember(user, roomId, scope, isDm, blockTarget, navigator, onDone, context) {
                    // Cached by remember on the plain inputs only; the MutableState holders are
                    // left out of the keys but passed by reference, so the cached action still
                    // reads their current values. A change to any key, for example a different
                    // roomId, builds a new action.
                    ReportChatSendAction(
                        scope,
                        user,
                        roomId,
                        hasError,
                        isSubmitting,
                        isDm,
                        blockTarget,
                        onDone,
                        context,
                        reasonText,
                        alsoBlock,
                        navigator,
                        alsoDelete,
                        alsoLeave,
                        isBusy,
                    )
                },
            modifier =
                Modifier.fillMaxWidth(),
            enabled =
                !isSubmitting.value,
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = bipeColors.trustDangerInk,
                    contentColor = bipeColors.onTrustDanger,
                ),
            content =
                {
                    ReportSubmitLabel(bipeColors, isSubmitting)
                },
        )
    }
}
