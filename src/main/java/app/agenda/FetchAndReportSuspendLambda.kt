/*
 * Looks up a room name for key through DmRoomRepository with the given session and calls onResult
 * only when the lookup returns non-null.
 */
package app.agenda

import app.matrix.AccountSession
import app.chat3.DmRoomRepository

internal class FetchAndReportSuspendLambda(
    private val key: String,
    private val cache: AccountSession,
    private val onResult: (String) -> Unit,
    private val mode: Int
) {
    suspend fun run() {
        val name = DmRoomRepository.findRoomName(key, cache)
        if (name != null) {
            onResult(name)
        }
    }
}
