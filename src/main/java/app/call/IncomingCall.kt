package app.call

// Details of an incoming ringing call
data class IncomingCall(
    val accountUserId: String,
    val roomId: String,
    val ringEventId: String,
    val callerName: String,
    val callerAvatarUrl: String?,
    val video: Boolean,
    val expiresAt: Long,
)
