package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.camera.ServiceBridge
import app.settings2.ConfirmActionDialog
import app.settings2.DeletionIdle
import app.settings2.DeletionPhase
import kotlinx.coroutines.CompletableDeferred

/** The check dialog that rememberCheckFlow shows: its PIN passes or the owner cancels, and [waiting] gets the answer. */
class CheckDialogContent(
    private val title: String,
    private val reason: String,
    private val promptTarget: ServiceBridge,
    private val check: State<suspend (String) -> Boolean>,
    private val waiting: CompletableDeferred<Boolean>,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ConfirmActionDialog(title, reason, promptTarget, { pin -> check.value(pin) }, { waiting.complete(true) }, { waiting.complete(false) }, composer, 0)
    }
}

/** Closes the deletion dialog; it opens again at its first step. */
class DismissAndReset(private val onDismiss: () -> Unit, private val step: MutableState<DeletionPhase>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        step.value = DeletionIdle
        onDismiss()
    }
}

/** The forgotten PIN's dialog closed: the check dialog takes its PIN again. */
class ReauthDone(private val reauth: MutableState<Boolean>, private val failed: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        reauth.value = false
        failed.value = false
    }
}
