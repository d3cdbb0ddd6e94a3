package app.notifications

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope

/**
 * Variant 0 returns the room's info, or null when the client has no such room;
 * any other variant syncs the room through the session's state holder.
 */
internal class RoomInfoLambda(
  private val client: AccountSession,
  private val roomId: String,
  private val variant: Int,
) : suspend (CoroutineScope) -> Any? {
  /**
   * Neither variant uses the scope argument.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? =
    when (variant) {
      0 -> {
        val room = client.client.getRoom(roomId)
        if (room == null) {
          null
        } else {
          room.roomInfo()
        }
      }
      else -> {
        client.stateHolder.syncRoom(roomId)
        // Returning Unit keeps a finished sync non-null, unlike variant 0 with a missing room.
        Unit
      }
    }
}
