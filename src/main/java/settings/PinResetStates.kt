package settings

import app.settings2.AgendaActions
import java.time.Instant

/** The PIN reset's form, with nothing sent or waiting. */
data object IdleState : AgendaActions

/** A PIN reset that the account server started and that waits until [startedAt] (its ready time); [cancelling] while it is being cancelled. */
data class ResetWaiting(val startedAt: Instant, val cancelling: Boolean) : AgendaActions
