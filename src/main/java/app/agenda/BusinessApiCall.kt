/*
 * Turns one integer case and one string argument into a single authenticated call on AccountApi,
 * so the request can be stored and run later as a suspending function value. Each case picks an
 * HTTP method, path segments, an optional encoded body and a response deserializer, and passes the
 * token through unchanged. Cases 2 and 7 delegate to helper functions instead. The same businessId
 * string serves as a template id, agenda id, invite id, seat name, seat id, business id or sector,
 * depending on the case.
 */
package app.agenda

import app.api.fetchMyQueuePosition
import app.api.getAvailability
import app.api.model.AccountApi
import app.api.model.AgendaActivation
import app.api.model.BipeAgendaState
import app.api.model.BipeBrandMarkInvitePreview
import app.api.model.BipeBusinessTools
import app.api.model.BipeSeat
import app.api.model.QueueJoin
import app.api.model.QueuePosition
import app.api.model.QuoteRequest
import app.api.model.SeatName
import app.api.model.SectorBody
import java.time.ZoneId

/** Runs one business API request selected by [caseIndex], using [businessId] as its argument. */
class BusinessApiCall(
    private val caseIndex: Int,
    private val businessId: String,
) : suspend (AccountApi, String?) -> Any? {

    /**
     * Returns the deserialized response, or Unit for case 1; any caseIndex outside 0..8, negative
     * ones included, falls through to the sector update.
     */
    override suspend operator fun invoke(client: AccountApi, token: String?): Any? {
        val businessId = businessId
        return when (caseIndex) {
            // Activation sends the device's current default time zone id, so activating the same
            // template from devices in different zones sends different zone ids.
            0 -> client.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "me", "business", "agenda", "activate"),
                body = client.encodeBody(AgendaActivation.serializer(), AgendaActivation(templateId = businessId, timeZone = ZoneId.systemDefault().id)),
                authToken = token,
                deserializer = BipeAgendaState.serializer(),
            )
            1 -> {
                client.executeRequest<Unit>(
                    method = "DELETE",
                    pathSegments = listOf("v1", "me", "business", "agenda", "agendas", businessId),
                    authToken = token, deserializer = null,
                )
                // The DELETE passes no deserializer, so Unit is returned explicitly to give this
                // branch a value like the others.
                Unit
            }
            2 -> getAvailability(client, businessId, token)
            3 -> client.executeRequest(
                method = "GET",
                pathSegments = listOf("v1", "brand-marks", "invites", businessId),
                authToken = token,
                deserializer = BipeBrandMarkInvitePreview.serializer(),
            )
            4 -> client.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "me", "business", "seats"),
                body = client.encodeBody(SeatName.serializer(), SeatName(businessId)),
                authToken = token, deserializer = BipeSeat.serializer(),
            )
            // No body is sent here; the seat id travels only in the path, with window as the final
            // segment.
            5 -> client.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "me", "business", "seats", businessId, "window"),
                authToken = token, deserializer = BipeSeat.serializer(),
            )
            // QueueJoin is built with its default values, so the body carries only what those
            // defaults encode.
            6 -> client.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "businesses", businessId, "queue", "join"),
                body = client.encodeBody(QueueJoin.serializer(), QueueJoin()),
                authToken = token, deserializer = QueuePosition.serializer(),
            )
            7 -> fetchMyQueuePosition(client, businessId, token)
            // Like case 5, this POST has no body; the business id in the path is the only
            // argument.
            8 -> client.executeRequest(
                method = "POST",
                pathSegments = listOf("v1", "businesses", businessId, "quotes", "requests"),
                authToken = token,
                deserializer = QuoteRequest.serializer(),
            )
            else -> client.executeRequest(
                method = "PUT",
                pathSegments = listOf("v1", "me", "business", "sector"),
                body = client.encodeBody(SectorBody.serializer(), SectorBody(businessId)),
                authToken = token, deserializer = BipeBusinessTools.serializer(),
            )
        }
    }
}
