/*
 * Wraps four account calls as one suspend function of a token string, with variant picking the
 * call.
 */
package app.notifications

import app.account2.BipeWorkHours as WorkHours
import app.api.model.AccountApi
import support.ServiceHelper

/** Runs one of several account requests, chosen by [variant], with the given token. */
internal class UserApiLambda(
  private val client: AccountApi,
  private val variant: Int,
) : suspend (String) -> Any? {
  override suspend fun invoke(input: String): Any? =
    when (variant) {
      0 -> ServiceHelper.fetchNewsFeed(client, input)
      // This is the same work-hours GET that fetchWithFallback sends.
      1 ->
        client.executeRequest(
          method = "GET",
          pathSegments = listOf("v1", "me", "work-hours"),
          authToken = input,
          deserializer = WorkHours.serializer(),
        )
      // Any variant other than 0, 1 or 2, including a negative one, creates a member session.
      2 -> client.getReach(input)
      else -> client.createMemberSession(input)
    }
}
