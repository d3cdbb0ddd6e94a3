package app.agenda

import androidx.compose.runtime.Composer
import app.compose.ComposerCalls
import chat.bipe.app.R

/** The R8-merged holder of the agenda's composables that the first commit's compiled forms call CallColors: AgendaComposables. */
typealias CallColors = AgendaComposables

/** The agenda's header for the day at hand (ButtonLabelLambda 11 and 15), in compiled form. */
fun AgendaComposables.showNowHeader(changed: Int, composer: Composer) {
    ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_today, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, changed, 0, 131070)
}
