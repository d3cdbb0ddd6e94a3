package app.notifications

/** A pusher registered for an account: its push key and app id, language, route and time. */
data class PusherRegistration(
    val registeredAt: Long,
    val userId: String,
    val pushkey: String,
    val appId: String,
    val lang: String,
    val accountRoute: String?,
)
