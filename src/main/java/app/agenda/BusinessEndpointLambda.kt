/*
 * Dispatches a business API call chosen by an integer, so many (AccountApi, String) endpoints
 * share one callable type. Each invocation either delegates to a helper from app.api or calls
 * executeRequest directly with a GET or POST path under v1/me/business. The decoded result comes
 * back as Any?, so callers must cast it to the type their index produces.
 */
package app.agenda

import app.api.getOwnCatalog
import app.api.callNextInQueue
import app.api.fetchBusinessQuotes
import app.api.fetchQuoteRequests
import app.api.fetchSetup
import app.api.fetchSuggestions
import app.api.listSeats
import app.api.model.AccountApi
import app.api.model.BusinessToday
import app.api.model.BipeBusinessTools
import app.api.model.ChatAssignmentList
import app.api.model.BipeWebSettings
import app.api.model.WorkSetup

// One shared body for several business endpoint lambdas, selected by endpointIndex.
internal class BusinessEndpointLambda(private val endpointIndex: Int) : suspend (AccountApi, String) -> Any? {
  override suspend operator fun invoke(client: AccountApi, businessId: String): Any? = when (endpointIndex) {
    // Indices 0 and 2 run the same call, as do 5 and 12, and 8 and 13.
    0 -> getOwnCatalog(client, businessId)
    1 -> fetchBusinessQuotes(client, businessId)
    2 -> getOwnCatalog(client, businessId)
    3 -> fetchQuoteRequests(client, businessId)
    // The String argument is sent as authToken, not as a path segment.
    4 -> client.executeRequest(
      method = "GET",
      pathSegments = listOf("v1", "me", "business", "chats"),
      authToken = businessId,
      deserializer = ChatAssignmentList.serializer(),
    )
    5 -> listSeats(client, businessId)
    6 -> {
      // Whatever callNextInQueue returns is dropped, so this index always yields Unit.
      callNextInQueue(client, businessId)
      Unit
    }
    7 -> client.executeRequest(
      method = "GET",
      pathSegments = listOf("v1", "me", "business", "tools"),
      authToken = businessId,
      deserializer = BipeBusinessTools.serializer(),
    )
    8 -> fetchSetup(client, businessId)
    9 -> client.executeRequest(
      method = "GET",
      pathSegments = listOf("v1", "me", "business", "web-settings"),
      authToken = businessId,
      deserializer = BipeWebSettings.Companion.serializer(),
    )
    10 -> fetchSuggestions(client, businessId)
    11 -> client.executeRequest(
      method = "GET",
      pathSegments = listOf("v1", "me", "business", "today"),
      authToken = businessId,
      deserializer = BusinessToday.serializer(),
    )
    12 -> listSeats(client, businessId)
    13 -> fetchSetup(client, businessId)
    // Index 14 posts link-opened, while every other value outside 0..14, negatives included, falls
    // to else and posts second-seat-skip.
    14 -> client.executeRequest(
      method = "POST",
      pathSegments = listOf("v1", "me", "business", "setup", "link-opened"),
      authToken = businessId,
      deserializer = WorkSetup.serializer(),
    )
    else -> client.executeRequest(
      method = "POST",
      pathSegments = listOf("v1", "me", "business", "setup", "second-seat-skip"),
      authToken = businessId,
      deserializer = WorkSetup.serializer(),
    )
  }
}
