package app.settings2

import java.time.Instant

/** An account recovery that is still active, until [expiresAt]. */
data class ReadReceipt(val expiresAt: Instant)
