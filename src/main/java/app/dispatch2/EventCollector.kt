package app.dispatch2

import app.network.NetworkEventCollector
import app.state.PendingEvents
import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import app.matrix.AccountSession
import app.room2.roleForPowerLevel
import app.timeline.RoomTimelineViewModel
import org.gallarel.rustcomponents.sdk.Room
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app's flow collectors; [kind] picks the job, [owner] and [holder] are what it works on.
 * Kind 6 follows the signed-in accounts (TimelineLoader kind 0): [owner] is the application,
 * [holder] keeps the user ids of the last list, and an account that has left loses its chats'
 * share targets (the launcher shortcuts `share|user|room` that its notifications published).
 */
class EventCollector(private val kind: Int, private val owner: Any, private val holder: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            13 -> {
                // A network event: kept among the pending ones, and as the collector's latest.
                (owner as PendingEvents).events.add(value)
                (holder as NetworkEventCollector).latest = value
            }
            6 -> {
                val context = owner as Context
                val previous = holder as Ref.ObjectRef<Any?>
                val userIds = (value as List<AccountSession>).map { it.userId }
                val gone = (previous.element as List<String>?).orEmpty() - userIds.toSet()
                previous.element = userIds
                // A failing shortcut manager leaves the shortcuts; the collection goes on.
                if (gone.isNotEmpty()) runCatching {
                    val stale = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }
                        .filter { id -> gone.any { id.startsWith("share|$it|") } }
                    ShortcutManagerCompat.removeDynamicShortcuts(context, stale)
                }
            }
        }
    }

    /**
     * The open room's power levels into its facts ([owner] is the room's view model, [holder] its room):
     * whether the user may delete their own and others' messages, and the members' roles.
     */
    suspend fun collect() {
        val viewModel = owner as RoomTimelineViewModel
        val levels = runCatching { (holder as Room).getPowerLevels() }.getOrNull() ?: return
        val facts = viewModel.roomState
        viewModel.roomState = facts.copy(
            canRedactOwn = levels.canOwnUserRedactOwn(),
            canRedactOther = levels.canOwnUserRedactOther(),
            roles = levels.userPowerLevels().mapValues { roleForPowerLevel(it.value) },
        )
    }
}
