/*
 * Pairs a message text with the time it was created.
 */
package app.appearance

class TimedText(
    val text: String,
    val timestamp: Long,
)
