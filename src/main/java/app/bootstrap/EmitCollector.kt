/*
 * Collects flow values in one of several ways chosen by caseIndex, and the three constructor slots
 * mean something different in each case. Case 1 forwards values once a shared flag trips, and case
 * 3 publishes recent named chats as share-target shortcuts. Case 4 copies a timeline message body
 * into a state and runs a callback when the index is zero.
 */
package app.bootstrap

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import chat.bipe.app.MainActivity
import app.icons.launcherIconRes
import app.shortcuts.ShortcutRanks
import kotlinx.coroutines.flow.FlowCollector
import app.timeline.TimelineMessage
import app.matrix.AccountSession
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.appearance.AppIconManager
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class EmitCollector(
    private val typeLambda: Any?,
    private val temp: Any?,
    private val lambda: Any?,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Cases 0, 2 and the last are library code, moved out to EmitCollectorLibrary.kt.
        when (caseIndex) {
            1 -> {
                // Drops values until the predicate first returns false
                val matched = typeLambda as Ref.BooleanRef
                // Once the flag is set, every later value passes straight through without calling
                // the predicate again. The flag lives in a BooleanRef so it persists across emit
                // calls.
                if (matched.element) (temp as FlowCollector<Any?>).emit(value)
                else {
                    val bool = (lambda as suspend (Any?) -> Boolean).invoke(value)
                    if (!bool) {
                        matched.element = true
                        (temp as FlowCollector<Any?>).emit(value)
                    }
                }
            }
            3 -> {
                // The emitted list is only cast-checked here. The shortcuts are built from the
                // store's current summaries, not from this list.
                value as List<*>
                val context = (typeLambda as Context).applicationContext
                val shareScopeId = (temp as AccountSession).userId
                // Publish up to four chats that have a name as share targets
                val recent = ((lambda as RoomListStore).roomSummaries.value as List<ChatSummary>)
                    .filter { !it.name.isBlank() }
                    .take(4)
                // Each ID combines the account's user ID and the room ID, so the same room under
                // two accounts gives two IDs. The stale check below compares existing shortcuts
                // against this set.
                val desiredIds = recent.map { "share|$shareScopeId|${it.roomId}" }.toSet()
                // Any failure from the shortcut manager is caught and discarded, so the collector
                // keeps running for the next emission.
                runCatching {
                    // Remove stale share targets
                    val existing = ShortcutManagerCompat.getDynamicShortcuts(context)
                    val staleIds = existing.map { it.id }
                        .filter { it.startsWith("share|") && it !in desiredIds }
                    if (staleIds.isNotEmpty()) ShortcutManagerCompat.removeDynamicShortcuts(context, staleIds)
                    recent.forEachIndexed { ranked, chat ->
                        val shortcutId = "share|$shareScopeId|${chat.roomId}"
                        val shortcut = ShortcutInfoCompat.Builder(context, shortcutId)
                            .setShortLabel(chat.name)
                            .setLongLived(true)
                            .setRank(ShortcutRanks.base + ranked)
                            .setIcon(
                                IconCompat.createWithResource(
                                    context,
                                    launcherIconRes(AppIconManager.getPalette())
                                )
                            )
                            .setCategories(setOf("chat.bipe.app.category.SHARE_TARGET"))
                            .setIntent(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_MAIN))
                            .build()
                        // Pushing by ID adds a new shortcut or updates an existing one, so each
                        // emission refreshes the labels and ranks.
                        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
                    }
                }
            }
            4 -> {
                val index = (value as Number).toInt()
                // getOrNull tolerates an out-of-range index. In that case the state keeps its
                // value, but index 0 still triggers the callback.
                val existingMessage = (typeLambda as List<TimelineMessage>).getOrNull(index)
                if (existingMessage != null) {
                    (lambda as MutableState<Any?>).value = existingMessage.body
                }
                if (index == 0) (temp as Function0<Unit>).invoke()
            }
        }
    }
}
