package app.timeline

import android.util.Log
import app.agenda.InternoController
import app.agenda.MemberSessionManager
import app.api.model.WorkMembers
import app.chat2.addBusinessDomain
import app.matrix.AccountSession
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Kind 23 of InternoController's jobs: on a work account's token, sets [roomId] as the team's Geral
 * room (the server answers with the team, whose Geral may be another room). [completion] is R8's
 * frame, always null.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun SyncJob(controller: InternoController, roomId: String, completion: Continuation<*>?, kind: Int): suspend (String?) -> WorkMembers = { token ->
    val api = controller.app.workApi
    api.executeRequest("PUT", listOf("v1", "me", "business", "members", "geral"), api.encodeBody(JsonObject.serializer(), JsonObject(mapOf("room_id" to JsonPrimitive(roomId)))), token, WorkMembers.serializer())
}

/**
 * Kind 24: while [controller]'s team chat is open, its [member] session keeps up with the team: every
 * few seconds the rooms that colleagues invited it to are joined (MemberSessionManager.syncMembers).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun SyncJob(member: AccountSession, controller: InternoController, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    while (true) {
        val people = controller.stateFlow.value.people.filterIsInstance<app.agenda.Person>().map { it.userId }.toSet()
        try {
            MemberSessionManager.syncMembers(people, member)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("interno", "interno: sync (${e.javaClass.simpleName})")
        }
        delay(5_000)
    }
}

/** DomainInputAction kind 1's request: [domain] added to the business claim (ClaimViewModel.addBusinessDomain), with the token that submitClaim hands it. */
@Suppress("FunctionName")
internal fun SyncJob(viewModel: app.chat2.ClaimViewModel, domain: String): suspend (String) -> Any? = { token -> viewModel.addBusinessDomain(token, domain) }
