package app.account2

// The token is a credential: `toString()` leaves it out so it can't reach a log.
data class BipeSyncedToken(
    val id: String?,
    val token: String,
) {
    /**
     * Only the id is shown. A null id prints as "BipeSyncedToken(null)".
     */
    override fun toString(): String = "BipeSyncedToken($id)"
}
