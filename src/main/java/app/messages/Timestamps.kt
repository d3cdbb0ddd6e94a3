package app.messages

import java.text.DateFormat
import java.time.Instant
import java.util.Date

/** [timestamp], an ISO-8601 instant, as the phone writes a date and time (medium date, short time); text that isn't one is shown as it is. */
fun formatTimestamp(timestamp: String): String = runCatching {
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date.from(Instant.parse(timestamp)))
}.getOrElse { timestamp }
