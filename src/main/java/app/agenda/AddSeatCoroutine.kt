/*
 * Adds a seat through the session API and writes the outcome into Compose state holders. On
 * success the returned seat goes into target and the status becomes CODE. On failure only
 * errorState changes, to a string resource id. refresh passes every state holder on unchanged to
 * refreshWorkToolState.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.agenda.FormatUtils.teamErrorMessage
import app.api.model.AgendaErrorCode
import app.api.model.BipeSeat
import app.api.model.ServerFailure
import chat.bipe.app.R
import java.util.concurrent.CancellationException

internal class AddSeatCoroutine(
    private val repository: ProfileNameCache,
    private val value: String,
    private val seatState: MutableState<BipeSeat?>,
    private val target: MutableState<BipeSeat?>,
    private val statusState: MutableState<ButtonComponents?>,
    private val errorState: MutableState<Int?>,
) {
    suspend fun refresh() {
        refreshWorkToolState(
            repository = repository,
            value = value,
            seatState = seatState,
            target = target,
            statusState = statusState,
            errorState = errorState,
        )
    }

    suspend fun addSeat() {
        try {
            val seat = repository.withSessionApi<BipeSeat>(BusinessApiCall(4, value))
            target.value = seat
            statusState.value = ButtonComponents.CODE
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val serverFailure = e as? ServerFailure
            // Only a ServerFailure whose code is SEAT_LIMIT gets the limit message; any other
            // exception, including other ServerFailure codes, goes through teamErrorMessage.
            errorState.value = if (serverFailure != null && serverFailure.code == AgendaErrorCode.SEAT_LIMIT) {
                R.string.bipe_team_add_limit
            } else {
                teamErrorMessage(e)
            }
        }
    }
}
