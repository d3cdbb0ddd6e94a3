// Library bodies that R8 merged into app.dispatch2.ComposeLambda, moved out unchanged; the libraries
// are built: compose foundation 1.9's text-selection handles overlay (C_OVERLAY, over
// TextFieldSelectionManager's selection and handle state), BoxWithConstraints' content (C_BOX), the
// lazy layout's item placer and item shell (C_LAZY_PLACER, C_LAZY_SHELL) and the text context menu's
// rendering (else). Not compiled.
package app.dispatch2

import app.api.SwitchFunction1
import app.compose.runtime.ComposerEmpty
import app.compose.runtime.UiComposer
import app.compose.runtime.Updater
import app.compose.runtime.ValueState
import app.compose.state.ComposableBlock
import app.functions.OneArgFunction
import app.media.MediaProcessor
import app.room2.ActionRef
import app.ui.box.ConstrainedBoxScope
import app.ui.lazy.Anchor
import app.ui.lazy.ItemScope
import app.ui.lazy.ItemSnapshot
import app.ui.lazy.Items
import app.ui.lazy.Placement
import app.ui.menu.DragEvent2
import app.ui.menu.Menu
import app.ui.menu.MenuWidget

/**
 * Runs one body chosen by kind, and every branch gates it the same way: composer.shouldExecute
 * gets changed's low bit and whether changed's two low bits differ from 2, and skipToGroupEnd is
 * the other path. For example, changed = 2 gives shouldExecute(0, false), and changed = 3 gives
 * shouldExecute(1, true).
 */
internal fun ComposeLambda.libraryInvoke(composer: UiComposer, changed: Int) {
        when (kind) {
            C_OVERLAY -> {
                val state = own as MenuState
                // The arg block is invoked before any handle, so whatever it emits comes ahead of
                // the handles in this group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (arg as ComposableBlock).invoke(composer, 0)

                    // Handles are wanted only when the state is active, handlesVisible holds true,
                    // and the selection exists with different start and end anchors; a collapsed
                    // selection, where start equals end, shows none.
                    @Suppress("UNCHECKED_CAST")
                    val show = if (state.isActive()) state.handlesVisible.value as Boolean else false
                    val range = if (show) state.selection() else null
                    val wanted = range != null && range.start != range.end

                    // The wanted and not-wanted paths open replace groups with different keys, so
                    // the composer keeps their contents apart; the not-wanted path leaves an empty
                    // group.
                    if (wanted) {
                        composer.startReplaceGroup(-1736225307)

                        // The selection is read again here, and a null result still gets its own
                        // empty group rather than reaching the loop.
                        @Suppress("NAME_SHADOWING")
                        val range = state.selection()
                        if (range == null) {
                            composer.startReplaceGroup(2011629175)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2011629176)
                            composer.startReplaceGroup(-1736222526)
                            // The loop runs twice, first for the start handle (true) and then for
                            // the end handle (false); each pass's remembered values are checked
                            // against its own isStart through changedBoolean.
                            for (isStart in Lists.listOf(*arrayOf(true, false))) {
                                // A new Click is built and stored when isStart reports changed or
                                // the slot still holds ComposerEmpty.marker; otherwise the stored
                                // handler is reused.
                                val handler = composer.changedBoolean(isStart).let { match ->
                                    val v = composer.rememberedValue()
                                    if (match || v === ComposerEmpty.marker) {
                                        Click(isStart, state).also { composer.updateRememberedValue(it) }
                                    } else v
                                } as Handler2
                                // Listener(state, 0) backs the start handle and Listener(state, 1)
                                // the end handle, remembered the same way as the handler above.
                                val onHandle = composer.changedBoolean(isStart).let { match ->
                                    val v = composer.rememberedValue()
                                    if (match || v === ComposerEmpty.marker) {
                                        (if (isStart) Listener(state, 0) else Listener(state, 1))
                                            .also { composer.updateRememberedValue(it) }
                                    } else v
                                } as NoArgFunction
                                // Each handle takes the direction of its own anchor.
                                val selection = if (isStart) range.start.direction else range.end.direction
                                // x is the horizontal position of the anchor's offset in the
                                // layout of the selectable holding that anchor. It falls to 0f
                                // when the selection, the selectable or the layout is null.
                                val x = if (isStart) {
                                    val pt = state.selection()
                                    if (pt == null) 0f
                                    else {
                                        val q = state.selectableFor(pt.start)
                                        if (q == null) 0f
                                        else {
                                            val layout = q.layoutProvider.invoke() as LayoutResult?
                                            if (layout == null) 0f
                                            else TextMeasure.horizontalPosition(
                                                layout, pt.start.offset
                                            )
                                        }
                                    }
                                } else {
                                    // This is the same lookup as the start branch, but for the end
                                    // anchor.
                                    val pt = state.selection()
                                    if (pt == null) 0f
                                    else {
                                        val q = state.selectableFor(pt.end)
                                        if (q == null) 0f
                                        else {
                                            val layout = q.layoutProvider.invoke() as LayoutResult?
                                            if (layout == null) 0f
                                            else TextMeasure.horizontalPosition(
                                                layout, pt.end.offset
                                            )
                                        }
                                    }
                                }
                                // Each handle receives the shared crossed flag, a zero long and
                                // its own x. Its pointer modifier uses a PointerHandler that is
                                // rebuilt whenever composer.changed reports the handler changed.
                                InviteTrustLevel.selectionHandle(
                                    Wrapper(onHandle), isStart, selection, range.crossed, 0L, x,
                                    Pointer2.withPointerHandler(
                                        ModifierCompanion.instance, handler,
                                        composer.changed(handler).let { match ->
                                            val v = composer.rememberedValue()
                                            if (match || v === ComposerEmpty.marker) {
                                                PointerHandler(handler, 0)
                                                    .also { composer.updateRememberedValue(it) }
                                            } else v
                                        } as PointerInputEventHandler
                                    ), composer, 0
                                )
                            }
                            // These two ends close the groups opened before the loop and before
                            // the non-null branch, in reverse order of opening.
                            composer.end(false)
                            composer.end(false)
                        }
                        // This end closes the group opened for the wanted case; the starts and
                        // ends have to pair up, or the group nesting breaks.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2013602667)
                        composer.end(false)
                    }
                } else composer.skipToGroupEnd()
            }
            // The block runs with own as its ConstrainedBoxScope receiver.
            C_BOX -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (arg as ComposableBlock)
                        .invoke(own as ConstrainedBoxScope, composer, 0)
                } else composer.skipToGroupEnd()
            }
            // An item is placed by its remembered key, not its remembered index, so it is still
            // found after the list reorders.
            C_LAZY_PLACER -> {
                val factory = arg as Items
                val data = own as Anchor
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val snapshot = factory.snapshotProvider.invoke() as ItemSnapshot
                    var index = data.index
                    val key = data.key
                    // The remembered index is stale when the item moved; look it up by key.
                    if (index >= snapshot.itemCount() || snapshot.keyAt(index) != key) {
                        index = snapshot.indexOf(key)
                        if (index != -1) {
                            data.index = index
                        }
                    }

                    // A found item and a missing one open differently keyed replace groups; the
                    // missing case stays empty.
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        Placement.placeItem(snapshot, factory.itemSource, index, data.key, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1664505826)
                        composer.end(false)
                    }
                    // The effect is keyed on the item's key. Its SwitchFunction1(9, data) is
                    // remembered and rebuilt only when composer.changed reports data as changed.
                    Updater.runKeyedEffect(key,
                        composer.changed(data).let { match ->
                            val v = composer.rememberedValue()
                            if (match || v === ComposerEmpty.marker) {
                                SwitchFunction1(9, data).also { composer.updateRememberedValue(it) }
                            } else v
                        } as OneArgFunction,
                        composer)
                } else composer.skipToGroupEnd()
            }
            // Like C_BOX, but the block's receiver is own as an ItemScope.
            C_LAZY_SHELL -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (arg as ComposableBlock)
                        .invoke(own as ItemScope, composer, 0)
                } else composer.skipToGroupEnd()
            }
            else -> {
                // The menu widget is rendered from a Menu read out of a derived state over the
                // subject's data.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val subject = arg as MediaProcessor
                    DragEvent2
                        .render(
                            own as MenuWidget,
                            (composer.changedInstance(subject).let { match ->
                                val v = composer.rememberedValue()
                                // The derived state is created once per subject instance, because
                                // changedInstance compares by identity. Its value is read again on
                                // each run, so the rendered Menu follows the latest data.
                                if (match || v === ComposerEmpty.marker) {
                                    Updater.derivedState(ActionRef(0, subject, MediaProcessor::class.java, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 0, 2))
                                        .also { composer.updateRememberedValue(it) }
                                } else v
                            } as ValueState<*>).value as Menu,
                            composer, 0
                        )
                } else composer.skipToGroupEnd()
            }
        }
}
