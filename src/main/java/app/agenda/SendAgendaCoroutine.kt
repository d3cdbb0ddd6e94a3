/*
 * Builds two POST requests under v1/me/business/agenda/agendas/{agenda id}, one to its feed and
 * one to its busy imports. Each encodes a body from a Compose state value read at call time. It
 * sends that body with the session token and decodes the typed response.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaFeed
import app.api.model.BipeBusyImport
import app.api.model.BusyImportInput
import app.api.model.FeedOptions

internal class SendAgendaCoroutine(private val agenda: BipeAgenda) {
    suspend fun sendFeed(
        api: AccountApi,
        sessionToken: String,
        usePublicNamesState: MutableState<Boolean>,
    ): BipeAgendaFeed {
        val pathSegments = listOf("v1", "me", "business", "agenda", "agendas", agenda.id, "feed")
        // The body carries only the current usePublicNamesState flag, sampled when the call
        // starts.
        val body = api.encodeBody(FeedOptions.Companion.serializer(), FeedOptions(usePublicNamesState.value))
        return api.executeRequest(
            method = "POST",
            pathSegments = pathSegments,
            body = body,
            authToken = sessionToken,
            deserializer = BipeAgendaFeed.serializer(),
        )
    }

    suspend fun sendBusyImport(
        api: AccountApi,
        sessionToken: String,
        icsUrlState: MutableState<String>,
    ): BipeBusyImport {
        val pathSegments = listOf("v1", "me", "business", "agenda", "agendas", agenda.id, "busy-imports")
        // The URL is trimmed, so whitespace around the text-field entry is not sent.
        val body = api.encodeBody(
            BusyImportInput.serializer(),
            BusyImportInput(url = icsUrlState.value.trim()),
        )
        return api.executeRequest(
            method = "POST",
            pathSegments = pathSegments,
            body = body,
            authToken = sessionToken,
            deserializer = BipeBusyImport.serializer(),
        )
    }
}
