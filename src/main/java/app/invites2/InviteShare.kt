/*
 * Holds an invite's share url and its expiry, both as plain strings.
 */
package app.invites2

data class InviteShare(val url: String, val expiresAt: String)
