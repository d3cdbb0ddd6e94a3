/*
 * Stand-in for the account server's calls of the business's work tools (part P4), which can't be
 * had: the order steps after acceptance, the owner's quote requests and quotes. AccountServer's route table hands them here; the data and
 * rules stay in AccountStore.
 */
package standin.server

import app.api.model.BipeOrder
import app.api.model.QuoteList
import app.api.model.QuoteRequestList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

internal object WorkRoutes {
    private val json = Json { ignoreUnknownKeys = true }

    private val routes: List<Pair<String, String>> = listOf(
        "POST" to "v1/me/business/orders/*/ready",
        "POST" to "v1/me/business/orders/*/done",
        "GET" to "v1/me/business/quotes/requests",
        "GET" to "v1/me/business/quotes",
    )

    /** The path's segments where [pattern] has "*", or null when [path] doesn't match it. */
    private fun match(pattern: String, path: List<String>): List<String>? {
        val parts = pattern.split('/')
        if (parts.size != path.size || parts.indices.any { parts[it] != "*" && parts[it] != path[it] }) return null
        return parts.indices.filter { parts[it] == "*" }.map { path[it] }
    }

    fun answers(method: String, path: List<String>) = routes.any { (m, p) -> m == method && match(p, path) != null }

    private fun <T> ok(serializer: KSerializer<T>, value: T): Pair<Int, String?> = 200 to json.encodeToString(serializer, value)

    fun answer(store: AccountStore, me: AccountStore.Account, method: String, path: List<String>, text: String): Pair<Int, String?> = with(store) {
        val (route, args) = routes.firstNotNullOf { (m, p) -> match(p, path)?.takeIf { m == method }?.let { p to it } }
        when (route) {
            "v1/me/business/orders/*/ready", "v1/me/business/orders/*/done" -> ok(BipeOrder.serializer(), stepOrder(me, args[0], path.last()))
            "v1/me/business/quotes/requests" -> ok(QuoteRequestList.serializer(), QuoteRequestList(openQuoteRequests(me)))
            "v1/me/business/quotes" -> ok(QuoteList.serializer(), QuoteList(businessQuotes(me)))
            else -> throw Refusal(404, "not_found", route)
        }
    }
}
