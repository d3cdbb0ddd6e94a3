/*
 * A settings digit state carrying only the instant it falls due.
 */
package app.settings2

import java.time.Instant

data class Requested(val dueAt: Instant) : SettingsDigitState
