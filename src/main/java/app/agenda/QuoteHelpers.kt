/*
 * Accepts pending room invites sent by listed business agents, maps server failures to input
 * codes, and builds a booking view from a booking and the agenda state. Joining invites is
 * best-effort: a failure while listing rooms, reading a membership or joining a room is swallowed,
 * so the remaining rooms are still tried.
 */
package app.agenda

import app.api.model.AgendaErrorCode
import app.api.model.BipeAgendaState
import app.api.model.BipeBooking
import app.api.model.ServerFailure
import app.matrix.AccountSession
import org.gallarel.rustcomponents.sdk.Membership

class QuoteHelpers {
    suspend fun joinInvitedRooms(businessAgentIds: Set<String>, session: AccountSession) {
        // If listing fails, the list is empty and nothing is joined.
        val rooms = runCatching { session.client.rooms() }.getOrDefault(emptyList())
        val invited =
            rooms.filter { room ->
                runCatching { room.membership() == Membership.INVITED }.getOrDefault(false)
            }
        for (room in invited) {
            runCatching {
                // A room with no inviter is skipped, and the return only leaves this room's block.
                val inviter = room.inviter()?.userId ?: return@runCatching
                if (inviter in businessAgentIds) room.join()
            }
        }
    }

    companion object {
        @JvmStatic
        fun mapError(e: Exception): InputCode {
            if (e !is ServerFailure) return InputCode.FAILED
            val reason = e.reason
            // Any exception that is not a ServerFailure maps to FAILED. BAD_REQUEST maps to a
            // specific code only when the reason is exactly already_held or own_brand; any other
            // reason falls through to FAILED.
            return when {
                e.code == AgendaErrorCode.NOT_FOUND ->
                    InputCode.CODE_INVALID

                e.code == AgendaErrorCode.BRAND_MARK_LIMIT -> InputCode.LIMIT
                e.code == AgendaErrorCode.BAD_REQUEST && reason == "already_held" -> InputCode.ALREADY_HELD
                e.code == AgendaErrorCode.BAD_REQUEST && reason == "own_brand" -> InputCode.OWN_BRAND
                e.code == AgendaErrorCode.BRAND_NOT_VERIFIED -> InputCode.NOT_VERIFIED
                else -> InputCode.FAILED
            }
        }

        // Monta o registro da reserva como BookingView
        @JvmStatic
        fun buildQuoteDraft(
            booking: BipeBooking,
            agenda: BipeAgendaState,
            businessId: String,
            customerName: String?,
        ): BookingView {
            // A missing service gives an empty service name, and a missing agenda leaves
            // agendaName null. A null customerName falls back to the booking's own customer name.
            val svc = agenda.services.firstOrNull { it.id == booking.serviceId }
            val agName = agenda.agendas.firstOrNull { it.id == booking.agendaId }?.name
            return BookingView(
                booking = booking,
                business = businessId,
                businessName = "",
                serviceName = svc?.name ?: "",
                agendaName = agName,
                customerName = customerName ?: booking.customer.name,
            )
        }
    }
}
