/*
 * Phone link state carrying the instant the link expired at.
 */
package app.account2

import java.time.Instant

internal data class Expired(val since: Instant) : BipePhoneLinkState()
