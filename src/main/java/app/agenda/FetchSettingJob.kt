package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.Queue2
import app.api2.BusinessSettingRequest

// Loads a single business setting into the given state.
private suspend fun fetchSettingJob(
    business: ProfileNameCache,
    arg: Int,
    stateHolder: MutableState<Queue2>,
) {
    // If the request throws, the state keeps its previous value.
    stateHolder.value =
            business.withSessionApi(BusinessSettingRequest(arg, null))
}
