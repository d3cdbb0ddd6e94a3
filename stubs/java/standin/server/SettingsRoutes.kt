/*
 * Stand-in for the app's own account server (see AccountServer.kt): the settings and security
 * calls of the settings hub (the guarded phones' marks, the account's deletion). Data is the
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

/** How long an account waits between asking for its deletion and being deleted (the app says 72 hours); `standin.deletionWait` (ISO) sets it. */
private val deletionWait: java.time.Duration get() = java.time.Duration.parse(System.getProperty("standin.deletionWait") ?: "PT72H")

/** Asks for the account's deletion behind its PIN ("pin"), with its messages redacted or not ("redact_messages"). */
internal fun AccountStore.requestDeletion(account: AccountStore.Account, body: JsonObject): app.api.model.BipeAccountDeletion {
    if (account.pin == null) throw Refusal(409, "deletion_pin_not_set")
    checkPin(account, (body["pin"] as? JsonPrimitive)?.contentOrNull.orEmpty())
    if (account.deletion != null) throw Refusal(409, "deletion_already_requested")
    val now = clock()
    val redact = (body["redact_messages"] as? JsonPrimitive)?.contentOrNull == "true"
    return app.api.model.BipeAccountDeletion(id(24), now, now.plus(deletionWait), redact, true).also { account.deletion = it }
}

internal fun AccountStore.cancelDeletion(account: AccountStore.Account, id: String) {
    if (account.deletion?.id != id) throw Refusal(404, "not_found")
    account.deletion = null
}

/** The accounts whose deletion fell due are deleted: the server no longer knows them or their tokens, nor the homeserver ([deactivate]). */
internal fun AccountStore.forgetDeletedAccounts(deactivate: (String) -> Unit) {
    val due = accounts.values.filter { account -> account.deletion?.let { !clock().isBefore(it.dueAt) } == true }
    for (account in due) {
        accounts.remove(account.userId)
        tokens.values.removeAll { it === account }
        openIds.values.removeAll { it === account }
        deactivate(account.userId)
    }
}
