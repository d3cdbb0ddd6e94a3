/*
 * Decides whether any current security issue is a lost verification and gives that flag to
 * VerificationLostHost, along with the full timeline screen as its content. Every other parameter
 * is passed on to TimelineScreenContent unchanged and in order.
 */
package app.timeline

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.avatar.AvatarLoader

@Composable
internal fun VerificationLostContent(
    securityState: State<SecurityState>,
    host: TimelineHost,
    avatarLoader: AvatarLoader,
    composerState: MutableState<*>,
    view: View,
    context: Context,
    roomInfoState: State<*>,
    timelineState: State<*>,
    sheetState: MutableState<*>,
    readOnly: Boolean,
    onBack: () -> Unit,
    replyState: MutableState<*>,
    editState: MutableState<*>,
    menuState: MutableState<*>,
    dialogState: MutableState<*>,
) {
    // any returns false for an empty issue list, so with no issues the flag is false. One matching
    // issue is enough to make it true.
    val verificationLost = securityState.value.issues.any { it.kind == SecurityIssueKind.VERIFICATION_LOST }
    VerificationLostHost(verificationLost) {
        TimelineScreenContent(
            host, avatarLoader, composerState, view, context, roomInfoState, timelineState,
            sheetState, readOnly, onBack, replyState, editState, menuState, dialogState,
        )
    }
}
