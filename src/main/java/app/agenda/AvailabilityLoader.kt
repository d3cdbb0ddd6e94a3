package app.agenda

import app.api.model.BipeAvailability

object AvailabilityLoader {
    suspend fun joinAndLoadSlots(vm: BusinessEditorState, businessId: String) {
        // loadSlots runs only after join returns.
        vm.business.withSessionApi(BusinessApiCall(1, businessId))
        vm.loadSlots()
    }

    suspend fun loadAvailability(vm: BusinessEditorState, businessId: String) {
        // Closed days are dropped, and each open day yields one entry per range, so two ranges
        // give two entries with the same weekday.
        val availability = vm.items
            .filter { it.open }
            .flatMap { rd ->
                rd.ranges.map {
                    BipeAvailability(
                        weekday = rd.weekday,
                        startTime = it.first.toString(),
                        endTime = it.second.toString()
                    )
                }
            }
        vm.business.withSessionApi(ApiCallCoroutine(3, businessId, availability))
        // The step advances only if join returns; if it throws, the step stays unchanged.
        vm.stepState.value = InviteSession.PEOPLE
    }
}
