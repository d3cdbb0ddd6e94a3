package app.recovery

import app.settings.BipeAccountWays
import java.time.Instant

data class RecoveryState2(
    val account: BipeAccountWays?,
    val snoozedUntil: Instant?,  // null si n'a jamais été reporté
) {
    /**
     * Prints "State" as the name, not the class name.
     */
    override fun toString(): String = "State(account=$account, snoozedUntil=$snoozedUntil)"
}
