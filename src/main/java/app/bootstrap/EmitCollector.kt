package app.bootstrap

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import chat.bipe.app.MainActivity
import d0.IconResources
import app.account.ShareShortcuts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.timeline.TimelineMessage
import app.matrix.AccountSession
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.appearance.AppIconManager
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class EmitCollector(
    private val typeLambda: Any?,
    private val temp: Any?,
    private val lambda: Any?,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Selects case 2, with the context held as typeLambda.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, of.b_2.m(context), nf.f_2(collector, null, 2), 2)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Cancel and wait for the previous run before starting one for the new value
                val previousJob = typeLambda as Ref.ObjectRef<Job?>
                val job = previousJob.element
                if (job != null) {
                    // Join waits for the cancelled run to finish, so two runs of the lambda never
                    // overlap.
                    job.cancel(DragFinishedSignal())
                    job.join()
                }
                val scope = temp as CoroutineScope
                // The new job is stored so that the next value cancels it.
                previousJob.element = scope.launch {
                    (lambda as suspend (Any?) -> Unit).invoke(value)
                }
            }
            1 -> {
                // Drops values until the predicate first returns false
                val matched = typeLambda as Ref.BooleanRef
                // Once a value fails the predicate, every later value passes without calling it.
                // With predicate x < 3 on 1, 2, 5, 1, the emitted values are 5 and 1.
                if (matched.element) (temp as FlowCollector<Any?>).emit(value)
                else {
                    val bool = (lambda as suspend (Any?) -> Boolean).invoke(value)
                    if (!bool) {
                        // The first value that fails the predicate is emitted too.
                        matched.element = true
                        (temp as FlowCollector<Any?>).emit(value)
                    }
                }
            }
            2 -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                nf.c_2.b(typeLambda as CoroutineContext, value, temp, lambda as nf.f_2, continuation)
            }
            3 -> {
                // A value that is not a List throws here. The shortcuts come from the store's
                // chats, not from the value.
                value as List<*>
                val context = (typeLambda as Context).applicationContext
                val shareScopeId = (temp as AccountSession).userId
                // Publish up to four chats that have a name as share targets
                val recent = ((lambda as RoomListStore).chats.value as List<ChatSummary>)
                    .filter { !it.name.isBlank() }
                    .take(4)
                // IDs have the form share|userId|chatId, so user u and chat c give share|u|c. The
                // share| prefix marks every ID this code manages.
                val desiredIds = recent.map { "share|$shareScopeId|${it.id}" }.toSet()
                // Any failure from the shortcut manager is swallowed, so collection carries on.
                runCatching {
                    // Remove stale share targets
                    val existing = ShortcutManagerCompat.getDynamicShortcuts(context)
                    // Only share| IDs are removed. Those of other accounts go too, since
                    // desiredIds holds only this account's IDs.
                    val staleIds = existing.map { it.id }
                        .filter { it.startsWith("share|") && it !in desiredIds }
                    if (staleIds.isNotEmpty()) ShortcutManagerCompat.removeDynamicShortcuts(context, staleIds)
                    // Rank follows list order, with the first chat at firstRank.
                    recent.forEachIndexed { ranked, chat ->
                        val shortcutId = "share|$shareScopeId|${chat.id}"
                        val shortcut = ShortcutInfoCompat.Builder(context, shortcutId)
                            .setShortLabel(chat.name)
                            .setLongLived(true)
                            .setRank(ShareShortcuts.firstRank + ranked)
                            .setIcon(
                                IconCompat.createWithResource(
                                    context,
                                    IconResources.resourceIdOf(AppIconManager.currentIcon())
                                )
                            )
                            .setCategories(setOf("chat.bipe.app.category.SHARE_TARGET"))
                            .setIntent(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_MAIN))
                            .build()
                        // Pushing an existing ID updates that shortcut in place.
                        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
                    }
                }
            }
            4 -> {
                // An index outside the list leaves the text unchanged.
                val index = (value as Number).toInt()
                val existingMessage = (typeLambda as List<TimelineMessage>).getOrNull(index)
                if (existingMessage != null) {
                    (lambda as MutableState<Any?>).value = existingMessage.text
                }
                // This runs whenever the index is 0, even if no message was found.
                if (index == 0) (temp as Function0<Unit>).invoke()
            }
            else -> {
                // When the value is false, the state is set to false without calling the
                // predicate.
                val make = value as Boolean
                val transition = temp as a1.y1_2
                (typeLambda as MutableState<Boolean>).value = if (make) {
                    (lambda as State<Function2<Any?, Any?, Boolean>>).value.invoke(transition.c(), transition.d.value)
                } else false
            }
        }
    }
}
