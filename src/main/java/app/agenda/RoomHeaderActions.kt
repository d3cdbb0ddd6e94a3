/*
 * Draws the header action buttons for an order inside a FlowRow by driving the Composer directly.
 * When isEnabled is set, the ordinal of menuState picks at most one status button, plus a dialog
 * button for ordinal 0. A reference button appears when both callback and order.details.reference
 * are non-null. Separately from isEnabled, a pin button appears when menuState.hasExtraAction() is
 * true. The status, dialog and pin buttons all receive !actionState.value, and their handlers live
 * in remembered slots.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import android.content.Context
import app.api.model.Order
import app.api.model.OrderStatus
import app.shared.BoundCallback
import app.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope

/**
 * Only actionState is read here. actionState and isLoading go to OrderStatusAction, while
 * isExpanded and isPinned each go to their own StateAction, so the handlers share these state
 * objects with the row.
 */
class RoomHeaderActions(
    val isEnabled: Boolean,
    val menuState: OrderStatus,
    val scope: CoroutineScope,
    val onAction: () -> Unit,
    val context: Context,
    val navigator: ProfileNameCache,
    val order: Order,
    val callback: ((String) -> Unit)?,
    val actionState: androidx.compose.runtime.MutableState<Boolean>,
    val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    val isExpanded: androidx.compose.runtime.MutableState<Boolean>,
    val isPinned: androidx.compose.runtime.MutableState<Boolean>,
    val palette: ThemeColors,
) : (androidx.compose.foundation.layout.FlowRowScope, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(flowRowScope: androidx.compose.foundation.layout.FlowRowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // The body runs only if shouldExecute allows it; otherwise skipToGroupEnd keeps the
        // previous output of this group.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val empty = androidx.compose.runtime.Composer.Empty
            if (isEnabled) {
                composer.startReplaceGroup(-842640666)
                // Matches on the ordinal rather than the enum constant, so reordering OrderStatus
                // changes which button appears. Ordinal 2 and any ordinal above 3 reach the empty
                // branch.
                when (menuState.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(-842587253)
                        // Reading actionState.value during composition subscribes the row to it,
                        // so the flag passed to each button follows that state.
                        val enabled = !actionState.value
                        // The five comparisons use `or`, not `||`, so every comparison slot is
                        // read and stored each time; short-circuiting would leave later slots
                        // unvisited.
                        val inputsChanged = composer.changedInstance(scope) or composer.changed(onAction) or composer.changedInstance(context) or
                            composer.changedInstance(navigator) or composer.changedInstance(order)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            // The last argument selects the variant: 0 here, 1 for ordinal 1, and
                            // 2 for ordinal 3.
                            onClick = OrderStatusAction(navigator, order, scope, actionState, isLoading, onAction, context, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        app.compose.ComposerCalls.textButton(
                            onClick as () -> Unit,
                            null,
                            enabled,
                            null,
                            null,
                            null,
                            AgendaComposables.firstStatusActionContent,
                            composer,
                            805306368,
                            506,
                        )
                        val dialogEnabled = !actionState.value
                        var onDialogClick = composer.rememberedValue()
                        // No input is compared: the StateAction is built once, when the slot is
                        // empty, and reused after that, bound to the isExpanded object seen at
                        // that time.
                        if (onDialogClick === empty) {
                            onDialogClick = StateAction(isExpanded, 8)
                            composer.updateRememberedValue(onDialogClick)
                        }
                        app.compose.ComposerCalls.textButton(
                            onDialogClick as () -> Unit,
                            null,
                            dialogEnabled,
                            null,
                            null,
                            null,
                            AgendaComposables.dialogButtonContent,
                            composer,
                            805306374,
                            506,
                        )
                        composer.endReplaceGroup()
                    }

                    1 -> {
                        composer.startReplaceGroup(-842092617)
                        val enabled = !actionState.value
                        val inputsChanged = composer.changedInstance(scope) or composer.changed(onAction) or composer.changedInstance(context) or
                            composer.changedInstance(navigator) or composer.changedInstance(order)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            // Same inputs and rebuild rule as the ordinal 0 handler, with 1 as the
                            // last argument.
                            onClick = OrderStatusAction(navigator, order, scope, actionState, isLoading, onAction, context, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        app.compose.ComposerCalls.textButton(
                            onClick as () -> Unit,
                            null,
                            enabled,
                            null,
                            null,
                            null,
                            AgendaComposables.secondStatusActionContent,
                            composer,
                            805306368,
                            506,
                        )
                        composer.endReplaceGroup()
                    }

                    3 -> {
                        composer.startReplaceGroup(-841797063)
                        val enabled = !actionState.value
                        val inputsChanged = composer.changedInstance(scope) or composer.changed(onAction) or composer.changedInstance(context) or
                            composer.changedInstance(navigator) or composer.changedInstance(order)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            // Ordinal 3 builds the variant with 2 as its last argument, so the
                            // value passed does not equal the ordinal.
                            onClick = OrderStatusAction(navigator, order, scope, actionState, isLoading, onAction, context, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        app.compose.ComposerCalls.textButton(
                            onClick as () -> Unit,
                            null,
                            enabled,
                            null,
                            null,
                            null,
                            AgendaComposables.fourthStatusActionContent,
                            composer,
                            805306368,
                            506,
                        )
                        composer.endReplaceGroup()
                    }

                    else -> {
                        // Other ordinals still open and close a group, so every branch of the when
                        // leaves a balanced group.
                        composer.startReplaceGroup(1081232599)
                        composer.endReplaceGroup()
                    }
                }

                // Both values must be non-null. For example, a set callback with a null reference
                // shows no reference button.
                val reference = order.details.reference
                val onReference = callback
                if (onReference != null && reference != null) {
                    composer.startReplaceGroup(-841380392)
                    // A changed callback or reference string rebuilds the BoundCallback (built
                    // with 9), so the click always carries the current reference.
                    val inputsChanged = composer.changed(onReference) or composer.changed(reference)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = BoundCallback(onReference, reference, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    app.compose.ComposerCalls.textButton(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        AgendaComposables.linkButtonContent,
                        composer,
                        805306368,
                        510,
                    )
                } else {
                    // Opens an empty group so the endReplaceGroup after this if is matched when no
                    // reference button is drawn.
                    composer.startReplaceGroup(-861256817)
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-861256817)
            }
            // Closes the isEnabled group, or the empty group opened in the else when isEnabled is
            // false.
            composer.endReplaceGroup()

            // Checked whether or not isEnabled is set, so the pin button can appear on its own.
            if (menuState.hasExtraAction()) {
                composer.startReplaceGroup(-841153875)
                val enabled = !actionState.value
                var onClick = composer.rememberedValue()
                if (onClick === empty) {
                    // Like the dialog handler, this is built only when the slot is empty, with
                    // isPinned and 9, and then reused.
                    onClick = StateAction(isPinned, 9)
                    composer.updateRememberedValue(onClick)
                }
                app.compose.ComposerCalls.textButton(
                    onClick as () -> Unit,
                    null,
                    enabled,
                    null,
                    null,
                    null,
                    androidx.compose.runtime.internal.composableLambda(composer, 1648451330, true, PaletteContent(palette, 0)),
                    composer,
                    805306374,
                    506,
                )
            } else {
                composer.startReplaceGroup(-861256817)
            }
            // Closes the pin group or the empty group opened in the else.
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
