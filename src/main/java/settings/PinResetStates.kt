package settings

import java.time.Instant

/** The PIN reset's form, with nothing sent or waiting. */
data object IdleState

/** A PIN reset that the account server started at [startedAt] and that waits for its delay; [cancelling] while it is being cancelled. */
data class ResetWaiting(val startedAt: Instant, val cancelling: Boolean)
