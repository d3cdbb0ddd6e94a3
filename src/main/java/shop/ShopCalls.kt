package shop

import api.ClaimResult
import app.api.model.AccountApi
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A shop call of the account server with the session's token; [kind] 1 claims [code] at the shop [handle] (a claim link's). */
class ShopCalls(
    private val api: AccountApi,
    private val handle: String,
    private val code: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (String?) -> Any? {
    override suspend fun invoke(token: String?): Any? {
        val body = buildJsonObject { put("claim", code) }.toString()
        val answer = api.executeRequest("POST", listOf("v1", "shops", handle, "claim"), body, token, kotlinx.serialization.json.JsonObject.serializer())
        return ClaimResult.parse(answer.toString())
    }
}
