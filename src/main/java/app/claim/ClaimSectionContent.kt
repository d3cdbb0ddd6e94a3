package app.claim

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.BackgroundTask
import app.agenda.BookingActionContent
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.FailedResult
import app.recovery.compose
import app.ui.ThemeColors
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * Two sections of the claim page (settings2/UiLambda body 3), as list items: kind 27 a failed load, its
 * message and a retry (the reload, BackgroundTask kind 17); kind 26 the withdraw, which asks for its
 * confirmation through [second] (the page's withdraw state) while the claim isn't busy.
 */
class ClaimSectionContent private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val colors: ThemeColors,
) : Function3<Any?, Any?, Any?, Any?> {
    constructor(phase: FailedResult, colors: ThemeColors, viewModel: ClaimViewModel, kind: Int) : this(kind, phase, viewModel, colors)

    /** [overload] only tells this form from the other, as R8 made it. */
    @Suppress("UNUSED_PARAMETER")
    constructor(claimState: State<*>, withdrawState: MutableState<*>, colors: ThemeColors, kind: Int, overload: Boolean) : this(kind, claimState, withdrawState, colors)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).compose {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            if (kind == 27) {
                val viewModel = second as ClaimViewModel
                Text(stringResource((first as FailedResult).value), color = colors.trustDangerInk)
                TertiaryButton(onClick = { viewModel.scope.launch { BackgroundTask(viewModel, null, 17).invoke(this) } }) { BookingActionContent(26)(this) }
            } else {
                val busy = ((first as State<*>).value as ClaimState2).busy
                TertiaryButton(onClick = { (second as MutableState<Boolean>).value = true }, enabled = !busy) {
                    Text(stringResource(R.string.bipe_claim_withdraw), color = colors.trustDangerInk)
                }
            }
        }
    }
}
