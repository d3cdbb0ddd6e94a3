/*
 * Holds a status string together with the time it was sent.
 */
package app.prompt

data class RuleSlot(val status: String, val sentAt: Long)
