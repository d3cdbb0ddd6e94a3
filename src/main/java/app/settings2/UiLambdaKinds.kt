/*
 * UiLambda is one function object whose functionId picks which body runs on each call, with nine
 * untyped captures whose meaning depends on that id. The two secondary constructors fill the
 * capture slots for ids 2 and 3 in a fixed order, and each body casts the same slots back, so a
 * constructor and its body must change together. Id 0 collects PIN digits into Compose state and
 * launches a submission once eight are in. Ids 2 and 3 add rows to a LazyListScope, and the
 * fallback body sets a semantics receiver's custom accessibility actions. Each shown body returns
 * Unit.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import app.actions.ItemClickLambda
import app.agenda.IndexAction
import app.agenda.IndexedCallback
import app.agenda.LazyListItemContent
import app.agenda.ProfileNameCache
import app.agenda.ThemedItemLambda
import app.chat2.Claim
import app.chat2.ClaimForm
import app.chat2.ClaimLoading
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.FailedResult
import app.claim.ClaimSectionContent
import app.people.ClaimDetailsContent
import app.people.ItemContentLambda
import app.people.StringCallbackLambda
import app.room.RoomActionCoroutine
import app.timeline.LambdaSwitch
import app.ui.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * UiLambda's bodies built alone: 0, an 8-digit PIN's digits, submitted through RoomActionCoroutine kind 2; 2, the
 * owner's queue's places; 3, the business claim page's sections, by the claim's phase; 5, a row's accessibility
 * actions. UiLambda.kt, with body 4, stays out, and body 1 is library code (README); once UiLambda.kt comes in, this
 * file goes.
 */
class UiLambda(
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
    private val capture5: Any?,
    private val capture6: Any?,
    private val capture7: Any?,
    private val capture8: Any?,
    private val capture9: Any?,
    private val functionId: Int,
) : (Any?) -> Any? {

    /**
     * Fills the slots for id 2 out of argument order: scope 1, entries 2, the first to third item
     * states 3 to 5, profileNames 6, snapshotList 7, fourthItemState 8, context 9. invoke2 reads
     * them back by these slots.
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
        snapshotList: SnapshotStateMap<*, *>
    ) : this(
        scope, entries, firstItemState, secondItemState, thirdItemState,
        profileNames, snapshotList, fourthItemState, context, 2
    )

    /**
     * Fills the slots for id 3: claimState 1, formState 2, domainsState 3, withdrawState 4, colors
     * 5, viewModel 6, proofLauncher 7, onReservedAction 8, context 9, matching the casts in
     * invoke3.
     */
    constructor(
        claimState: androidx.compose.runtime.State<*>,
        colors: ThemeColors,
        viewModel: ClaimViewModel,
        formState: androidx.compose.runtime.MutableState<*>,
        context: Context,
        proofLauncher: ActivityResultLauncher<*>,
        domainsState: androidx.compose.runtime.MutableState<*>,
        onReservedAction: Function0<*>,
        withdrawState: androidx.compose.runtime.MutableState<*>
    ) : this(
        claimState, formState, domainsState, withdrawState, colors,
        viewModel, proofLauncher, onReservedAction, context, 3
    )

    /**
     * A capture that does not match the layout its id's body expects fails its cast with
     * ClassCastException when the body is called, not at construction.
     */
    override fun invoke(param: Any?): Any? {
        return when (functionId) {
            0 -> {
                invoke0(param)
            }
            2 -> {
                invoke2(param)
            }
            3 -> {
                invoke3(param)
            }
            else -> {
                // Any id other than 0 to 4 lands here, so an unknown id runs invoke5 and does not
                // fail.
                // Here 1 and 4 land too: their bodies are out (UiLambdaLibrary.kt, UiLambda.kt).
                invoke5(param)
            }
        }
    }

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
        // A digit is dropped while a submission runs, while input is locked, or once eight digits
        // are held; otherwise any earlier error is cleared first. Example: with "1234567" held,
        // tapping "8" makes "12345678", which is then submitted.
        if (!submitting.value && !inputLocked.value && enteredDigits.value.length < 8) {
            errorMessage.value = null
            enteredDigits.value = enteredDigits.value + digit
            if (enteredDigits.value.length == 8) {
                val pin = enteredDigits.value
                // The field is emptied and submitting is set before the launch, so the guard above
                // drops further taps for as long as submitting stays true.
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

    @Suppress("UNCHECKED_CAST")
    private fun invoke2(param: Any?): Any? {
        val entries = capture2 as androidx.compose.runtime.MutableState<*>
        val scope = capture1 as CoroutineScope
        val context = capture9 as Context
        val profileNames = capture6 as ProfileNameCache
        val snapshotList = capture7 as SnapshotStateMap<*, *>
        val firstItemState = capture3 as androidx.compose.runtime.MutableState<*>
        val secondItemState = capture4 as androidx.compose.runtime.MutableState<*>
        val thirdItemState = capture5 as androidx.compose.runtime.MutableState<*>
        val fourthItemState = capture8 as androidx.compose.runtime.MutableState<*>
        val listScope = param as LazyListScope
        // The list is read from entries once per call, and its size, key and content type all come
        // from this one reading of it.
        val items = entries.value as List<*>
        val keySelector = LambdaSwitch(25)
        val size = items.size
        val key = IndexedCallback(12, keySelector, items)
        val contentType = IndexAction(2, items)
        // The row content gets entries itself as well as the list read from it, along with the
        // same scope, states and caches.
        val itemContent = LazyListItemContent(
            items, scope, context, profileNames, snapshotList,
            firstItemState, secondItemState, entries, thirdItemState, fourthItemState
        )
        // The count-based items overload is used, so rows are addressed by index into items. The
        // row content is wrapped as a tracked composable lambda and handed on through the
        // unchecked cast below.
        listScope.items(
            size, key as (Int) -> Any, contentType as (Int) -> Any?,
            uncheckedItemContent<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(802480018, true, itemContent))
        )
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke3(param: Any?): Any? {
        val claimState = capture1 as androidx.compose.runtime.State<*>
        val colors = capture5 as ThemeColors
        val viewModel = capture6 as ClaimViewModel
        val formState = capture2 as androidx.compose.runtime.MutableState<*>
        val context = capture9 as Context
        val proofLauncher = capture7 as ActivityResultLauncher<*>
        val domainsState = capture3 as androidx.compose.runtime.MutableState<*>
        val onReservedAction = capture8 as Function0<*>
        val withdrawState = capture4 as androidx.compose.runtime.MutableState<*>
        val listScope = param as androidx.compose.foundation.lazy.LazyListScope
        // ClaimLoading and ClaimForm are matched by equality, FailedResult and Claim by type. Each
        // row gets a fixed string key, so a phase change swaps whole rows.
        val phase = (claimState.value as ClaimState2).phase
        if (phase == ClaimLoading) {
            listScope.item("loading") { ThemedItemLambda(colors, 6)(this, currentComposer, 0) }
        } else if (phase is FailedResult) {
            listScope.item("failed") {
                ClaimSectionContent(phase, colors, viewModel, 27)(this, currentComposer, 0)
            }
        } else if (phase == ClaimForm) {
            listScope.item("form") {
                ClaimFormContent(colors, viewModel, formState, claimState, 11)(this, currentComposer, 0)
            }
        } else {
            // Any other phase fails here, so a new phase type needs its own branch.
            if (phase !is Claim) throw NoWhenBranchMatchedException()
            val business = phase.claim
            listScope.item("status") {
                ItemContentLambda(18, business, claimState)(this, currentComposer, 0)
            }
            val proofKey = business.reason
            val status = business.status
            // The proof row needs both an awaiting_proof status and a non-null reason, while the
            // domains row shows for awaiting_proof or verified. Example: verified with no reserved
            // names gives status, domains and withdraw, and so does awaiting_proof with a null
            // reason.
            if (status == "awaiting_proof" && proofKey != null) {
                listScope.item("proof") {
                    ClaimDetailsContent(colors, viewModel, context, proofKey, proofLauncher, claimState)(this, currentComposer, 0)
                }
            }
            if (status == "awaiting_proof" || status == "verified") {
                listScope.item("domains") {
                    ClaimDetailsContent(colors, business, viewModel, context, claimState, domainsState)(this, currentComposer, 0)
                }
            }
            if (business.reservedNames.isNotEmpty()) {
                listScope.item("reserved") {
                    ItemContentLambda(19, business, onReservedAction)(this, currentComposer, 0)
                }
            }
            // The withdraw row is added for every Claim phase and is always last.
            listScope.item("withdraw") {
                ClaimSectionContent(claimState, withdrawState, colors, 26, false)(this, currentComposer, 0)
            }
        }
        return Unit
    }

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
        val receiver = param as SemanticsPropertyReceiver
        // The target actions are added only with a non-null targetId and come first, each passing
        // targetId to its callback; the two plain actions are always added. The list therefore
        // holds two or four actions, and the assignment replaces any actions set before.
        val actions = mutableListOf<CustomAccessibilityAction>()
        if (targetId != null) {
            actions.add(CustomAccessibilityAction(firstTargetLabel, StringCallbackLambda(onFirstTarget, targetId, 13) as () -> Boolean))
            actions.add(CustomAccessibilityAction(secondTargetLabel, StringCallbackLambda(onSecondTarget, targetId, 14) as () -> Boolean))
        }
        actions.add(CustomAccessibilityAction(firstLabel, ItemClickLambda(10, onFirst)))
        actions.add(CustomAccessibilityAction(secondLabel, ItemClickLambda(11, onSecond)))
        receiver.customActions = actions
        return Unit
    }
}

/**
 * A composable lambda is a function of every arity, and Kotlin's checked cast to a function type reads the first arity
 * it implements (2): the list's item content, of arity 4, is handed on unchecked.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedItemContent(lambda: Any): T = lambda as T
