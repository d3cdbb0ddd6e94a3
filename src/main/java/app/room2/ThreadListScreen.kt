package app.room2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.people.ActionInvoker
import app.api.model.Invite
import app.dalbera.ui.BipeColors
import app.invites2.InvitesViewModel
import app.invites2.invitesLambda18
import app.compose.ComposeLambda
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

// Mode 0 draws the thread list content, mode 1 the invite action button.
class ThreadListScreen : (Composer, Int) -> Unit {

    /**
     * What first, second and third hold depends on mode. The casts in invokeUnit are only valid
     * for the constructor that set that mode.
     */
    val first: Any
    val second: Any
    val third: Any
    val onAction: () -> Unit
    val mode: Int
    val stateHolder: MutableState<*>

    /**
     * If the low two bits of $changed equal 2 and shouldExecute returns false, the body is skipped
     * via skipToGroupEnd.
     */
    fun invokeUnit(`$composer`: Composer, `$changed`: Int) {
        if (this.mode == 0) {
            val state = this.first as State<*>
            val status = this.second as PinStatus
            val colors = this.third as BipeColors
            if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                val fill = androidx.compose.foundation.layout.c_2.c
                val modifier = i1.c_2.m(fill)
                val arrangement = i1.i_2.c
                val align = i1.s_2.a(arrangement, w2.c_2.Y, `$composer`, 0)
                val keyHash = `$composer`.compositeKeyHashCode.hashCode()
                val density = `$composer`.currentCompositionLocalMap
                val w = materializeModifier(`$composer`, modifier)
                val constructor = ComposeUiNode.Constructor
                // A new node is created on first insertion; otherwise the existing node is reused.
                `$composer`.startReusableNode()
                if (`$composer`.inserting) {
                    `$composer`.createNode(constructor)
                } else {
                    `$composer`.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                k2.b_2.D(align, `$composer`, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                k2.b_2.D(density, `$composer`, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is only reapplied when inserting or when it differs from the
                // remembered value.
                if (`$composer`.inserting || `$composer`.rememberedValue() != keyHash) {
                    `$composer`.updateRememberedValue(keyHash)
                    `$composer`.apply(keyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                k2.b_2.D(w, `$composer`, setModifier)
                `$composer`.startReplaceGroup(-1671180813)
                RoomTopBar(n3.c_2.u0(R.string.bipe_thread_list_title, `$composer`), this.onAction, null, null, `$composer`, 0, 12)
                // state must hold a ThreadListState, or this cast throws ClassCastException.
                val data = state.value as ThreadListState
                // An empty list gets its own node: loading state uses colors.accent, otherwise the
                // muted bipe_thread_list_empty text.
                if (data.threads.isEmpty()) {
                    `$composer`.startReplaceGroup(-1671116024)
                    val boxModifier = androidx.compose.foundation.layout.a_2.m(fill, 24f)
                    val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
                    val boxKeyHash = `$composer`.compositeKeyHashCode.hashCode()
                    val boxLocals = `$composer`.currentCompositionLocalMap
                    val boxMaterialized = materializeModifier(`$composer`, boxModifier)
                    `$composer`.startReusableNode()
                    if (`$composer`.inserting) {
                        `$composer`.createNode(constructor)
                    } else {
                        `$composer`.useNode()
                    }
                    k2.b_2.D(boxPolicy, `$composer`, setMeasurePolicy)
                    k2.b_2.D(boxLocals, `$composer`, setLocals)
                    if (`$composer`.inserting || `$composer`.rememberedValue() != boxKeyHash) {
                        `$composer`.updateRememberedValue(boxKeyHash)
                        `$composer`.apply(boxKeyHash, setKeyHash)
                    }
                    k2.b_2.D(boxMaterialized, `$composer`, setModifier)
                    if ((state.value as ThreadListState).isLoading) {
                        `$composer`.startReplaceGroup(-1517372772)
                        h2.m7_2.b(null, colors.accentFill, 0.0f, 0L, 0, `$composer`, 0, 29)
                        `$composer`.endReplaceGroup()
                    } else {
                        `$composer`.startReplaceGroup(-1517266690)
                        h2.ga_2.b(n3.c_2.u0(R.string.bipe_thread_list_empty, `$composer`), null, colors.inkSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`, 0, 0, 131066)
                        `$composer`.endReplaceGroup()
                    }
                    `$composer`.endNode()
                    `$composer`.endReplaceGroup()
                    `$composer`.endReplaceGroup()
                } else {
                    `$composer`.startReplaceGroup(-1676215617)
                    `$composer`.endReplaceGroup()
                    // listContent is rebuilt only when state, status, stateHolder or colors
                    // change, or when nothing is remembered yet.
                    val changed = `$composer`.changed(state) or `$composer`.changedInstance(status)
                    val changed2 = changed or `$composer`.changed(this.stateHolder) or `$composer`.changed(colors)
                    var listContent = `$composer`.rememberedValue()
                    if (changed2 || listContent === Composer.Empty) {
                        listContent = ComposeLambda(state, status, this.stateHolder, colors, 24)
                        `$composer`.updateRememberedValue(listContent)
                    }
                    n3.c_2.F(fill, null, null, false, null, null, null, false, null, listContent as Function1<*, *>, `$composer`, 6, 510)
                    `$composer`.endReplaceGroup()
                }
                `$composer`.endNode()
            } else {
                `$composer`.skipToGroupEnd()
            }
            return
        }

        // Mode 1: the casts expect the second constructor's scope, model and invite.
        val scope = this.first as CoroutineScope
        val model = this.second as InvitesViewModel
        val invite = this.third as Invite
        if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
            // onClick is rebuilt only when scope, model, invite or onAction change, or when
            // nothing is remembered yet.
            val changed3 = `$composer`.changedInstance(scope) or `$composer`.changedInstance(model) or `$composer`.changedInstance(invite)
            val changed4 = changed3 or `$composer`.changed(this.onAction)
            var onClick = `$composer`.rememberedValue()
            if (changed4 || onClick === Composer.Empty) {
                onClick = ActionInvoker(scope, this.stateHolder, model, invite, this.onAction, 22)
                `$composer`.updateRememberedValue(onClick)
            }
            h2.r7_2.i(onClick as Function0<*>, null, false, null, null, null, invitesLambda18, `$composer`, 805306368, 510)
        } else {
            `$composer`.skipToGroupEnd()
        }
    }

    /**
     * Sets mode 0; state goes to first, status to second and colors to third.
     */
    constructor(onAction: () -> Unit, state: MutableState<*>, status: PinStatus, stateHolder: MutableState<*>, colors: BipeColors) {
        this.mode = 0
        this.onAction = onAction
        this.first = state
        this.second = status
        this.stateHolder = stateHolder
        this.third = colors
    }

    /**
     * Sets mode 1; scope goes to first, model to second and invite to third.
     */
    constructor(scope: CoroutineScope, model: InvitesViewModel, invite: Invite, onAction: () -> Unit, stateHolder: MutableState<*>) {
        this.mode = 1
        this.first = scope
        this.second = model
        this.third = invite
        this.onAction = onAction
        this.stateHolder = stateHolder
    }

    override fun invoke(composer: Composer, changed: Int) {
        this.invokeUnit(composer, changed)
    }
}
