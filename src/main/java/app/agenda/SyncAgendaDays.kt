package app.agenda

import kotlinx.serialization.KSerializer
import app.api.model.AccountApi
import app.api.model.AgendaCloseDay
import app.api.model.AgendaCloseDaySerializer
import app.api.listBookings

/**
 * caseIndex picks the request: 0 posts the view model's closed days, any other value calls
 * listBookings. The secondary constructor always uses 0.
 */
internal class SyncAgendaDays(
    val label: String,
    val viewModel: AgendaViewModel,
    val caseIndex: Int,
) : suspend (AccountApi, String) -> Any? {
    // agenda requests made with the account api and a token

    constructor(viewModel: AgendaViewModel, label: String) : this(label, viewModel, 0)

    override suspend fun invoke(api: AccountApi, arg: String): Any? {
        when (caseIndex) {
            0 -> {
                val list = viewModel.buildMemberNames()
                val serializer: KSerializer<AgendaCloseDay> = AgendaCloseDaySerializer.instance
                val payload = AgendaCloseDay(list, label)
                val bodyJson = AccountApi.encodeBody(serializer, payload)
                // The response is discarded and Unit is returned, so callers get no result from a
                // close-day post.
                api.executeRequest<Unit>(
                    "POST",
                    listOf("v1", "me", "business", "agenda", "close-day"),
                    bodyJson,
                    arg,
                    null,
                )
                return Unit
            }

            else -> {
                val name = viewModel.getSelectedMemberId()
                // label is passed twice, with the view model's selected value; send's result is
                // returned as is.
                val result = listBookings(api, label, label, name, arg)
                return result
            }
        }
    }
}
