/*
 * Stand-in for the account server's shop claims (v1/shops/{handle}/claim), part of the app's own
 * server, which can't be had. A shop's web page hands out claim links
 * (https://messenger.example/@handle#claim=code) for the shop run by the account with that handle;
 * a claim is taken once, and answers the shop's listings and offers, each with the id of the account
 * to talk to about it (the shop's).
 */
package standin.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.put

internal object ShopRoutes {
    fun answers(method: String, path: List<String>) = method == "POST" && path.size == 4 && path[0] == "v1" && path[1] == "shops" && path[3] == "claim"

    /** Takes the claim in [text] ({"claim": code}) at the shop [path]'s handle. */
    fun answer(store: AccountStore, path: List<String>, text: String): Pair<Int, String?> = with(store) {
        val code = (kotlinx.serialization.json.Json.parseToJsonElement(text) as JsonObject)["claim"]?.jsonPrimitive?.contentOrNull
        val shop = accounts.values.firstOrNull { it.handle == path[2] } ?: throw Refusal(404, "not_found", "shop")
        if (code == null || shopClaims[code] != shop.userId) throw Refusal(404, "claim_not_found")
        shopClaims.remove(code)
        200 to buildJsonObject {
            putJsonArray("listings") { addJsonObject { put("id", shop.userId) } }
            putJsonArray("offers") { }
        }.toString()
    }

    /** The shop's web page: a claim link for the shop run by the account with [handle]. */
    fun issue(store: AccountStore, handle: String): String = with(store) {
        val shop = accounts.values.firstOrNull { it.handle == handle } ?: throw IllegalStateException("no shop @$handle")
        val code = id(16)
        shopClaims[code] = shop.userId
        "https://messenger.example/@$handle#claim=$code"
    }
}
