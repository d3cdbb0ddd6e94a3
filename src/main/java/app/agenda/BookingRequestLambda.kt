/*
 * Builds one authenticated HTTP call per invocation from a case index and up to three untyped
 * arguments, passing the token given at call time to AccountApi.executeRequest. Cases 0 and 1 read
 * the business route from a BookingViewModel and post a move or a hold for a slot's start time.
 * Case 2 posts an owner booking under the me path. Every other caseIndex falls through to a chat
 * reassignment PUT, whose JSON body is assembled by hand instead of through a serializer.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.model.BipeBooking
import app.api.model.BipeBookingCustomer
import app.api.model.BipeCatalogItem
import app.api.model.BipeChatAssignment
import app.api.model.BipeSlot
import app.api.model.BookingHold
import app.api.model.BookingMove
import app.api.model.OwnerBooking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Agenda and chat requests sent with the caller's bearer token; all but case 2 return the decoded response.
class BookingRequestLambda(
    private val caseIndex: Int,
    private val id: String,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?
) : suspend (AccountApi, String) -> Any? {
    /**
     * The three arg slots change meaning per case. The id field is the agenda in cases 0 and 1,
     * the first OwnerBooking argument in case 2, and the chat in the PUT path.
     */
    override suspend fun invoke(api: AccountApi, token: String): Any? {
        when (caseIndex) {
            0 -> {
                val viewModel = arg1 as BookingViewModel
                val booking = arg2 as BipeBooking
                val slot = arg3 as BipeSlot
                val route = viewModel.route
                val startsAt = slot.start
                // Here the constructor id is sent as the target agenda, with the booking id in the
                // path.
                return api.executeRequest(
                    method = "POST",
                    pathSegments = listOf("v1", "businesses", route, "agenda", "bookings", booking.id, "move"),
                    body = AccountApi.encodeBody(BookingMove.serializer(), BookingMove(agendaId = id, start = startsAt)),
                    authToken = token,
                    deserializer = BipeBooking.Companion.serializer()
                )
            }
            1 -> {
                val viewModel = arg1 as BookingViewModel
                val catalogItem = arg2 as BipeCatalogItem
                val slot = arg3 as BipeSlot
                val route = viewModel.route
                // This local shadows the constructor id: the catalog item id becomes serviceId, while
                // this.id is sent as agendaId.
                val id = catalogItem.id
                val startsAt = slot.start
                return api.executeRequest(
                    method = "POST",
                    pathSegments = listOf("v1", "businesses", route, "agenda", "hold"),
                    body = AccountApi.encodeBody(BookingHold.serializer(), BookingHold(serviceId = id, agendaId = this.id, start = startsAt)),
                    authToken = token,
                    deserializer = BipeBooking.Companion.serializer()
                )
            }
            2 -> {
                val serviceStart = arg1 as String
                val serviceEnd = arg2 as String
                val customer = arg3 as BipeBookingCustomer
                // The decoded booking is discarded and case 2 yields Unit, so callers cannot read
                // the created booking from this result.
                api.executeRequest(
                    method = "POST",
                    pathSegments = listOf("v1", "me", "business", "agenda", "bookings"),
                    body = AccountApi.encodeBody(
                        OwnerBooking.serializer(),
                        OwnerBooking(id, serviceStart, serviceEnd, customer)
                    ),
                    authToken = token,
                    deserializer = BipeBooking.Companion.serializer()
                )
                return Unit
            }
        }
        // Reached for any caseIndex other than 0, 1 or 2; status may be null, while assignee and
        // expected must be strings.
        val assignee = arg1 as String
        val expected = arg2 as String
        val status = arg3 as String?
        val bodyText =
            JsonObject(
                buildMap {
                    // For assignee s1, expected s2 and a null status, the body is
                    // {"assignee_seat_id":"s1","expected_assignee_seat_id":"s2"}; with a status, a
                    // third key follows.
                    put("assignee_seat_id", JsonPrimitive(assignee))
                    put("expected_assignee_seat_id", JsonPrimitive(expected))
                    // A null status omits the key entirely rather than sending a JSON null.
                    if (status != null) {
                        put("status", JsonPrimitive(status))
                    }
                }
            ).toString()
        // The chat id in the path is the constructor id, and the response is decoded as
        // BipeChatAssignment instead of as a booking.
        return api.executeRequest(
            method = "PUT",
            pathSegments = listOf("v1", "me", "business", "chats", this.id),
            body = bodyText,
            authToken = token,
            deserializer = BipeChatAssignment.serializer()
        )
    }
}
