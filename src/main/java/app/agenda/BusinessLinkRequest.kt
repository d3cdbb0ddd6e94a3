/*
 * Wraps the link endpoint for one quote. Both calls send the same body to
 * v1/me/business/quotes/{quote id}/link through the account API. POST decodes the result as a
 * link, and DELETE decodes it as the quote.
 */
package app.agenda

import app.api.model.AccountApi
import app.api.model.BipeQuote
import app.api.model.BipeQuoteLink

class BusinessLinkRequest(
    private val apiClient: AccountApi,
    private val body: String,
    private val quote: BipeQuote
) {
    /**
     * The path is rebuilt on each call from the quote given at construction, so both methods
     * always target the same quote.
     */
    private fun path(): List<String> = listOf("v1", "me", "business", "quotes", quote.id, "link")

    suspend fun postLink(): BipeQuoteLink = apiClient.executeRequest(
        method = "POST",
        pathSegments = path(),
        body = body,
        deserializer = BipeQuoteLink.Companion.serializer()
    )

    suspend fun deleteLink(): BipeQuote = apiClient.executeRequest(
        method = "DELETE",
        pathSegments = path(),
        body = body,
        deserializer = BipeQuote.Companion.serializer()
    )
}
