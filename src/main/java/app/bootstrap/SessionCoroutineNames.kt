package app.bootstrap

import android.content.Context
import app.agenda.BookingApiCall
import app.agenda.BusinessEditorState
import app.agenda.ProfileNameCache
import app.api.model.AccountApi
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaState
import app.chat3.InviteRepository
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.ClientSetup
import kotlin.coroutines.Continuation
import org.gallarel.rustcomponents.sdk.Client

// The names that SessionCoroutine's branches read, where the built classes hold them under others.

/** Branch 1: the SDK client of [userId] on [homeserverUrl], over its stored session files. */
internal suspend fun AccountSession.Companion.create(context: Context, store: SessionStore, userId: String, homeserverUrl: String): Client =
    ClientSetup.createClient(context, store, userId, homeserverUrl)

/** Branches 2 and 3: a request of the business, with its session's token. */
internal suspend fun <T> ProfileNameCache.request(call: suspend (AccountApi, String?) -> Any?): T = withSessionApi(call)

internal val BusinessEditorState.cache: ProfileNameCache get() = business

/** The agenda's people (its places to book). */
internal val BipeAgendaState.places: List<BipeAgenda> get() = agendas

/** The person [agendaId] of the agenda shown is selected, and their hours read. */
internal fun BusinessEditorState.search(agendaId: String?) {
    getSelectedSlot()?.agendas?.firstOrNull { it.id == agendaId }?.let(::selectAgenda)
}

/** Branch 3, R8's kind 2: the agenda's person [agendaId] is renamed [name] (the rest of [agenda] kept). */
@Suppress("UNUSED_PARAMETER")
internal operator fun BookingApiCall.invoke(agendaId: String, name: String, agenda: BipeAgenda, completion: Continuation<*>?, kind: Int): suspend (AccountApi, String?) -> Any? =
    { api, token -> updateAgenda(api, token!!, agendaId, name, agenda) }

/** Branch 13: the invite to [roomId] is taken; the room's id once joined, else null. */
internal suspend fun InviteRepository.acceptInvite(roomId: String): String? = joinInvitedRoom(roomId)
