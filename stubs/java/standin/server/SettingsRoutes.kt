/*
 * Stand-in for the app's own account server (see AccountServer.kt): the settings and security
 * calls of the settings hub (guardians behind the PIN, the guarded phones' marks). Data is the
 * store's, in memory.
 */
package standin.server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Names the guardians in [body] ("user_ids"); a "pin" sent with them must be the account's. */
internal fun AccountStore.setGuardiansBehindPin(account: AccountStore.Account, body: JsonObject): JsonObject {
    (body["pin"] as? JsonPrimitive)?.contentOrNull?.let { checkPin(account, it) }
    val ids = (body["user_ids"] as? JsonArray ?: throw Refusal(400, "bad_request", "user_ids")).map { it.jsonPrimitive.content }
    return withGuardedMarks(setGuardians(account, ids))
}

/** [state] (guardianState's) with each guarded account's open mark ("mark"), where its phone is marked stolen. */
internal fun AccountStore.withGuardedMarks(state: JsonObject): JsonObject = JsonObject(state + ("guarding" to JsonArray((state["guarding"] as JsonArray).map { entry ->
    val guarded = entry as JsonObject
    val open = accounts[guarded["user_id"]!!.jsonPrimitive.content]?.marks?.lastOrNull { it.clearedAt == null }
    if (open == null) guarded else JsonObject(guarded + ("mark" to buildJsonObject {
        put("user_id", open.userId)
        put("stolen_at", open.stolenAt)
        put("marked_by", open.markedBy)
    }))
})))
