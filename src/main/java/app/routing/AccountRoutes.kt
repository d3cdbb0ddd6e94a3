package app.routing

import java.util.UUID

/**
 * The notification routes: a random id per account, put in every notification's intent, so that a
 * tap opens the account only while the route still names it (a signed-out account loses its
 * route). Kind 2 keeps them in the notifications' preferences through [load] and [save].
 */
class AccountRoutes(
    private val kind: Int,
    val load: () -> Map<String, String>,
    val save: (Map<String, String>) -> Unit,
) {
    /** The route of [userId], made and saved the first time it is asked for. */
    @Synchronized
    fun routeFor(userId: String): String {
        val routes = load()
        routes[userId]?.let { return it }
        val route = UUID.randomUUID().toString()
        save(routes + (userId to route))
        return route
    }

    /** The account that [route] belongs to, or null when no account has it any more. */
    fun userIdFor(route: String): String? = load().entries.firstOrNull { it.value == route }?.key
}
