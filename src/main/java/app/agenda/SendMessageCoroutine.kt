package app.agenda

import app.api.model.AccountApi

internal class SendMessageCoroutine(private val body: suspend (AccountApi, Any?) -> Any?, private val session: ProfileNameCache, private val kind: Int) {
    /**
     * Reads session.accountApi on every call, so it always uses the current instance.
     */
    suspend operator fun invoke(input: Any?): Any? = body(session.accountApi, input)
}
