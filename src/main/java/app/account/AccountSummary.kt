/*
 * Holds one account's identity, unread flag and company seat data as an immutable value.
 */
package app.account

internal data class AccountSummary(
    val userId: String,
    val displayName: String,
    val handle: String?,
    val avatarUrl: String?,
    val isCurrent: Boolean,
    val hasUnread: Boolean,
    val isCompany: Boolean,
    val seatRole: String?,
    val ownerId: String?,
    val ownerName: String?,
    val isLoaded: Boolean,
) {
    /**
     * Non-company accounts never qualify, whatever their seat role.
     */
    fun hasAttendantRole(): Boolean = isCompany && (seatRole == "attendant" || seatRole == "none")
}
