/*
 * Runs deferred work on a WorkViewModel: variant 0 selects the sector named by key and returns
 * Unit, and other variants run BusinessApiCall(9, key) through the session API.
 */
package app.agenda

internal class RoomSyncContinuation(
    private val variant: Int,
    private val repository: WorkViewModel,
    private val key: String,
) {
    suspend operator fun invoke(): Any? {
        if (variant == 0) {
            repository.selectSector(key)
            return Unit
        } else {
            return repository.business.withSessionApi(BusinessApiCall(9, key))
        }
    }
}
