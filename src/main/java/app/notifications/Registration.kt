/*
 * Immutable record of one user's push registration and its time.
 */
package app.notifications

data class Registration(
    val userId: String,
    val pushkey: String,
    val appId: String,
    val lang: String,
    val registeredAt: Long,
    val accountRoute: String?,
)
