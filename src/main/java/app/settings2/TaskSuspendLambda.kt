package app.settings2

import app.agenda.InternoController
import app.api.model.AccountApi
import app.api.model.WorkMembers
import kotlin.coroutines.Continuation

/**
 * A server call on a work account's token for [controller]; kind 24 (the one called) reads the team
 * chat's members, the caller's own member and the Geral room ([completion] is R8's frame, always null).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun TaskSuspendLambda(controller: InternoController, completion: Continuation<*>?, kind: Int): suspend (String?) -> WorkMembers = { token ->
    controller.app.workApi.executeRequest("GET", listOf("v1", "me", "business", "members"), null, token, WorkMembers.serializer())
}
