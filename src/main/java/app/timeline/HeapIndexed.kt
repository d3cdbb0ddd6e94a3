/*
 * Shows AttachmentPickerSheet from a composable lambda that takes an availability flag and a
 * dismiss callback. It first works out which of those two arguments changed. It then either skips
 * or rebuilds the sheet's callbacks from remembered values. loadingState and composerState decide
 * which callbacks exist, and while loading the close, done and pick-file callbacks go to the sheet
 * as null.
 */
package app.timeline

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.actions.AttachmentPickerSheet
import app.chat.StateResetLambda
import app.dispatch4.LambdaDispatcher
import kotlin.jvm.functions.Function4

internal class HeapIndexed(
    private val viewModel: RoomTimelineViewModel,
    private val pendingState: MutableState<Any?>,
    private val enabled: Boolean,
    private val onCancel: () -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val dismissState: MutableState<Any?>,
    private val selectionState: MutableState<Any?>,
    private val composerState: State<ComposerState2>,
    private val filesState: MutableState<Any?>,
) : Function4<Boolean, () -> Unit, Composer, Int, Unit> {

    override fun invoke(availability: Boolean, onDismiss: () -> Unit, composer: Composer, stateSource: Int) {
        // Change flags: bits 0-2 belong to the first parameter, bits 3-5 to the second
        val baseFlags: Int = if (stateSource and 6 == 0) {
            // When the bits under mask 6 are zero, the composer is asked about availability: 4
            // means changed and 2 means same, so stateSource 0 with an unchanged flag gives 2.
            stateSource or if (composer.changed(availability)) 4 else 2
        } else {
            stateSource
        }

        val dirty: Int = if (stateSource and 48 == 0) {
            // Same for onDismiss under mask 48, compared by instance: a new lambda adds 32 and the
            // same one adds 16, so stateSource 0 with unchanged availability and a new onDismiss
            // gives 34.
            baseFlags or if (composer.changedInstance(onDismiss)) 32 else 16
        } else {
            baseFlags
        }

        // The body runs only when the composer agrees from the dirty flags and the force bit
        // (dirty and 1); otherwise the previous output stays.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            val onClose: (() -> Unit)?
            if (loadingState.value) {
                // Each branch opens its own group with a distinct key, so remembered slots are not
                // mixed up when loadingState flips.
                composer.startReplaceableGroup(-451355531)
                composer.endReplaceableGroup()
                onClose = null
            } else {
                composer.startReplaceableGroup(-451343998)
                // Remembered with no key, so one StateResetLambda over dismissState lasts across
                // recompositions.
                var it: Any? = composer.rememberedValue()
                if (it === Composer.Companion.Empty) {
                    it = StateResetLambda(dismissState, 23)
                    composer.updateRememberedValue(it)
                }

                onClose = it as () -> Unit
                composer.endReplaceableGroup()
            }

            val onDone: (() -> Unit)?
            if (loadingState.value) {
                composer.startReplaceableGroup(-451260299)
                composer.endReplaceableGroup()
                onDone = null
            } else {
                composer.startReplaceableGroup(-451247526)
                val viewModelChanged = composer.changedInstance(viewModel)
                var rememberedDone = composer.rememberedValue()
                // Rebuilt whenever the view model instance changes, so the dispatcher never keeps
                // an old view model.
                if (viewModelChanged || rememberedDone === Composer.Companion.Empty) {
                    rememberedDone = LambdaDispatcher(3, viewModel, selectionState)
                    composer.updateRememberedValue(rememberedDone)
                }

                onDone = rememberedDone as () -> Unit
                composer.endReplaceableGroup()
            }

            val onPickFile: (() -> Unit)?
            if (composerState.value.canPoll && !loadingState.value) {
                composer.startReplaceableGroup(-451106941)
                val pendingChanged = composer.changed(pendingState)
                var rememberedPick = composer.rememberedValue()
                if (pendingChanged || rememberedPick === Composer.Companion.Empty) {
                    rememberedPick = StateResetLambda(pendingState, 24)
                    composer.updateRememberedValue(rememberedPick)
                }

                val pick: () -> Unit = rememberedPick as () -> Unit
                composer.endReplaceableGroup()
                onPickFile = pick
            } else {
                composer.startReplaceableGroup(-451077771)
                composer.endReplaceableGroup()
                onPickFile = null
            }

            val filesViewModelChanged = composer.changedInstance(viewModel)
            var onFiles = composer.rememberedValue()
            if (filesViewModelChanged || onFiles === Composer.Companion.Empty) {
                onFiles = MediaPickCallback(viewModel, filesState, 0)
                composer.updateRememberedValue(onFiles)
            }

            // dirty and 126 keeps only bits 1 to 6, the flags of the two parameters, and drops the
            // force bit.
            AttachmentPickerSheet(availability, onDismiss, onFiles as (Any?) -> Unit, onClose, onDone, onPickFile,
                this.enabled, onCancel, composer, dirty and 126)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
