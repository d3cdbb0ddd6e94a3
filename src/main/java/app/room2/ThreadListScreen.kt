/*
 * Defines a composable function object whose behaviour is picked by its constructor. Mode 0 emits
 * a full-screen column with RoomTopBar, then either a centred spinner or empty text, or a
 * LazyColumn of threads. Mode 1 emits a TextButton whose click handler acts on an invite. Both
 * constructors fill the same untyped first, second and third slots, and invokeUnit casts them back
 * by mode. invokeUnit drives the Composer directly, opening and closing groups and nodes in
 * matching pairs and remembering built lambdas keyed on their inputs. The file-level suppression
 * and opt-in allow these Compose internals to be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.room2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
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
     * Their meaning depends on mode: state, ThreadListPaginator and BipeColors in mode 0, or
     * CoroutineScope, InvitesViewModel and Invite in mode 1.
     */
    val first: Any
    val second: Any
    val third: Any
    val onAction: () -> Unit
    /**
     * Set once by the chosen constructor; any value other than 0 takes the mode 1 path.
     */
    val mode: Int
    /**
     * Used by both modes: it goes into the list builder in mode 0 and into the click handler in
     * mode 1.
     */
    val stateHolder: MutableState<*>

    /**
     * The casts rely on the constructor having stored matching types; a mismatch throws
     * ClassCastException.
     */
    fun invokeUnit(`$composer`: Composer, `$changed`: Int) {
        if (this.mode == 0) {
            val state = this.first as State<*>
            val status = this.second as ThreadListPaginator
            val colors = this.third as BipeColors
            // When the low two bits of `$changed` equal 2, the caller reports unchanged inputs and
            // the composer may skip to the group end.
            if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                val fill = Modifier.fillMaxSize()
                val modifier = fill.systemBarsPadding()
                val arrangement = Arrangement.Top
                // Column policy: children stacked from the top and aligned to the start edge.
                val align = `$composer`.compose { columnMeasurePolicy(arrangement, Alignment.Start) }
                val keyHash = `$composer`.compositeKeyHashCode.hashCode()
                val density = `$composer`.currentCompositionLocalMap
                val w = `$composer`.materialize(modifier)
                val constructor = ComposeUiNode.Constructor
                `$composer`.startReusableNode()
                // A new layout node is created only while inserting; on recomposition the existing
                // node is reused.
                if (`$composer`.inserting) {
                    `$composer`.createNode(constructor)
                } else {
                    `$composer`.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(`$composer`).set(align, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(`$composer`).set(density, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insert or when it differs from the remembered
                // hash, which avoids redundant node updates.
                if (`$composer`.inserting || `$composer`.rememberedValue() != keyHash) {
                    `$composer`.updateRememberedValue(keyHash)
                    `$composer`.apply(keyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(`$composer`).set(w, setModifier)
                // Outer group around the top bar and body; each branch below closes it exactly
                // once before the final endNode, keeping the group structure balanced.
                `$composer`.startReplaceGroup(-1671180813)
                `$composer`.compose { RoomTopBar(stringResource(R.string.bipe_thread_list_title), this.onAction) }
                // Reading state.value during composition makes a new ThreadListState trigger
                // recomposition.
                val data = state.value as ThreadListState
                // With no threads, a padded box centred on screen shows the spinner while loading
                // and the empty-list text otherwise.
                if (data.threads.isEmpty()) {
                    `$composer`.startReplaceGroup(-1671116024)
                    val boxModifier = fill.padding(24.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = `$composer`.compositeKeyHashCode.hashCode()
                    val boxLocals = `$composer`.currentCompositionLocalMap
                    val boxMaterialized = `$composer`.materialize(boxModifier)
                    `$composer`.startReusableNode()
                    if (`$composer`.inserting) {
                        `$composer`.createNode(constructor)
                    } else {
                        `$composer`.useNode()
                    }
                    Updater<ComposeUiNode>(`$composer`).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(`$composer`).set(boxLocals, setLocals)
                    if (`$composer`.inserting || `$composer`.rememberedValue() != boxKeyHash) {
                        `$composer`.updateRememberedValue(boxKeyHash)
                        `$composer`.apply(boxKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(`$composer`).set(boxMaterialized, setModifier)
                    if ((state.value as ThreadListState).isLoading) {
                        // Separate groups for spinner and text let a loading change swap one for
                        // the other.
                        `$composer`.startReplaceGroup(-1517372772)
                        `$composer`.compose { CircularProgressIndicator(color = colors.accentFill) }
                        `$composer`.endReplaceGroup()
                    } else {
                        `$composer`.startReplaceGroup(-1517266690)
                        `$composer`.compose { Text(stringResource(R.string.bipe_thread_list_empty), color = colors.inkSecondary) }
                        `$composer`.endReplaceGroup()
                    }
                    // Closes the box node; the next two calls close the box group and then the
                    // outer group.
                    `$composer`.endNode()
                    `$composer`.endReplaceGroup()
                    `$composer`.endReplaceGroup()
                } else {
                    `$composer`.startReplaceGroup(-1676215617)
                    `$composer`.endReplaceGroup()
                    // The list builder is rebuilt only when state, the paginator instance,
                    // stateHolder or colors changed, or when the slot still holds Composer.Empty
                    // on first composition; otherwise LazyColumn gets the remembered lambda.
                    val changed = `$composer`.changed(state) or `$composer`.changedInstance(status)
                    val changed2 = changed or `$composer`.changed(this.stateHolder) or `$composer`.changed(colors)
                    var listContent = `$composer`.rememberedValue()
                    if (changed2 || listContent === Composer.Empty) {
                        listContent = ComposeLambda(state, status, this.stateHolder, colors, 24)
                        `$composer`.updateRememberedValue(listContent)
                    }
                    `$composer`.compose { LazyColumn(fill, content = listContent as LazyListScope.() -> Unit) }
                    // Closes the outer group for this branch, matching the empty-list branch.
                    `$composer`.endReplaceGroup()
                }
                // Closes the column node opened at the top.
                `$composer`.endNode()
            } else {
                `$composer`.skipToGroupEnd()
            }
            return
        }

        // Mode 1 path.
        val scope = this.first as CoroutineScope
        val model = this.second as InvitesViewModel
        val invite = this.third as Invite
        if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
            // changedInstance compares by reference, so a new scope, model or invite instance
            // rebuilds the click handler.
            val changed3 = `$composer`.changedInstance(scope) or `$composer`.changedInstance(model) or `$composer`.changedInstance(invite)
            val changed4 = changed3 or `$composer`.changed(this.onAction)
            var onClick = `$composer`.rememberedValue()
            if (changed4 || onClick === Composer.Empty) {
                onClick = ActionInvoker(scope, this.stateHolder, model, invite, this.onAction, 22)
                `$composer`.updateRememberedValue(onClick)
            }
            // onClick is cast back to a no-argument function, and invitesLambda18 supplies the
            // button content.
            `$composer`.compose { TextButton(onClick as () -> Unit, content = invitesLambda18) }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }

    /**
     * Internal mode 0 constructor; state goes to first, status to second and colors to third.
     */
    internal constructor(onAction: () -> Unit, state: State<*>, status: ThreadListPaginator, stateHolder: MutableState<*>, colors: BipeColors) {
        this.mode = 0
        this.onAction = onAction
        this.first = state
        this.second = status
        this.stateHolder = stateHolder
        this.third = colors
    }

    /**
     * Public mode 1 constructor; scope, model and invite fill first, second and third.
     */
    constructor(scope: CoroutineScope, model: InvitesViewModel, invite: Invite, onAction: () -> Unit, stateHolder: MutableState<*>) {
        this.mode = 1
        this.first = scope
        this.second = model
        this.third = invite
        this.onAction = onAction
        this.stateHolder = stateHolder
    }

    /**
     * Fulfils the (Composer, Int) -> Unit type so an instance can be passed as composable content.
     */
    override fun invoke(composer: Composer, changed: Int) {
        this.invokeUnit(composer, changed)
    }
}
