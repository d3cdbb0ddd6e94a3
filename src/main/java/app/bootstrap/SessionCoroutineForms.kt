package app.bootstrap

import androidx.compose.runtime.MutableState
import app.agenda.ApiCallCoroutine
import app.agenda.ApiRequestLambda
import app.agenda.BusinessApiCall
import app.agenda.BusinessEditorState
import app.agenda.ProfileNameCache
import app.api.model.BipeAgendaState
import app.api.model.BipeSeat
import app.api.model.BipeSeatDevice
import app.api.model.SeatList
import kotlin.coroutines.Continuation

/**
 * SessionCoroutine's branches 5 and 7 (SessionCoroutine.kt, out: its branch 15 calls
 * app.people.connectAccount, whose behaviour nothing shows) in the form that AuthCoroutine hands to
 * WorkViewModel.fetchReport, (first, second, third, branch): 5 renames the seat [second] to the text
 * of [third], then lists the seats; 7 gives the seat [third] the device [second].
 */
@Suppress("UNCHECKED_CAST")
fun SessionCoroutine(first: ProfileNameCache, second: Any, third: Any?, branch: Int): suspend () -> SeatList = {
    if (branch == 5) {
        first.withSessionApi<Any?>(ApiCallCoroutine(5, second as BipeSeat, third as MutableState<*>))
        first.withSessionApi(ApiRequestLambda(23))
    } else {
        first.withSessionApi(ApiCallCoroutine(6, second as BipeSeatDevice, third as BipeSeat))
    }
}

/**
 * SessionCoroutine's branch 2 in the form that LambdaDispatcher hands to BusinessEditorState.save,
 * (state, template id, completion): the template [templateId] activates the agenda, whose first
 * person's hours then show.
 */
@Suppress("UNUSED_PARAMETER")
fun SessionCoroutine(state: BusinessEditorState, templateId: String, completion: Continuation<*>?): suspend () -> Unit = {
    state.slotState.value = state.business.withSessionApi<BipeAgendaState>(BusinessApiCall(0, templateId))
    state.getSelectedSlot()?.agendas?.firstOrNull()?.let(state::selectAgenda)
}
