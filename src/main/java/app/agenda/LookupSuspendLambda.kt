/*
 * Suspend function object that passes its input and the owner's app API to
 * AppHelpers.createSession, returning that result.
 */
package app.agenda

import app.input.AppHelpers

class LookupSuspendLambda(
    private val owner: MemberSessionManager,
    private val kind: Int,
) : suspend (String) -> Any? {
    override suspend fun invoke(input: String): Any? = AppHelpers.createSession(owner.graph.app().api, input)
}
