package app.account

/**
 * quotaText is set only when no invites remain; each send clears error.
 */
data class InviteState(val invitePhase: InvitePhase, val quotaText: String?, val busy: Boolean, val error: String?)
