/*
 * Stand-in for the account server's account standing and linked sign-in providers (GET v1/me/reach,
 * GET v1/me/links, DELETE v1/me/links/{provider}), part of the app's own server, which can't be had.
 * An account's reach is its tier (a company's, else a new account's), the new conversations it may
 * start a day and when that count starts again; this server sees no conversation start, so none is
 * used. The links are the providers that the account linked (AccountStore.completeLink).
 */
package standin.server

import app.api.model.BipeRaiseOption
import app.api.model.BipeReachStatus
import app.api.model.BipeReachTier
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

internal object AccountStatusRoutes {
    private val json = Json { ignoreUnknownKeys = true }

    /** New conversations a day, by tier. */
    private const val NEW_BUDGET = 20
    private const val COMPANY_BUDGET = 200

    fun answers(method: String, path: List<String>) = path.size >= 3 && path[0] == "v1" && path[1] == "me" &&
        (method == "GET" && path.size == 3 && path[2] in setOf("reach", "links") || method == "DELETE" && path.size == 4 && path[2] == "links")

    fun answer(store: AccountStore, me: () -> AccountStore.Account, method: String, path: List<String>): Pair<Int, String?> = with(store) {
        val account = me()
        when {
            path[2] == "reach" -> {
                val company = account.business != null
                val resets = clock().atOffset(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant()
                val reach = BipeReachStatus(
                    if (company) BipeReachTier.COMPANY else BipeReachTier.NEW,
                    if (company) COMPANY_BUDGET else NEW_BUDGET, 0, resets, if (company) null else BipeRaiseOption.VERIFY,
                )
                200 to json.encodeToString(BipeReachStatus.serializer(), reach)
            }
            method == "GET" -> 200 to buildJsonObject { put("providers", JsonArray(account.links.sorted().map { JsonPrimitive(it) })) }.toString()
            else -> {
                if (!account.links.remove(path[3])) throw Refusal(404, "not_found", "link")
                204 to null
            }
        }
    }
}
