/*
 * A process continuation holding the instant it becomes ready.
 */
package app.settings2

import java.time.Instant

data class Waiting(val readyAt: Instant) : ProcessContinuation
