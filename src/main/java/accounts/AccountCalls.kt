package accounts

import app.api.model.AccountApi
import app.intent.AppUtils
import kotlin.coroutines.Continuation

/** A call of the account server with the session's token; [kind] 1 checks [pin] as the account's PIN (the PIN reminder's answer). */
class AccountCalls(private val api: AccountApi, private val pin: String, completion: Continuation<*>?, private val kind: Int) : suspend (String?) -> Any? {
    override suspend fun invoke(token: String?): Any? = AppUtils.checkPin(api, pin, token ?: "")
}
