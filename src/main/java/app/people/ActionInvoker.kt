/*
 * Bundles up to five captured values and an integer kind into one zero-argument function object,
 * so a single class can serve as the click handler for many screens. The constructors only arrange
 * their arguments into the five generic slots first to fifth, and some also fix the kind. invoke
 * then casts those slots back to the types its branch expects. Each branch then updates Compose
 * state, calls a view model or callback, or launches a coroutine. Where a branch writes state and
 * then launches work or calls back, the writes come first, and every branch returns Unit.
 */
package app.people

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.AccountTabsScreen2
import app.chat.Callback21
import app.chat.ChatScreenModel
import app.chat.Ready
import app.chat3.BringPeopleModel
import app.chat3.BringPeopleState
import app.chat3.BringPeopleStore
import app.chat3.BringPeopleTarget
import app.chat3.BringPeopleTask
import app.chat3.ChatCardsKt
import app.chat3.ChatRequestSummary
import app.chat3.SuspendCheckAction
import app.coroutines.AppCoroutine1
import app.coroutines.AppCoroutine2
import app.compat.HapticFeedback
import app.haptics.TickFeedback
import app.invites2.InvitesScreenKt
import app.loader.LoadTask
import app.location.MapPoint
import app.map.dragOffset
import app.map.requestLocation
import app.map.toWorld
import app.matrix.AuthCoroutine
import app.reactions.ReactionOption
import app.reactions.ReactionState
import app.room2.MemberAction
import app.room2.RoomActionsCoroutine
import app.room2.RoomMember
import app.room2.RoomMembersModel
import app.rooms.RoomsModel
import app.tasks.SuspendTaskLambda5
import app.timeline.AccountTabsScreenCoroutine3
import app.timeline.MessageAction
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineRow
import app.work.SessionCoroutine2
import chat.bipe.app.BipeApplication
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.Timeline

// Click handlers of several screens; [kind] selects which one runs.
class ActionInvoker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Places the context in the fourth slot, where the branches that need a Context read it, and
     * keeps the other values in order.
     */
    constructor(
        context: Context,
        first: Any?,
        second: Any?,
        third: MutableState<*>,
        fifth: MutableState<*>,
        kind: Int,
    ) : this(first, second, third, context, fifth, kind)

    /**
     * Uses the same slot layout as the constructor above, but the context arrives as the fifth
     * argument and still lands in the fourth slot.
     */
    constructor(first: Any?, second: Any?, third: Any?, fifth: Any?, context: Context, kind: Int) :
        this(first, second, third, context, fifth, kind)

    // The flag only selects this overload, which takes the first two values in swapped order.
    constructor(second: Any?, first: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int, swapped: Boolean) :
        this(first, second, third, fourth, fifth, kind)

    /**
     * Moves the scope into the first slot, where branches such as 0, 1 and 6 read it; the other
     * arguments keep the slots their names give.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, scope: CoroutineScope, fifth: Any?, kind: Int) :
        this(scope, second, third, fourth, fifth, kind)

    /**
     * Puts the callback in the second slot, where kinds 10, 13 and 16 read a one-argument
     * function.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, callback: (Any?) -> Any?, fifth: Any?, kind: Int) :
        this(first, callback, third, fourth, fifth, kind)

    /**
     * Fixes kind 15, whose branch reads the slots in this order: store, summary, the
     * missing-invite callback, context, then the done callback.
     */
    constructor(
        store: BringPeopleStore,
        summary: ChatRequestSummary,
        context: Context,
        onMissing: () -> Any?,
        onDone: () -> Any?,
    ) : this(store, summary, onMissing, context, onDone, 15)

    /**
     * Fixes kind 18, whose branch passes model, target and callback to SessionCoroutine2 and the
     * state to ChatCardsKt.launchConfirmed.
     */
    constructor(
        model: BringPeopleModel,
        target: BringPeopleTarget,
        callback: (Any?) -> Any?,
        scope: CoroutineScope,
        state: MutableState<*>,
    ) : this(scope, callback, model, target, state, 18)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch casts its slots, so a slot whose class does not match throws
        // ClassCastException at click time. Any kind not listed, including negative values, falls
        // to the map drag branch.
        return when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                scope.launch(block = AppCoroutine1(second, third, fourth, fifth, null, 3))
                Unit
            }
            1 -> {
                val scope = first as CoroutineScope
                val viewModel = second as RoomTimelineViewModel
                val visible = third as MutableState<Boolean>
                // The flag is cleared before the timeline check, so it is hidden even when the
                // view model has no timeline and nothing is launched.
                visible.value = false
                val timeline: Timeline? = viewModel.timeline
                if (timeline != null) {
                    scope.launch(block = AppCoroutine2(timeline, fourth, fifth, null, 13))
                }
                Unit
            }
            2 -> {
                val scope = first as CoroutineScope
                val viewModel = second as RoomTimelineViewModel
                val reaction = third as ReactionState
                val option = fourth as ReactionOption
                val timeline: Timeline? = viewModel.timeline
                // Nothing launches when the chosen option's key equals the current selectedKey or
                // when there is no timeline, so picking the already selected reaction does nothing
                // here.
                if (reaction.selectedKey != option.key && timeline != null) {
                    scope.launch(block = SuspendTaskLambda5(timeline, reaction, option, fifth, null, 8))
                }
                Unit
            }
            3 -> {
                val context = fourth as Context
                val pending = second as MutableState<Boolean>
                val running = third as MutableState<Boolean>
                val dialog = fifth as MutableState<Boolean>
                // All three flags are set before the launch, so the dialog closes and running
                // reads true before the account work starts. ServiceBridge is given the dialog and
                // running states.
                pending.value = false
                running.value = true
                dialog.value = false
                // The application context must be a BipeApplication, or this cast throws.
                val manager = (context.applicationContext as BipeApplication).accountManager()
                val callback = ServiceBridge(dialog, running, 2)
                manager.scope.launch(block = AccountTabsScreenCoroutine3(manager, first, callback, null, 10))
                Unit
            }
            4 -> {
                val model = first as ChatScreenModel
                val result = third as MutableState<Any?>
                // Clears the previous result before launching the knock work, which gets the
                // fourth and fifth slots wrapped in a LoadTask plus the rooms model from the
                // second slot.
                result.value = null
                val loadTask = LoadTask(fourth, fifth, null, 2)
                model.scope.launch(block = KnockResult3(loadTask, model, second as RoomsModel, null))
                Unit
            }
            5 -> {
                val scope = first as CoroutineScope
                val readiness = third as MutableState<Any?>
                // Keeps the old readyAt and only sets the flag, so Ready(t, false) becomes
                // Ready(t, true). The same state object is then handed to the task.
                val readyAt = (second as Ready).readyAt
                readiness.value = Ready(readyAt, true)
                scope.launch(block = SuspendTaskLambda5(fourth, fifth, readiness, null, 16))
                Unit
            }
            6 -> {
                val scope = first as CoroutineScope
                scope.launch(block = AccountTabsScreen2(second, third, fourth, fifth, null, 0))
                Unit
            }
            7 -> {
                val scope = first as CoroutineScope
                val busy = second as MutableState<Boolean>
                val failed = third as MutableState<Boolean>
                // Marks busy and clears any earlier failure before launching; the task receives
                // both states.
                busy.value = true
                failed.value = false
                scope.launch(block = SuspendTaskLambda5(fourth, fifth, busy, failed, null, 17))
                Unit
            }
            8 -> {
                val onDone = first as () -> Any?
                val view = second as View
                val viewModel = third as RoomTimelineViewModel
                // The callback runs first, then a tick haptic on the view, then the reaction
                // toggle with the strings from the fourth and fifth slots.
                onDone.invoke()
                HapticFeedback.perform(view, TickFeedback.Tick)
                viewModel.toggleReaction(fourth as String, fifth as String)
                Unit
            }
            9 -> {
                val onDone = first as () -> Any?
                val viewModel = second as RoomTimelineViewModel
                val action = third as MessageAction
                val key = fifth as String
                onDone.invoke()
                // The key comes from the fifth slot, and the fourth slot goes in wrapped as
                // Callback21.
                viewModel.performAction(action, key, Callback21(fourth, 3))
                Unit
            }
            10 -> {
                val action = first as MessageAction
                val haptic = second as (Any?) -> Any?
                val viewModel = third as RoomTimelineViewModel
                val row = fourth as TimelineRow
                // Only the two copy actions give a tap haptic. Every action, copy or not, is then
                // passed to performAction with the row id and the fifth-slot callback.
                if (action == MessageAction.COPY || action == MessageAction.COPY_LINK) {
                    haptic.invoke(TickFeedback.Tap)
                }
                viewModel.performAction(action, row.id, fifth as (Any?) -> Any?)
                Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                val loading = third as MutableState<Boolean>
                loading.value = true
                // The coroutine gets the fourth slot before the second, and the loading state is
                // already true when it starts.
                scope.launch(block = AccountTabsScreen2(fourth, second, loading, fifth, null))
                Unit
            }
            12 -> {
                val scope = first as CoroutineScope
                scope.launch(block = SuspendTaskLambda5(second, third, fourth, fifth, null, 26))
                Unit
            }
            13 -> {
                val sheet = first as MutableState<Any?>
                val onTask = second as (Any?) -> Any?
                sheet.value = null
                onTask.invoke(SessionCoroutine2(third, fourth, fifth, null, 6))
                Unit
            }
            14 -> {
                val scope = first as CoroutineScope
                val shown = second as MutableState<Boolean>
                shown.value = false
                // The slots go to the coroutine in the order third, fifth, fourth, after the shown
                // flag is cleared.
                scope.launch(block = AccountTabsScreenCoroutine3(third, fifth, fourth, null, 21))
                Unit
            }
            15 -> {
                val bringStore = first as BringPeopleStore
                val summary = second as ChatRequestSummary
                val onMissing = third as () -> Any?
                val onDone = fifth as () -> Any?
                val matchingInvite = bringStore.inviteFor(summary.id)
                if (matchingInvite != null) {
                    InvitesScreenKt.openInvite(fourth as Context, matchingInvite)
                } else {
                    onMissing.invoke()
                    onDone.invoke()
                }
                Unit
            }
            16 -> {
                val bringStore = first as BringPeopleStore
                val onOpenRoom = second as (Any?) -> Any?
                val summary = third as ChatRequestSummary
                val onDismiss = fourth as () -> Any?
                val onOpenUser = fifth as (Any?) -> Any?
                var dmRoomId: String? = null
                // Looks up an entry for the summary id among the store's people through ke.n_2.q0;
                // a null result skips the room lookup.
                val current = ke.n_2.q0(summary.id, bringStore.state.value.people) as ChatRequestSummary?
                if (current != null) {
                    val currentUserId = current.userId
                    if (currentUserId != null) {
                        // runCatching swallows any exception from getDmRoom and treats it as no
                        // room, so the handler falls back to opening the user.
                        val room: Room? = runCatching {
                            bringStore.matrix.client.getDmRoom(currentUserId)
                        }.getOrNull()
                        if (room != null) {
                            dmRoomId = room.id()
                        }
                    }
                }
                val userIdValue = summary.userId
                // An existing DM room wins over the user profile. The room is found through the
                // looked-up entry's userId, while the fallback uses the summary's own userId. With
                // neither, nothing runs, not even onDismiss.
                if (dmRoomId != null) {
                    onDismiss.invoke()
                    onOpenRoom.invoke(dmRoomId)
                } else if (userIdValue != null) {
                    onDismiss.invoke()
                    onOpenUser.invoke(userIdValue)
                }
                Unit
            }
            17 -> {
                val scope = first as CoroutineScope
                val state = second as State<BringPeopleState>
                val message = third as MutableState<String>
                val context = fourth as Context
                val bringStore = fifth as BringPeopleStore
                val selection = state.value.selection
                // Sends only when there is a selection and a non-blank message. A message of only
                // spaces, or no selection, launches SuspendCheckAction instead.
                if (selection != null && message.value.isNotBlank()) {
                    ChatCardsKt.sendWithMessage(scope, bringStore, context, message, selection, message.value)
                } else {
                    scope.launch(block = SuspendCheckAction(bringStore, null, 1))
                }
                Unit
            }
            18 -> {
                // Kinds 18, 19 and 20 differ only in the task handed to launchConfirmed along with
                // the scope and the fifth-slot boolean state.
                ChatCardsKt.launchConfirmed(
                    first as CoroutineScope,
                    fifth as MutableState<Boolean>,
                    SessionCoroutine2(third, fourth, second, null, 13),
                )
                Unit
            }
            19 -> {
                ChatCardsKt.launchConfirmed(
                    first as CoroutineScope,
                    fifth as MutableState<Boolean>,
                    BringPeopleTask(second, third, fourth, null, 0),
                )
                Unit
            }
            20 -> {
                ChatCardsKt.launchConfirmed(
                    first as CoroutineScope,
                    fifth as MutableState<Boolean>,
                    AuthCoroutine(second, third, fourth, null, 8),
                )
                Unit
            }
            21 -> {
                val action = first as MemberAction
                val member = second as RoomMember
                val model = third as RoomMembersModel
                val menu = fourth as MutableState<Any?>
                val confirm = fifth as MutableState<Any?>
                // The menu is cleared on both paths below.
                menu.value = null
                // Removing and (un)banning a member ask for confirmation first.
                if (action != MemberAction.REMOVE && action != MemberAction.BAN && action != MemberAction.UNBAN) {
                    model.perform(action, member)
                } else {
                    // The action and member are stored together as a Pair in the confirm state;
                    // model.perform is not called on this path.
                    confirm.value = Pair(action, member)
                }
                Unit
            }
            22 -> {
                val scope = first as CoroutineScope
                val running = second as MutableState<Boolean>
                // Clears the running flag before launching the room action.
                running.value = false
                scope.launch(block = RoomActionsCoroutine(third, fourth, fifth, null, 7))
                Unit
            }
            23 -> {
                val context = fourth as Context
                val granted = first as MutableState<Boolean>
                // requestLocation runs only when both calls return non-zero. If either returns 0,
                // granted is set at once and no request is made.
                if (a5.b_2.a(context, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
                    a5.b_2.a(context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                ) {
                    requestLocation(
                        context,
                        second as h.j_2,
                        third as MutableState<Boolean>,
                        fifth as MutableState<Boolean>,
                    )
                } else {
                    granted.value = true
                }
                Unit
            }
            else -> {
                val density = first as s4.c_2
                val onMove = second as (Any?) -> Any?
                val onMoved = third as () -> Any?
                val drag = fourth as MutableState<c3.b_2>
                val centreState = fifth as State<MapPoint>
                // Turns the drag in pixels into a new Web Mercator map centre.
                val dx = (-Float.fromBits((dragOffset(drag) shr 32).toInt())).toDouble() / density.b()
                val dy = (-Float.fromBits((drag.value.a and 0xffffffffL).toInt())).toDouble() / density.b()
                // Resets the stored offset so a later call does not apply the same drag again.
                drag.value = c3.b_2(0L)
                val centre = centreState.value
                val tileZoom = centre.zoom
                // Gives the world width in pixels at this zoom; for example, zoom 3 gives 8 × 512
                // = 4096.
                val scale = 2.0.pow(tileZoom) * 512.0
                val worldXY = toWorld(centre.latitude, centre.longitude, tileZoom)
                // Expresses x as a fraction of the world width, so 0.5 is the centre meridian.
                val x = (worldXY.x + dx) / scale
                val fullTurn = 360.0
                val halfTurn = 180.0
                // Wraps longitude into [-180, 180). For example, x = 0.5 gives 180 and then 0°,
                // and x = 1.1 gives 396, then 36, then -144°, wrapping past the antimeridian.
                val newLon = ((x * fullTurn - halfTurn + halfTurn) % fullTurn + fullTurn) % fullTurn - halfTurn
                // Applies inverse Mercator to y measured from the top: y equal to half the scale
                // gives sinh(0) = 0 and latitude 0. The result is clamped to the Mercator limits
                // of about ±85.05°.
                val newLat = (
                    Math.atan(Math.sinh(3.141592653589793 - (worldXY.y + dy) * 6.283185307179586 / scale)) *
                        halfTurn / 3.141592653589793
                    ).coerceIn(-85.05112878, 85.05112878)
                // Inside this area the map may zoom further in.
                val maxZoom = if (-33.8 <= newLat && newLat <= 5.4 && -74.1 <= newLon && newLon <= -28.6) 18 else 11
                // Keeps the zoom in 3..maxZoom, so zoom 14 outside the area becomes 11. The new
                // point goes to onMove before onMoved runs.
                onMove.invoke(MapPoint(newLat, newLon, tileZoom.coerceIn(3, maxZoom)))
                onMoved.invoke()
                Unit
            }
        }
    }
}
