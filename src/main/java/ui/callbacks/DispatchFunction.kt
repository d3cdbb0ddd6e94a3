/*
 * One single-argument function class whose branch is picked by kind: captured is the value the
 * branch closes over, and obj is the call's argument. Kinds 2, 4 and 12 start work on a
 * controller's scope and return an object that the branch builds for disposal. Kind 6 turns a
 * handle check result into a HandleStatus and writes a new form state into the view model. The
 * remaining kinds return captured, call obj with it, or look up an entry in a list or a map.
 */
package ui.callbacks

import app.chat2.ChatContinuation
import app.effects.EffectDisposer
import app.handle.HandleAvailable
import app.handle.HandleCheckResult
import app.handle.HandleChecking
import app.handle.HandleEmpty
import app.handle.HandleRejected
import app.handle.HandleUnknown
import app.handleform.HandleFormState
import app.handleform.HandleStatus
import app.feature.settings.HandleViewModel
import app.recovery.RecoveryCallback
import app.recovery.RecoveryController
import app.recovery.RecoveryDisposer
import app.recovery.RecoveryLabel
import app.room2.NoOpDisposable
import app.room2.RoomController
import app.sync.SyncController
import app.sync.SyncTask
import app.chat2.SuspendTasks
import app.tasks.TaskContinuation
import app.timeline.TimelineMessage

/**
 * Function object whose behaviour is chosen by [kind]; [captured] is the value that branch works on.
 */
class DispatchFunction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {

    /**
     * extra is accepted but discarded.
     */
    constructor(kind: Int, captured: Any?, extra: Any?) : this(kind, captured)

    override fun invoke(obj: Any?): Any? {
        // Any kind not listed, such as 3, 5, 8 or 10, falls to the final map lookup.
        return when (kind) {
            1 -> {
                d4.y_2.c(obj as d4.m_2, (captured as RecoveryLabel).description)
                Unit
            }
            2 -> {
                val controller = captured as RecoveryController
                val channel = k5.e_2.a(Int.MAX_VALUE, 6, null)
                // The listener handle is stored on the controller before the two tasks are
                // launched on its scope, and both tasks share the same channel.
                controller.recoveryListenerHandle = controller.recoveryService.recoveryStateListener(RecoveryCallback(channel, 1))
                val scope = controller.scope
                jf.b0_2.y(scope, null, TaskContinuation(channel, controller, null, 24), 3)
                jf.b0_2.y(scope, null, SuspendTasks(controller, null), 3)
                RecoveryDisposer(controller)
            }
            4 -> {
                val controller = captured as RoomController
                // The task is launched only while controller.job is null; either way a
                // NoOpDisposable is returned.
                if (controller.job == null) {
                    jf.b0_2.y(controller.scope, null, ChatContinuation(controller, null, 28), 3)
                }
                NoOpDisposable()
            }
            6 -> {
                val viewModel = captured as HandleViewModel
                val result = obj as HandleCheckResult
                val state = viewModel.state
                val value = state.value
                val status: HandleStatus
                // Results are compared by equality against the singleton results first, and only a
                // HandleRejected reaches the reason mapping.
                if (result == HandleEmpty) {
                    status = HandleStatus.EMPTY
                } else if (result == HandleChecking) {
                    status = HandleStatus.CHECKING
                } else if (result == HandleAvailable) {
                    status = HandleStatus.AVAILABLE
                } else if (result == HandleUnknown) {
                    status = HandleStatus.UNKNOWN
                } else {
                    if (result !is HandleRejected) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Reasons are mapped by ordinal, so ordinal 3 gives RESERVED; a reason with
                    // ordinal 5 or higher throws NoWhenBranchMatchedException.
                    status = when (result.reason.ordinal) {
                        0 -> HandleStatus.TOO_SHORT
                        1 -> HandleStatus.TOO_LONG
                        2 -> HandleStatus.INVALID_CHARACTERS
                        3 -> HandleStatus.RESERVED
                        4 -> HandleStatus.TAKEN
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The new form state is built from the current value and the computed status, then
                // assigned back to state.value.
                state.value = HandleFormState.copyWith(value, null, null, null, status, null, null, null, null, null, 4087)
                Unit
            }
            // Returns captured unchanged and ignores obj.
            7 -> captured
            9 -> {
                (obj as (Any?) -> Any?).invoke(captured)
                Unit
            }
            11 -> EffectDisposer(2, captured)
            12 -> {
                val controller = captured as SyncController
                if (controller.job == null) {
                    // This follows kind 4: the sync task starts only when controller.job is null,
                    // and a disposer wrapping the controller is returned either way.
                    jf.b0_2.y(controller.scope, null, SyncTask(controller, null), 3)
                }
                EffectDisposer(3, controller)
            }
            // Returns a Boolean that is true only when the value exceeds 1.0.
            13 -> (captured as k2.e1_2).e() > 1.0f
            // obj is an index into the captured list, and an out-of-range index throws; the result
            // is that message's id.
            14 -> ((captured as List<*>)[obj as Int] as TimelineMessage).id
            else -> (captured as LinkedHashMap<String, String>)[obj as String]
        }
    }
}
