/*
 * Data state implementing CallJob, holding an Instant readyAt and a cancelling flag.
 */
package app.settings2

import java.time.Instant

data class Waiting(
    val readyAt: Instant,
    val cancelling: Boolean,
) : CallJob
