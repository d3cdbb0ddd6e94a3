/*
 * Packs one of three suspend jobs into a single function object that is run with a CoroutineScope,
 * which the jobs ignore. Each public constructor fixes kind and spreads its arguments over five
 * untyped slots in its own order, and invoke casts them back by position. Changing a constructor's
 * parameters therefore means changing the matching branch in invoke too.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.call.CallRingTarget
import app.call.CallStarter
import app.matrix.AccountSession
import app.settings2.DeviceAuth
import app.settings2.SecuritySettings
import app.timeline.DayFocus
import app.timeline.TimelineRow
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Room

/**
 * Coroutine jobs selected by [kind]:
 * 0 loads a person's profile, 1 toggles the device lock setting,
 * 2 keeps the timeline scrolled to the newest row, anything else starts a call.
 */
class RoomLoader private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 3 starts a call. The enabled flag goes straight through to CallStarter.startCall.
     */
    constructor(
        context: Context,
        session: AccountSession,
        room: Room,
        label: String,
        enabled: Boolean,
        ringTarget: CallRingTarget,
    ) : this(3, enabled, context, session, room, label, ringTarget)

    /**
     * Kind 2: instant goes into enabled, and the slots hold focus, rows, listState, lastRowId and
     * followBottom, in that order.
     */
    constructor(
        focus: DayFocus?,
        rows: List<TimelineRow>,
        instant: Boolean,
        listState: LazyListState,
        lastRowId: MutableState<String?>,
        followBottom: MutableState<Boolean>,
    ) : this(2, instant, focus, rows, listState, lastRowId, followBottom)

    /**
     * Kind 1: enabled is the requested lock state; the slots hold context, title, subtitle,
     * settings and toggle, and completion is not kept.
     */
    constructor(
        enabled: Boolean,
        context: Context,
        title: String,
        subtitle: String,
        settings: SecuritySettings,
        toggle: MutableState<Boolean>,
        @Suppress("UNUSED_PARAMETER") completion: Any?,
    ) : this(1, enabled, context, title, subtitle, settings, toggle)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val settings = fourthArg as SecuritySettings
                val toggle = fifthArg as MutableState<Boolean>
                // Turning the lock off needs no check, so the store and the toggle change at once.
                if (!enabled) {
                    settings.store.setDeviceLock(enabled)
                    toggle.value = enabled
                    return
                }
                // Turning the setting on needs the device credentials first.
                if (DeviceAuth.authenticateIfSecure(firstArg as Context, secondArg as String)) {
                    // When authentication returns false, neither the store nor the toggle changes,
                    // so the switch keeps its old value.
                    settings.store.setDeviceLock(enabled)
                    toggle.value = enabled
                }
            }
            2 -> {
                val listState = thirdArg as LazyListState
                val followBottom = fifthArg as MutableState<Boolean>
                val lastRowId = fourthArg as MutableState<String?>
                // With a day focus set, this job does nothing.
                if (firstArg == null) {
                    // The newest row is index 0, which is also the item the scroll below targets.
                    val newest = (secondArg as List<TimelineRow>).firstOrNull()
                    if (newest != null) {
                        val id = newest.id
                        // A new row that is the user's own message turns following back on. A new
                        // row from anyone else leaves followBottom as it is.
                        if (id != lastRowId.value) {
                            val message = newest.message
                            if (message != null && message.isOwn) {
                                followBottom.value = true
                            }
                        }
                        // Read before lastRowId is overwritten, so it is true only for the first
                        // non-empty rows list.
                        val firstLoad = lastRowId.value == null
                        lastRowId.value = id
                        if (followBottom.value) {
                            // Example: lastRowId "a", a new own row "b", instant false. Following
                            // turns on, firstLoad is false, so the list animates to item 0. The
                            // first load or an instant request jumps instead.
                            if (!enabled && !firstLoad) {
                                listState.animateScrollToItem(0)
                            } else {
                                listState.scrollToItem(0)
                            }
                        }
                    }
                }
            }
            else -> CallStarter.startCall(
                firstArg as Context,
                secondArg as AccountSession,
                thirdArg as Room,
                fourthArg as String,
                enabled,
                fifthArg as CallRingTarget,
            )
        }
    }
}
