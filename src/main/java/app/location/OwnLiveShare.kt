package app.location

/** A live-location share we are publishing: the user, the room, and when it ends. */
internal data class OwnLiveShare(
  val userId: String,
  val roomId: String,
  val endsAt: Long,
)
