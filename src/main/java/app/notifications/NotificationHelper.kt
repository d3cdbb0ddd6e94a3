package app.notifications

import app.account2.BipeWorkHours
import app.api.model.AccountApi
import app.api.model.ServerFailure
import app.matrix.AccountSession
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import org.gallarel.rustcomponents.sdk.RoomNotificationMode

internal object NotificationHelper {
  suspend fun fetchWithFallback(client: AccountSession, api: AccountApi, linkContext: NotificationHelper2): BipeWorkHours? =
    try {
      val runner = AccountApi.retryPolicy
      val work = runner.runWithAccessToken({ client.accessToken.orEmpty() }) { token: String ->
        api.executeRequest("GET", listOf("v1", "me", "work-hours"), authToken = token, deserializer = BipeWorkHours.serializer())
      }
      linkContext.setWorkHours(client.userId, work as BipeWorkHours)
      work
    } catch (e: Exception) {
      // Cancellation is rethrown so a cancelled coroutine stops instead of returning cached hours.
      if (e is CancellationException) {
        throw e
      }

      // A 404 means the server has no work hours for this user, so the cached value is cleared.
      if (e is ServerFailure && e.statusCode == 404) {
        linkContext.setWorkHours(client.userId, null)
      }
      // Any other failure, including a failed cast, returns the last cached value, which may be
      // null.
      linkContext.getWorkHours(client.userId)
    }

  /** The days that new work hours start from: Monday (1) to Friday (5), 09:00 to 18:00. */
  val defaultWorkDays: Map<Int, List<Pair<String, String>>> = (1..5).associateWith { listOf("09:00" to "18:00") }

  /**
   * Saves the account's work hours on the server; true when it took them, which then also become the
   * local copy. With [removeLegacy] the copy is written under the resolved account id, the key that
   * getWorkHours reads, replacing what was kept there before.
   */
  suspend fun saveWithFallback(client: AccountSession, api: AccountApi, linkContext: NotificationHelper2, hours: BipeWorkHours, removeLegacy: Boolean): Boolean =
    try {
      AccountApi.retryPolicy.runWithAccessToken({ client.accessToken.orEmpty() }) { token: String ->
        api.executeRequest<Unit>("PUT", listOf("v1", "me", "work-hours"), AccountApi.encodeBody(BipeWorkHours.serializer(), hours), token, null)
      }
      linkContext.setWorkHours(if (removeLegacy) linkContext.resolveAccountId(client.userId) else client.userId, hours)
      true
    } catch (e: Exception) {
      if (e is CancellationException) throw e
      false
    }

  @JvmStatic
  fun hashUserId(userId: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(userId.toByteArray(Charsets.UTF_8))
    // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
    return hash.joinToString("") { "%02x".format(it) }
  }

  @JvmStatic
  fun toNotificationMode(mode: RoomNotificationMode): GroupPhase = GroupPhase.fromMode(mode)
}
