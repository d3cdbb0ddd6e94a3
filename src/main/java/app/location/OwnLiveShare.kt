package app.location

/** A live-location share we are publishing: the user, the room, and when it ends. */
data class OwnLiveShare(
  val userId: String,
  val roomId: String,
  val endsAt: Long,
)
