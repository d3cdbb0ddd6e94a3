/*
 * Sends business setup data through vm.business.withSessionApi. joinAndLoadSlots makes one session
 * call and then reloads slots. loadAvailability turns each open day's ranges into availability
 * entries, submits them, then moves setup to PEOPLE.
 */
package app.agenda

import app.api.model.BipeAvailability

object AvailabilityLoader {
    suspend fun joinAndLoadSlots(vm: BusinessEditorState, businessId: String) {
        vm.business.withSessionApi<Unit>(BusinessApiCall(1, businessId))
        vm.loadSlots()
    }

    suspend fun loadAvailability(vm: BusinessEditorState, businessId: String) {
        // Closed days are dropped. An open day with two ranges yields two entries.
        val availability = vm.days
            .filter { it.open }
            .flatMap { rd ->
                rd.ranges.map {
                    BipeAvailability(
                        weekday = rd.weekday,
                        start = it.first.toString(),
                        end = it.second.toString()
                    )
                }
            }
        vm.business.withSessionApi<Any?>(ApiCallCoroutine(3, businessId, ArrayList(availability)))
        vm.step.value = SetupStep.PEOPLE
    }
}
