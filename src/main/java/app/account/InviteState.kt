package app.account

/**
 * inviteNote is set only when no invites remain; each send clears error.
 */
data class InviteState(val invitePhase: InvitePhase, val inviteNote: String?, val busy: Boolean, val error: String?)
