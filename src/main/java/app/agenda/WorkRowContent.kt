/*
 * Builds the flow-row content of the owner's queue row as a composable lambda. A positive index
 * adds a primary button whose click runs a TimelineTask built from the shared state holders, and a
 * secondary button whose click is a SetFlagAction on tool always follows it. Both click handlers
 * are kept in the composer's remembered slots, so recomposition reuses them, and both buttons take
 * the negation of isLoading.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.compose.AppButtons
import app.poll.TimelineTask
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3

/**
 * The owner's queue row: the call-next button while [index] (the places waiting) is positive, then the add walk-in
 * button, which sets [tool] to the walk-in marker.
 */
internal class WorkRowContent(private val index: Int, private val scope: CoroutineScope, private val context: Context, private val business: ProfileNameCache, private val isLoading: androidx.compose.runtime.MutableState<Boolean>, private val ready: androidx.compose.runtime.MutableState<Any?>, private val profile: androidx.compose.runtime.MutableState<Any?>, private val report: androidx.compose.runtime.MutableState<Any?>, private val scrollState: SnapshotStateMap<String, String>, private val work: androidx.compose.runtime.MutableState<Any?>, private val tool: androidx.compose.runtime.MutableState<Any?>) : Function3<androidx.compose.foundation.layout.FlowRowScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(flowRowScope: androidx.compose.foundation.layout.FlowRowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // Skips the content when nothing changed since the last composition.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            // Each branch opens a replace group with its own key, and the empty else group keeps
            // the endReplaceGroup call below paired in both cases.
            if (index > 0) {
                composer.startReplaceGroup(-1719774703)

                val loading = !isLoading.value
                val scopeChanged = composer.changedInstance(scope)
                // The non-short-circuit or runs every changedInstance call, so each of the three
                // inputs is compared and stored on every pass.
                val contextChanged = scopeChanged or composer.changedInstance(context)
                val inputsChanged = contextChanged or composer.changedInstance(business)

                var onTimeline = composer.rememberedValue()
                // The task is rebuilt only on first composition or when scope, context or business
                // changed; a new instance of any other argument alone keeps the old task.
                if (inputsChanged || onTimeline == androidx.compose.runtime.Composer.Empty) {
                    val task = TimelineTask(context, scope, isLoading, ready, profile, report, work, business, scrollState)
                    composer.updateRememberedValue(task)
                    onTimeline = task
                }

                @Suppress("UNCHECKED_CAST")
                AppButtons.primary(onTimeline as Function0<Unit>, null, loading, null, CallColors.timelineContent, composer, 24576, 10)

            } else {
                composer.startReplaceGroup(-1740063831)
            }
            composer.endReplaceGroup()
            val loading = !isLoading.value


            var onRetry = composer.rememberedValue()
            // No inputs are checked here, so the action made on first composition, bound to that
            // tool holder, is kept for the life of this group.
            if (onRetry == androidx.compose.runtime.Composer.Empty) {
                onRetry = SetFlagAction(tool, 27)
                composer.updateRememberedValue(onRetry)
            }


            @Suppress("UNCHECKED_CAST")
            AppButtons.secondary(onRetry as Function0<Unit>, null, loading, null, CallColors.retryContent, composer, 24582, 10)
        } else {

            composer.skipToGroupEnd()
        }
    }
}
