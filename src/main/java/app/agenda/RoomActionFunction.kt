/*
 * Requests a seat through requestForSeat, using the seat's id and the given roomId string, and
 * returns the result.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.model.BipeSeat
import app.api.requestForSeat

internal class RoomActionFunction(
    private val variant: Int,
    private val account: BipeSeat,
) {
    suspend operator fun invoke(api: AccountApi, roomId: String): Any? {
            return requestForSeat(api, account.id, roomId)
        }
}
