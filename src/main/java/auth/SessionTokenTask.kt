package auth

import app.api.model.UnparsedFailure
import app.matrix.AccountSession
import kotlin.coroutines.Continuation

/** The account API's token of [session] (kind 20: the target account of a handle move). */
class SessionTokenTask(
    private val session: AccountSession,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend () -> String {
    override suspend fun invoke(): String = session.accessToken ?: throw UnparsedFailure(401)
}
