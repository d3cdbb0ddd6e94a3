package app.settings2

import android.content.Context
import android.os.Trace
import android.view.View
import app.actions.ItemClickLambda
import app.agenda.IndexAction
import app.agenda.IndexedCallback
import app.agenda.KeySelector
import app.agenda.LazyListItemContent
import app.agenda.MessageItemContent
import app.agenda.ProfileNameCache
import app.agenda.ThemedItemLambda
import app.appearance.ProfileRepository
import app.chat2.Claim
import app.chat2.ClaimForm
import app.chat2.ClaimLoading
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.EmptyResultsContent
import app.chat2.FailedResult
import app.chat2.MessageKeyLambda
import app.chat3.ChatListViewModel
import app.chat3.SearchState
import app.claim.ClaimSectionContent
import app.people.ClaimDetailsContent
import app.people.ItemContentLambda
import app.people.StringCallbackLambda
import app.room.RoomActionCoroutine
import app.timeline.ChatListItemContent
import app.timeline.LambdaSwitch
import app.ui.ThemeColors
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One function object that serves several call sites: functionId selects the body, and each body
 * casts the nine untyped captures in its own order. A capture placed in the wrong slot fails with
 * a ClassCastException only when invoked.
 */
// Its body 3 (the business claim's sections), with its constructor, is built alone in UiLambdaKinds.kt.
class UiLambda(
    capture1: Any?,
    capture2: Any?,
    capture3: Any?,
    capture4: Any?,
    capture5: Any?,
    capture6: Any?,
    capture7: Any?,
    capture8: Any?,
    capture9: Any?,
    functionId: Int
) : (Any?) -> Any? {
    @JvmField
    val functionId: Int = functionId
    @JvmField
    val capture1: Any? = capture1
    @JvmField
    val capture2: Any? = capture2
    @JvmField
    val capture3: Any? = capture3
    @JvmField
    val capture4: Any? = capture4
    @JvmField
    val capture5: Any? = capture5
    @JvmField
    val capture6: Any? = capture6
    @JvmField
    val capture7: Any? = capture7
    @JvmField
    val capture8: Any? = capture8
    @JvmField
    val capture9: Any? = capture9

    /**
     * Reorders arguments into the slots invoke2 reads. For example, the scope goes to capture1 and
     * the context to capture9. Both lists must change together.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        entries: androidx.compose.runtime.MutableState<*>,
        firstItemState: androidx.compose.runtime.MutableState<*>,
        secondItemState: androidx.compose.runtime.MutableState<*>,
        thirdItemState: androidx.compose.runtime.MutableState<*>,
        fourthItemState: androidx.compose.runtime.MutableState<*>,
        profileNames: ProfileNameCache,
        snapshotList: u2.s_2<*>
    ) : this(
        scope, entries, firstItemState, secondItemState, thirdItemState,
        profileNames, snapshotList, fourthItemState, context, 2
    )

    /**
     * The slot order must match the casts in invoke4. onRemove goes to capture6, ahead of the two
     * callbacks.
     */
    constructor(
        searchState: androidx.compose.runtime.MutableState<*>,
        recentRooms: androidx.compose.runtime.MutableState<*>,
        colors: ThemeColors,
        viewModel: ChatListViewModel,
        messages: androidx.compose.runtime.MutableState<*>,
        onSearchAction: Function1<*, *>,
        onResultClick: Function1<*, *>,
        profiles: ProfileRepository,
        onRemove: Function2<*, *, *>
    ) : this(
        searchState, recentRooms, colors, viewModel, messages,
        onRemove, onSearchAction, onResultClick, profiles, 4
    )

    override fun invoke(param: Any?): Any? {
        return when (functionId) {
            0 -> {
                invoke0(param)
            }
            1 -> {
                invoke1(param)
            }
            2 -> {
                invoke2(param)
            }
            4 -> {
                invoke4(param)
            }
            else -> {
                // Any id other than 0 to 4 lands here, so an unknown id runs invoke5 and does not
                // fail.
                invoke5(param)
            }
        }
    }

    /**
     * Takes one digit per call for an 8-digit PIN. A digit is ignored while submitting, while
     * input is locked, or once 8 characters are held.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invoke0(param: Any?): Any? {
        val scope = capture1 as CoroutineScope
        val submitting = capture2 as androidx.compose.runtime.MutableState<Boolean>
        val inputLocked = capture3 as androidx.compose.runtime.MutableState<Boolean>
        val enteredDigits = capture4 as androidx.compose.runtime.MutableState<String>
        val errorMessage = capture5 as androidx.compose.runtime.MutableState<Any?>
        val submit = capture6 as Function2<*, *, *>
        val view = capture7 as View
        val onSuccess = capture8 as Function0<*>
        val context = capture9 as Context
        val digit = param as String
        if (!submitting.value && !inputLocked.value && enteredDigits.value.length < 8) {
            // Each accepted digit clears the previous error, so the message disappears as soon as
            // the user retypes.
            errorMessage.value = null
            enteredDigits.value = enteredDigits.value + digit
            // Submission happens on the 8th digit. For example, "1234567" plus "8" submits
            // "12345678". The field is copied and emptied first, then submitting is set before the
            // launch, so further taps fail the check above.
            if (enteredDigits.value.length == 8) {
                val pin = enteredDigits.value
                enteredDigits.value = ""
                submitting.value = true
                scope.launch(
                    block = RoomActionCoroutine(
                        submit, pin, view, onSuccess, context,
                        submitting, inputLocked, errorMessage, null, 2
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }
        return Unit
    }

    /**
     * Runs one frame of recomposition. It must finish with every work list emptied. On any
     * failure, recomposer.E gets the error and k2.w1_2.e is handed all lists before the early
     * return.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invoke1(param: Any?): Any? {
        val recomposer = capture1 as k2.x1_2
        val modifiedValues = capture2 as x0.i0_2<Any?>
        val alreadyComposed = capture3 as x0.i0_2<Any?>
        val toRecompose = capture4 as MutableList<Any?>
        val toInsert = capture5 as MutableList<Any?>
        val toLateApply = capture6 as x0.i0_2<Any?>
        val toApply = capture7 as MutableList<Any?>
        val toComplete = capture8 as x0.i0_2<Any?>
        val modifiedValuesSet = capture9 as Set<Any?>
        val frameNanos = param as Long
        // The frame-work check is read under recomposer.b, and the frame time is dispatched
        // outside the lock.
        val hasFrameWork = synchronized(recomposer.b) { recomposer.x() }
        if (hasFrameWork) {
            Trace.beginSection("Recomposer:animation")
            try {
                recomposer.a.b(frameNanos)
                // Send apply notifications only when the global snapshot has pending changes
                val hasPendingChanges = synchronized(u2.l_2.c) {
                    u2.l_2.j.h?.h() == true
                }
                if (hasPendingChanges) {
                    u2.l_2.a()
                }
            } finally {
                Trace.endSection()
            }
        }
        Trace.beginSection("Recomposer:recompose")
        try {
            recomposer.F()
            // Drains pending invalidations into toRecompose under the lock and then clears them,
            // so each one is taken once.
            synchronized(recomposer.b) {
                val invalidations = recomposer.h
                val content = invalidations.M
                val count = invalidations.O
                for (itemIndex in 0 until count) {
                    toRecompose.add(content[itemIndex] as k2.x_2)
                }
                recomposer.h.h()
            }
            modifiedValues.b()
            alreadyComposed.b()

            // Loops until neither recomposition nor insertion work remains. Recomposing can
            // invalidate further compositions within the same frame.
            while (toRecompose.isNotEmpty() || toInsert.isNotEmpty()) {
                try {
                    for (index in 0 until toRecompose.size) {
                        val composition = toRecompose[index] as k2.x_2
                        val recomposed = recomposer.D(composition, modifiedValues)
                        if (recomposed != null) {
                            toApply.add(recomposed)
                        }
                        // Recording the composition stops the checks below from queuing it again
                        // in this frame.
                        alreadyComposed.a(composition)
                    }
                } catch (exc: Throwable) {
                    recomposer.E(exc, null)
                    k2.w1_2.e(
                        recomposer, toRecompose, toInsert, toApply,
                        toLateApply, toComplete, modifiedValues, alreadyComposed
                    )
                    return Unit
                } finally {
                    // Always emptied, so the next pass starts only with compositions queued below.
                    toRecompose.clear()
                }

                if (modifiedValues.h() || recomposer.h.O != 0) {
                    synchronized(recomposer.b) {
                        val known = recomposer.z()
                        for (index in 0 until known.size) {
                            val composition = known[index] as k2.x_2
                            // Only compositions not yet composed this frame, and for which w
                            // accepts the modified set, are queued again.
                            if (!alreadyComposed.c(composition) && composition.w(modifiedValuesSet)) {
                                toRecompose.add(composition)
                            }
                        }
                        // Move pending invalidations into toRecompose and compact the rest
                        val invalidations = recomposer.h
                        // Compaction example: with [A,B,C,D] where A and C are moved, B shifts to
                        // index 0 and D to index 1. The new count is 2, and slots 2 and 3 are
                        // nulled.
                        val count = invalidations.O
                        var removed = 0
                        for (index in 0 until count) {
                            val composition = invalidations.M[index] as k2.x_2
                            if (!alreadyComposed.c(composition) && !toRecompose.contains(composition)) {
                                toRecompose.add(composition)
                                removed++
                            } else if (removed > 0) {
                                val content = invalidations.M
                                content[index - removed] = content[index]
                            }
                        }
                        val newCount = count - removed
                        // Nulling the freed tail keeps the array from holding compositions that
                        // were moved out.
                        Arrays.fill(invalidations.M, newCount, count, null)
                        invalidations.O = newCount
                    }
                }

                // Inserts run only once nothing is left to recompose. Inserted compositions are
                // queued for late apply.
                if (toRecompose.isEmpty()) {
                    try {
                        k2.w1_2.f(toInsert, recomposer)
                        while (toInsert.isNotEmpty()) {
                            val inserted = recomposer.C(toInsert, modifiedValues)
                            for (composition in inserted) {
                                toLateApply.j(composition)
                            }
                            k2.w1_2.f(toInsert, recomposer)
                        }
                    } catch (exc: Throwable) {
                        recomposer.E(exc, null)
                        k2.w1_2.e(
                            recomposer, toRecompose, toInsert, toApply,
                            toLateApply, toComplete, modifiedValues, alreadyComposed
                        )
                        return Unit
                    }
                }
            }

            val current = u2.l_2.k()
            // The kind of nested snapshot depends on whether the current one is a u2.b_2. The
            // apply steps below run inside it.
            val snapshot: u2.f_2 = if (current is u2.b_2) {
                u2.c0_2(current, null, null, true, false)
            } else {
                u2.d0_2(current, null, true, false)
            }
            try {
                val previous = snapshot.j()
                try {
                    if (toApply.isNotEmpty()) {
                        try {
                            // Every composition is added to toComplete before any d() call. This
                            // way a failure partway still leaves all of them in toComplete for
                            // k2.w1_2.e.
                            for (index in 0 until toApply.size) {
                                toComplete.a(toApply[index] as k2.x_2)
                            }
                            for (index in 0 until toApply.size) {
                                (toApply[index] as k2.x_2).d()
                            }
                        } catch (exc: Throwable) {
                            recomposer.E(exc, null)
                            k2.w1_2.e(
                                recomposer, toRecompose, toInsert, toApply,
                                toLateApply, toComplete, modifiedValues, alreadyComposed
                            )
                            return Unit
                        } finally {
                            toApply.clear()
                        }
                    }
                    if (toLateApply.h()) {
                        try {
                            toComplete.k(toLateApply)
                            // Visit every occupied slot of the set's metadata groups
                            val elements = toLateApply.b
                            val metadata = toLateApply.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var slot = metadata[groupIndex]
                                    // Equals the 0x80 mask only when all eight bytes are empty or
                                    // deleted markers (0x80 or 0xFE), so the group is skipped.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Gives 8 slots for every group before lastIndex and 7 for
                                        // the last. For example, lastIndex 2 visits 8 + 8 + 7
                                        // slots.
                                        val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slotIndex in 0 until slotCount) {
                                            // A byte below 128 marks an occupied slot. Its element
                                            // sits at groupIndex * 8 + slotIndex.
                                            if ((slot and 0xffL) < 128L) {
                                                (elements[(groupIndex shl 3) + slotIndex] as k2.x_2).f()
                                            }
                                            slot = slot shr 8
                                        }
                                        // Only the last group has fewer than 8 slots, so this ends
                                        // the scan there.
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } catch (exc: Throwable) {
                            recomposer.E(exc, null)
                            k2.w1_2.e(
                                recomposer, toRecompose, toInsert, toApply,
                                toLateApply, toComplete, modifiedValues, alreadyComposed
                            )
                            return Unit
                        } finally {
                            toLateApply.b()
                        }
                    }
                    if (toComplete.h()) {
                        try {
                            // Visit every occupied slot of the set's metadata groups
                            val elements = toComplete.b
                            val metadata = toComplete.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var slot = metadata[groupIndex]
                                    // Same occupied-slot scan as for toLateApply. Here g() is
                                    // called on each composition.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slotIndex in 0 until slotCount) {
                                            if ((slot and 0xffL) < 128L) {
                                                (elements[(groupIndex shl 3) + slotIndex] as k2.x_2).g()
                                            }
                                            slot = slot shr 8
                                        }
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } catch (exc: Throwable) {
                            recomposer.E(exc, null)
                            k2.w1_2.e(
                                recomposer, toRecompose, toInsert, toApply,
                                toLateApply, toComplete, modifiedValues, alreadyComposed
                            )
                            return Unit
                        } finally {
                            toComplete.b()
                        }
                    }
                } finally {
                    u2.f_2.q(previous)
                }
            } finally {
                snapshot.c()
            }

            // Frame bookkeeping is finished under the lock. The per-frame sets are then reset for
            // the next frame.
            synchronized(recomposer.b) {
                recomposer.w()
            }
            u2.l_2.k().m()
            alreadyComposed.b()
            modifiedValues.b()
            recomposer.p = null
        } finally {
            Trace.endSection()
        }
        return Unit
    }

    /**
     * Builds the lazy list from entries.value. The list is read once, so the count, keys, content
     * types and item content all see the same list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invoke2(param: Any?): Any? {
        val entries = capture2 as androidx.compose.runtime.MutableState<*>
        val scope = capture1 as CoroutineScope
        val context = capture9 as Context
        val profileNames = capture6 as ProfileNameCache
        val snapshotList = capture7 as u2.s_2<*>
        val firstItemState = capture3 as androidx.compose.runtime.MutableState<*>
        val secondItemState = capture4 as androidx.compose.runtime.MutableState<*>
        val thirdItemState = capture5 as androidx.compose.runtime.MutableState<*>
        val fourthItemState = capture8 as androidx.compose.runtime.MutableState<*>
        val listScope = param as k1.h_2
        val items = entries.value as List<*>
        val keySelector = LambdaSwitch(25)
        val size = items.size
        val key = IndexedCallback(12, keySelector, items)
        val contentType = IndexAction(2, items)
        val itemContent = LazyListItemContent(
            items, scope, context, profileNames, snapshotList,
            firstItemState, secondItemState, entries, thirdItemState, fourthItemState
        )
        listScope.o(size, key, contentType, s2.c_2(itemContent, true, 802480018))
        return Unit
    }

    /**
     * Chooses one list layout from the search state. The checks run in order, so "searching"
     * applies only when results and messages are both empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invoke4(param: Any?): Any? {
        val searchState = capture1 as androidx.compose.runtime.State<*>
        val recentRooms = capture2 as androidx.compose.runtime.State<*>
        val colors = capture3 as ThemeColors
        val viewModel = capture4 as ChatListViewModel
        val messages = capture5 as androidx.compose.runtime.State<*>
        val onSearchAction = capture7 as Function1<*, *>
        val onResultClick = capture8 as Function1<*, *>
        val profiles = capture9 as ProfileRepository
        val onRemove = capture6 as Function2<*, *, *>
        val listScope = param as k1.h_2
        // When ff.p_2.v0 holds for the query, only recent rooms are listed, and nothing at all if
        // there are none.
        if (ff.p_2.v0((searchState.value as SearchState).query)) {
            if ((recentRooms.value as List<*>).isNotEmpty()) {
                k1.h_2.n(
                    listScope, "recent-header",
                    s2.c_2(ItemContentLambda(25, colors, viewModel), true, 2010909116), 2
                )
                val rooms = recentRooms.value as List<*>
                val keySelector = KeySelector(23)
                val size = rooms.size
                val key = IndexedCallback(22, keySelector, rooms)
                val contentType = IndexAction(6, rooms)
                val itemContent = StickerAndSettingsItemRenderer(rooms, colors, viewModel, 5)
                listScope.o(size, key, contentType, s2.c_2(itemContent, true, 802480018))
            }
        } else if ((searchState.value as SearchState).isSearching
            && (searchState.value as SearchState).results.isEmpty()
            && (messages.value as List<*>).isEmpty()
        ) {
            k1.h_2.n(listScope, "searching", s2.c_2(ThemedItemLambda(colors, 18), true, 886059466), 2)
        } else if ((searchState.value as SearchState).results.isEmpty() && (messages.value as List<*>).isEmpty()) {
            k1.h_2.n(
                listScope, "none",
                s2.c_2(EmptyResultsContent(colors, onSearchAction, searchState, 4), true, 452095785), 2
            )
        } else {
            // Results are emitted even when empty if there are messages, and the messages section
            // follows under its own header.
            val results = (searchState.value as SearchState).results
            val keySelector = KeySelector(24)
            val size = results.size
            val key = IndexedCallback(23, keySelector, results)
            val contentType = IndexAction(7, results)
            val itemContent = ChatListItemContent(results, onResultClick, profiles, colors, 1)
            listScope.o(size, key, contentType, s2.c_2(itemContent, true, 802480018))
            if ((messages.value as List<*>).isNotEmpty()) {
                k1.h_2.n(
                    listScope, "messages-header",
                    s2.c_2(ThemedItemLambda(colors, 19), true, -368278331), 2
                )
                val messageList = messages.value as List<*>
                val messageKey = MessageKeyLambda(10)
                val messageCount = messageList.size
                val messageKeys = IndexedCallback(24, messageKey, messageList)
                val messageContentType = IndexAction(8, messageList)
                val messageContent = MessageItemContent(messageList, viewModel, searchState, onRemove, messages, 3)
                listScope.o(
                    messageCount, messageKeys, messageContentType,
                    s2.c_2(messageContent, true, 2039820996)
                )
            }
        }
        return Unit
    }

    /**
     * Builds the action list. The two target actions come first and only when targetId is
     * non-null. For example, null gives 2 actions, and an id gives 4.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invoke5(param: Any?): Any? {
        val targetId = capture1 as String?
        val firstLabel = capture2 as String
        val secondLabel = capture3 as String
        val firstTargetLabel = capture4 as String
        val secondTargetLabel = capture5 as String
        val onFirstTarget = capture6 as Function1<*, *>
        val onSecondTarget = capture7 as Function1<*, *>
        val onFirst = capture8 as Function0<*>
        val onSecond = capture9 as Function0<*>
        val receiver = param as d4.m_2
        val actions = h0.h_2.t()
        if (targetId != null) {
            actions.add(d4.d_2(firstTargetLabel, StringCallbackLambda(onFirstTarget, targetId, 13)))
            actions.add(d4.d_2(secondTargetLabel, StringCallbackLambda(onSecondTarget, targetId, 14)))
        }
        actions.add(d4.d_2(firstLabel, ItemClickLambda(10, onFirst)))
        actions.add(d4.d_2(secondLabel, ItemClickLambda(11, onSecond)))
        d4.y_2.d(receiver, h0.h_2.o(actions))
        return Unit
    }
}
