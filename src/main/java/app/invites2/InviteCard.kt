/*
 * Invite card data whose toString shows only the id, leaving out alias and expiry.
 */
package app.invites2

data class InviteCard(
    val id: String,
    val alias: String?,
    val expiresAt: String
) {
    override fun toString(): String = "InviteCard($id)"
}
