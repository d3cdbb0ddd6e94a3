/*
 * Bundles one of several UI-triggered actions into a no-argument callable: each constructor stores
 * its captured values in the same six untyped fields and fixes branch, and invoke casts those
 * fields back and runs the matching body. Most bodies check or update MutableValue state
 * synchronously and then start coroutine work on a captured scope, so the state change is made
 * before the launch call. Because each constructor maps its arguments to fields in its own order,
 * a body must cast exactly the fields its constructor wrote; a mismatched field or type fails with
 * ClassCastException only when invoke runs.
 */
package app.notifications

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import chat.bipe.app.BipeApplication
import chat.bipe.app.R

import account.AccountAction
import account.AccountForm
import account.AccountTask
import account.ErrorMessage

import actions.ActionItem
import app.room2.ActionRunner
import actions.ActionSource
import actions.ActionTask

import calls.CallArgs
import calls.CallBlock

import editing.Draft
import editing.Editor
import editing.InviteTask

import flows.FlowController
import flows.FlowModel
import flows.FlowStatus
import flows.FlowTask

import invites.ExistingRoomTarget
import invites.InviteCallback
import invites.InviteModel
import invites.InvitePhase
import invites.InviteTarget
import invites.NewGroupTarget

import jobs.SuspendBlock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import links.LinkTask

import models.Entry
import models.Group
import models.Member
import models.Request
import models.Response

import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.Timeline

import registry.RegistryEntry

import room.RoomController

import runtime.MutableValue

import saveable.SaveRegistry
import saveable.SavedValueHolder
import saveable.ValueSaver

import saving.SaveTask

import selection.Option

import timeline.EventItem
import timeline.TimelineState

import viewmodel.SessionModel

import work.SuspendTask

// One invokable action; [branch] selects which body runs, the other fields hold the values it captured.
class DispatchTask : () -> Any {
    /**
     * Chooses the body invoke runs; fixed by the typed constructors (3, 4, 5, 7, 8, 11, 12, 13,
     * 15) or passed in through the three generic ones.
     */
    val branch: Int
    /**
     * This and the five fields below are untyped slots whose meaning depends on branch; for
     * example payload holds an AccountForm for branch 5 but a String for branch 4.
     */
    val scope: Any?
    val state: Any?
    val callback: Any?
    val context: Any?
    val key: Any?
    val payload: Any?

    constructor(context: Context, scope: CoroutineScope, state: MutableValue<Any?>, key: String, callback: MutableValue<Any?>, payload: MutableValue<Any?>) {
        // Branch 3 keeps the pending and result holders in callback and payload, while state holds
        // the error holder that invoke writes to.
        branch = 3
        this.context = context
        this.scope = scope
        this.state = state
        this.key = key
        this.callback = callback
        this.payload = payload
    }

    /**
     * Generic constructor: the caller supplies branch and must place each value in the slot that
     * branch reads in invoke.
     */
    constructor(scope: Any?, callback: Any?, context: Any?, payload: Any?, state: MutableValue<Any?>, key: Any?, branch: Int) {
        this.branch = branch
        this.scope = scope
        this.callback = callback
        this.context = context
        this.payload = payload
        this.state = state
        this.key = key
    }

    /**
     * Fits branches 1 and 14, which read a CoroutineScope from callback and a SessionModel from
     * payload.
     */
    constructor(scope: Any?, callback: CoroutineScope, state: MutableValue<Any?>, context: Any?, payload: SessionModel, key: MutableValue<Any?>, branch: Int) {
        this.branch = branch
        this.scope = scope
        this.callback = callback
        this.state = state
        this.context = context
        this.payload = payload
        this.key = key
    }

    /**
     * Generic constructor with state typed as MutableValue, as branches such as 0, 2, 6, 9 and 10
     * read it.
     */
    constructor(scope: Any?, state: MutableValue<Any?>, callback: Any?, context: Any?, payload: Any?, key: Any?, branch: Int) {
        this.branch = branch
        this.scope = scope
        this.state = state
        this.callback = callback
        this.context = context
        this.payload = payload
        this.key = key
    }

    /**
     * Branch 4 stores the second string in payload and the AccountAction in state.
     */
    constructor(scope: CoroutineScope, context: Context, input: String, extra: String, action: AccountAction, onDone: () -> Any?) {
        branch = 4
        this.scope = scope
        this.context = context
        this.key = input
        this.payload = extra
        this.state = action
        this.callback = onDone
    }

    /**
     * Branch 5 differs from branch 4 in slot order: the second string goes to callback and the
     * form to payload.
     */
    constructor(scope: CoroutineScope, context: Context, input: String, extra: String, form: AccountForm, status: MutableValue<Any?>) {
        branch = 5
        this.scope = scope
        this.context = context
        this.key = input
        this.callback = extra
        this.payload = form
        this.state = status
    }

    /**
     * Branch 15 is never tested by value in invoke; it reaches the final block because no earlier
     * check matches it.
     */
    constructor(scope: CoroutineScope, draftState: MutableValue<Any?>, status: MutableValue<Any?>, editor: Editor, onDone: () -> Any?, result: MutableValue<Any?>) {
        branch = 15
        this.scope = scope
        this.state = draftState
        this.context = status
        this.payload = editor
        this.callback = onDone
        this.key = result
    }

    /**
     * Branch 7 keeps the busy flag in state; invoke checks it before deciding whether to launch.
     */
    constructor(scope: CoroutineScope, busy: MutableValue<Any?>, status: MutableValue<Any?>, onDone: () -> Any?, controller: FlowController, request: Request) {
        branch = 7
        this.scope = scope
        this.state = busy
        this.context = status
        this.callback = onDone
        this.payload = controller
        this.key = request
    }

    constructor(scope: CoroutineScope, status: MutableValue<Any?>, controller: FlowController, text: String, progress: MutableValue<Any?>, result: MutableValue<Any?>) {
        branch = 8
        this.scope = scope
        this.state = status
        this.callback = controller
        this.key = text
        this.context = progress
        this.payload = result
    }

    /**
     * Branch 11 puts the ActionSource in scope and the CoroutineScope in payload, the reverse of
     * most constructors.
     */
    constructor(visible: MutableValue<Any?>, source: ActionSource, item: ActionItem, onDone: () -> Any?, scope: CoroutineScope, progress: MutableValue<Any?>) {
        branch = 11
        this.state = visible
        this.scope = source
        this.context = item
        this.callback = onDone
        this.payload = scope
        this.key = progress
    }

    /**
     * Branch 12 stores the inputs array in state and the registry in context.
     */
    constructor(holder: SavedValueHolder, saver: ValueSaver, registry: SaveRegistry, holderKey: String, value: Any?, inputs: Array<Any?>) {
        branch = 12
        this.scope = holder
        this.callback = saver
        this.context = registry
        this.key = holderKey
        this.payload = value
        this.state = inputs
    }

    /**
     * Branch 13 keeps a nullable Group in state; when it is null no LinkTask is built.
     */
    constructor(target: InviteTarget, onDone: (Any?) -> Any?, model: InviteModel, group: Group?, context: Context, args: CallArgs) {
        branch = 13
        this.scope = target
        this.callback = onDone
        this.payload = model
        this.state = group
        this.context = context
        this.key = args
    }

    /**
     * Checks run in a fixed order, 0, 5, 6, 4, 3, 2, 1, 7, 8, 9, 10, 11, 13, 14, then the final
     * block for any other value.
     */
    override fun invoke(): Any {
        if (branch == 0) {
            val step = scope as SetupStep
            val requestPermission = callback as () -> Any?
            val ctx = context as Context
            val application = payload as BipeApplication
            val permissionState = state as MutableValue<Any?>
            val userId = key as String
            // Dispatches on the SetupStep ordinal; 0 to 3 are handled and any other value throws
            // NoWhenBranchMatchedException.
            when (step.ordinal) {
                0 -> {
                    // The permission request is made only while the state is still NOT_ASKED;
                    // after that the app notification settings screen is opened instead, and
                    // runCatching discards a failed start.
                    if (permissionState.value == PermissionState.NOT_ASKED) requestPermission.invoke() else runCatching {
                        ctx.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, ctx.packageName))
                    }
                }
                // Opens system settings for the channel that channelId derives from userId; any
                // exception, including one from the channel lookup, is discarded by runCatching.
                1 -> runCatching {
                    val channels = application.notificationChannels()
                    ctx.startActivity(
                        Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, channels.context.packageName)
                            .putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channels.channelId(userId))
                    )
                }
                2 -> {
                    // The package URI names this app so the request screen targets it.
                    val uri = Uri.fromParts("package", ctx.packageName, null)
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri)
                    // Fall back to the general list when the direct request screen cannot be opened.
                    if (runCatching { ctx.startActivity(intent) }.exceptionOrNull() != null) {
                        runCatching { ctx.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) }
                    }
                }
                3 -> {
                    // Starts background setup directly; no settings screen is opened for this
                    // step.
                    application.backgroundSetup().start()
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return Unit
        }
        if (branch == 5) {
            val coroutineScope = scope as CoroutineScope
            val ctx = context as Context
            val input = key as String
            val extra = callback as String
            val form = payload as AccountForm
            val status = state as MutableValue<Any?>
            // The work itself happens in SuspendTask; the trailing 15 selects its variant, as 14
            // and 13 do in branches 4 and 3.
            coroutineScope.launch(block = SuspendTask(ctx, input, extra, form, status, null, 15))
            return Unit
        }
        if (branch == 6) {
            val coroutineScope = scope as CoroutineScope
            val status = state as MutableValue<Any?>
            val controller = callback as FlowController
            val member = context as Member
            val onResult = payload as (Any?) -> Any?
            val progress = key as MutableValue<Any?>
            // Clears the previous status before starting so a stale value does not remain while
            // the task runs.
            status.value = null
            coroutineScope.launch(block = SuspendTask(controller, member, onResult, progress, null))
            return Unit
        }
        if (branch == 4) {
            val coroutineScope = scope as CoroutineScope
            val ctx = context as Context
            val input = key as String
            val extra = payload as String
            val action = state as AccountAction
            val onDone = callback as () -> Any?
            coroutineScope.launch(block = SuspendTask(ctx, input, extra, action, onDone, null, 14))
            return Unit
        }
        if (branch == 3) {
            val ctx = context as Context
            val coroutineScope = scope as CoroutineScope
            val error = state as MutableValue<Any?>
            val input = key as String
            val pending = callback as MutableValue<Any?>
            val result = payload as MutableValue<Any?>
            // KeyguardManager is queried only on API 29 and later; below that keyguard is null and
            // the error path is taken.
            val keyguard = if (Build.VERSION.SDK_INT >= 29) ctx.getSystemService(KeyguardManager::class.java) else null
            if (keyguard != null && keyguard.isDeviceSecure) {
                // Only a device with a secure lock screen continues to the task.
                coroutineScope.launch(block = SuspendTask(ctx, input, pending, result, error, null, 13))
            } else {
                // Otherwise nothing is launched and the error holder receives the deletion error
                // string.
                error.value = ErrorMessage(ctx.getString(R.string.bipe_deletion_error))
            }
            return Unit
        }
        if (branch == 2) {
            val event = scope as EventItem
            val controller = callback as RoomController
            val timelineState = context as TimelineState
            val coroutineScope = payload as CoroutineScope
            val loadingId = state as MutableValue<Any?>
            val loaded = key as MutableValue<Any?>
            val eventId = event.id
            val timeline: Timeline? = controller.timeline
            // Does nothing while the timeline is already loading or when the event is the current
            // anchor, e.g. tapping event X while anchorId is X.
            if (!timelineState.loading && eventId != timelineState.anchorId) {
                // loadingId acts as a guard: it is set to the event id before launching, so a
                // second call while it is non-null does nothing until it is cleared.
                if (loadingId.value == null && timeline != null) {
                    loaded.value = false
                    loadingId.value = eventId
                    coroutineScope.launch(block = SuspendBlock(timeline, timelineState, eventId, loaded, loadingId, null, 6))
                }
            }
            return Unit
        }
        if (branch == 1) {
            val option = scope as Option
            val coroutineScope = callback as CoroutineScope
            val selected = state as MutableValue<Any?>
            val switching = context as MutableValue<Any?>
            val model = payload as SessionModel
            val switchResult = key as MutableValue<Any?>
            // Identity comparison: re-selecting the same Option, or any selection while a switch
            // is in progress, is ignored.
            if (option !== selected.value && !(switching.value as Boolean)) {
                // The earlier selection is captured before overwriting and passed to SwitchJob
                // with the holders it receives.
                val previous = selected.value as Option?
                selected.value = option
                // Setting switching to true synchronously blocks further switches until it is
                // reset.
                switching.value = true
                coroutineScope.launch(block = SwitchJob(model, option, selected, switchResult, previous, switching, null, 1))
            }
            return Unit
        }
        if (branch == 7) {
            val coroutineScope = scope as CoroutineScope
            val busy = state as MutableValue<Any?>
            val status = context as MutableValue<Any?>
            val onDone = callback as () -> Any?
            val controller = payload as FlowController
            val request = key as Request
            // While busy, only the status becomes WAITING and no task is launched, so the call has
            // to be repeated later.
            if (busy.value as Boolean) {
                status.value = FlowStatus.WAITING
            } else {
                coroutineScope.launch(block = AccountTask(onDone, controller, request, null, 24))
            }
            return Unit
        }
        if (branch == 8) {
            val coroutineScope = scope as CoroutineScope
            val status = state as MutableValue<Any?>
            val controller = callback as FlowController
            val text = key as String
            val progress = context as MutableValue<Any?>
            val result = payload as MutableValue<Any?>
            // status is cleared here and then also handed to FlowTask along with progress and
            // result.
            status.value = null
            coroutineScope.launch(block = FlowTask(controller, text, progress, result, status, null))
            return Unit
        }
        if (branch == 9) {
            val launchBlock = scope as (Any?) -> Any?
            val status = state as MutableValue<Any?>
            val flowModel = callback as FlowModel
            val controller = context as FlowController
            val request = payload as Request
            val progress = key as MutableValue<Any?>
            status.value = null
            // Branches 9 and 10 do not launch anything themselves; they hand a CallBlock to the
            // supplied launchBlock, choosing its variant with 6 or 7.
            launchBlock.invoke(CallBlock(flowModel, controller, request, progress, null, 6))
            return Unit
        }
        if (branch == 10) {
            val launchBlock = scope as (Any?) -> Any?
            val visible = state as MutableValue<Any?>
            val flowModel = callback as FlowModel
            val controller = context as FlowController
            val response = payload as Response
            val request = key as Request
            // Hides first, then hands the response and request to the block.
            visible.value = false
            launchBlock.invoke(CallBlock(flowModel, controller, response, request, null, 7))
            return Unit
        }
        if (branch == 11) {
            val visible = state as MutableValue<Any?>
            val source = scope as ActionSource
            val item = context as ActionItem
            val onDone = callback as () -> Any?
            val coroutineScope = payload as CoroutineScope
            val progress = key as MutableValue<Any?>
            visible.value = false
            // The task goes through ActionRunner.launchTracked together with the progress holder
            // rather than a plain launch.
            ActionRunner.launchTracked(coroutineScope, progress, ActionTask(source, item, onDone, null, 1))
            return Unit
        }
        if (branch == 13) {
            val target = scope as InviteTarget
            val onDone = callback as (Any?) -> Any?
            val model = payload as InviteModel
            val group = state as Group?
            val ctx = context as Context
            val args = key as CallArgs
            // A new group only needs the selected users, which go straight to onDone without
            // touching any room.
            if (target is NewGroupTarget) {
                onDone.invoke(model.selectedUsers())
            } else {
                // Only the two known target kinds are accepted; any other InviteTarget throws.
                if (target !is ExistingRoomTarget) {
                    throw NoWhenBranchMatchedException()
                }
                val users = model.selectedUsers()
                val linkTask = if (group != null) LinkTask(ctx, args, group, null, 15) else null
                // The literal 256 is the format argument of the link-full message.
                val linkFullMessage = ctx.getString(R.string.bipe_group_link_full, "256")
                val inviteCallback = InviteCallback(2, onDone, users)
                val phase = model.phase
                // The room id comes from model.target, not from the target argument; if the model
                // holds no ExistingRoomTarget nothing happens.
                val currentTarget = model.target as? ExistingRoomTarget
                // Inviting starts only while the phase is CHOOSING and something is selected; an
                // empty selection is a no-op.
                if (currentTarget != null && phase.value == InvitePhase.CHOOSING && !model.selection.isEmpty()) {
                    // A failed room lookup becomes null through runCatching, and a null room also
                    // ends the call without launching.
                    val room: Room? = runCatching { model.session.client.getRoom(currentTarget.roomId) }.getOrNull()
                    if (room != null) {
                        // Moving the phase to INVITING before launching means a repeated call
                        // fails the CHOOSING check and cannot start a second invite.
                        phase.update(null, InvitePhase.INVITING)
                        model.scope.launch(block = InviteTask(model, linkFullMessage, room, linkTask, inviteCallback, null))
                    }
                }
            }
            return Unit
        }
        if (branch == 14) {
            val entry = scope as Entry
            val coroutineScope = callback as CoroutineScope
            val busy = state as MutableValue<Any?>
            val onResult = context as (Any?) -> Any?
            val model = payload as SessionModel
            val result = key as MutableValue<Any?>
            // A null entry value means nothing is done and busy stays unchanged.
            val value = entry.value
            if (value != null) {
                busy.value = true
                coroutineScope.launch(block = SuspendBlock(onResult, model, value, result, busy, null))
            }
            return Unit
        }
        // Final block: runs for every branch value not matched above, such as 15.
        val coroutineScope = scope as CoroutineScope
        val draftState = state as MutableValue<Any?>
        val status = context as MutableValue<Any?>
        val editor = payload as Editor
        val onDone = callback as () -> Any?
        val result = key as MutableValue<Any?>
        // Saving is skipped entirely when there is no draft.
        val draft = draftState.value as Draft?
        if (draft != null) {
            // status is set to "saving" before the launch and is also passed into SaveTask.
            status.value = "saving"
            coroutineScope.launch(block = SaveTask(editor, onDone, draft, status, result, null, 0))
        }
        return Unit
    }
}
