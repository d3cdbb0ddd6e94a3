/*
 * Immutable profile values: name, optional avatar and handle, company flag, limit and seat role.
 */
package app.account

internal data class Profile(
    val name: String,
    val avatar: String?,
    val handle: String?,
    val company: Boolean,
    val limit: Int,
    val seatRole: String?,
)
