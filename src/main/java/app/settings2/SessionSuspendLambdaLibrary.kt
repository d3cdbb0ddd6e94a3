// Library bodies that R8 merged into SessionSuspendLambda, moved out unchanged; the libraries are built:
// material3 1.3.2's AnchoredDraggableKt.restartable (kind 1, private in the jar), and compose
// foundation 1.9's text context menu: the floating toolbar's session (kind 20) and the dropdown
// menu's session (else). Not compiled.
package app.settings2

import android.os.Looper
import android.view.ActionMode
import androidx.compose.runtime.MutableState
import app.account2.PendingSignup
import app.api.model.AccountApi
import app.room2.RoomInvite
import app.api.model.SignupCredentials
import app.api.model.SignupResponse
import app.api.model.SignupResumeRequest
import app.calls.QueuedCall
import app.common.BlockstoreHandle
import app.common.ShowToolbarRunnable
import app.invites2.InvitesViewModel
import app.matrix.AccountManager
import app.menu.MenuHost
import app.menu.MenuRequest
import app.queue.QueuedClient
import app.queue.QueuedRequest
import app.queue.RequestQueue
import app.recovery.RecoveryTokenStore
import app.toolbar.TextToolbarController
import app.toolbar.ToolbarAction
import app.toolbar.ToolbarActionModeCallback
import app.toolbar.ToolbarCallbacks
import app.toolbar.ToolbarResult
import app.ui.ObservedStateReader
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import java.security.MessageDigest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.await
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Session

/**
 * Picks its body by kind: 1, 20, or any other value. Kind 20 and the else branch suspend until
 * their request ends, and every path returns Unit.
 */
internal suspend fun SessionSuspendLambda.libraryInvoke(): Any? = when (kind) {
        1 -> {
            // first is given to both the reader and the collector; second goes only to the
            // collector.
            androidx.compose.material3.internal.a_2.a(
                ObservedStateReader(first, 0),
                ObservedStateCollector(second, first, null, 16),
            )
            Unit
        }
        20 -> {
            val controller = first as TextToolbarController
            val session = controller.session
            val view = controller.view
            val result = ToolbarResult()
            var callbacks = ToolbarCallbacks(
                result,
                ToolbarAction(controller, second, 0),
                ToolbarAction(controller, second, 1),
                view,
            )
            // An optional transform may replace the callbacks; a null result keeps the ones built
            // above.
            val transform = controller.callbacksTransform
            if (transform != null) {
                val transformed = transform(callbacks)
                if (transformed != null) {
                    callbacks = transformed
                }
            }
            // A view with no handler is compared against null, so a thread that has a looper takes
            // the posting branch.
            if (Looper.myLooper() != view.handler?.looper) {
                // Not on the view's thread: show the toolbar from there
                var pending = controller.pendingShow
                // The runnable is made once and kept on the controller, so the finally block can
                // remove exactly the one that was posted.
                if (pending == null) {
                    pending = ShowToolbarRunnable(controller, callbacks, result, 19)
                    controller.pendingShow = pending
                }
                view.post(pending)
            } else {
                // If the view starts no action mode, the lambda returns here, before the wait and
                // its cleanup.
                val mode = view.startActionMode(ToolbarActionModeCallback(callbacks), ActionMode.TYPE_FLOATING)
                    ?: return Unit
                controller.actionMode = mode
            }
            try {
                // Suspends until the toolbar completes result.done. Cancelling the coroutine also
                // lands in finally.
                result.done.await()
            } finally {
                // Cleanup ends the session, closes any shown mode and drops a still-queued show,
                // so the toolbar cannot open after the session has ended.
                session.end()
                controller.actionMode?.finish()
                val pending = controller.pendingShow
                if (pending != null) {
                    view.removeCallbacks(pending)
                }
                controller.actionMode = null
            }
            Unit
        }
        else -> {
            val request = second as MenuRequest
            val active = (first as MenuHost).activeRequest
            try {
                // Putting the request into the host's state is what shows the menu. Clearing it in
                // finally hides the menu whether dismissal or cancellation ended the wait.
                active.value = request
                request.dismissed.await()
            } finally {
                active.value = null
            }
            Unit
        }
}
