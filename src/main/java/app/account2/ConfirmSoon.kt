/*
 * Phone link state that carries the instant confirmation is due by.
 */
package app.account2

import java.time.Instant

data class ConfirmSoon(val by: Instant) : BipePhoneLinkState()
