package app.agenda

import android.content.Context
import app.api.model.SeatList
import app.api.model.WebSettings
import app.api.model.WorkSetup
import app.api.model.WorkSuggestion
import app.dialogs.ConfirmDialog
import app.emotes.EmoteMap
import app.poll.TimelineTask
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3

/** Content of the work row: the timeline button when [index] is positive, then the retry button. */
internal class WorkRowContent(private val index: Int, private val scope: CoroutineScope, private val context: Context, private val business: ProfileNameCache, private val isLoading: androidx.compose.runtime.MutableState<Boolean>, private val ready: androidx.compose.runtime.MutableState<Boolean?>, private val profile: androidx.compose.runtime.MutableState<WorkSetup?>, private val report: androidx.compose.runtime.MutableState<SeatList?>, private val scrollState: EmoteMap, private val work: androidx.compose.runtime.MutableState<WorkSuggestion?>, private val tool: androidx.compose.runtime.MutableState<WebSettings?>) : Function3<androidx.compose.foundation.layout.FlowRowScope, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(flowRowScope: androidx.compose.foundation.layout.FlowRowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // Skips the content when nothing changed since the last composition.
        if (chat.bipe.app.R(changed and 1, (changed and 17) != 16)) {
            // The timeline button is shown only for a positive index.
            if (index > 0) {
                composer.a0(-1719774703)

                // True while not loading; passed as the third argument to both buttons.
                val loading = !isLoading.value
                val scopeChanged = composer.h(scope)
                val contextChanged = scopeChanged or composer.h(context)
                val inputsChanged = contextChanged or composer.h(business)

                var onTimeline = composer.O()
                // The task is rebuilt when the scope, context or business changed, so it never
                // keeps old ones; the other values it captures are not checked.
                if (inputsChanged || onTimeline == androidx.compose.runtime.Composer.Empty) {
                    val task = TimelineTask(context, scope, isLoading, ready, profile, report, work, business, scrollState)
                    composer.k0(task)
                    onTimeline = task
                }

                @Suppress("UNCHECKED_CAST")
                ConfirmDialog.showTimeline(onTimeline as Function0<Unit>, null, loading, null, CallColors.timelineContent, composer, 24576, 10)

            } else {
                composer.a0(-1740063831)
            }
            composer.p(false)
            val loading = !isLoading.value


            var onRetry = composer.O()
            // The retry action is created once and reused on later compositions.
            if (onRetry == androidx.compose.runtime.Composer.Empty) {
                onRetry = SetFlagAction(tool, 27)
                composer.k0(onRetry)
            }


            @Suppress("UNCHECKED_CAST")
            ConfirmDialog.showRetry(onRetry as Function0<Unit>, null, loading, null, CallColors.retryContent, composer, 24582, 10)
        } else {

            composer.U()
        }
    }
}
