package app.account2

object ClockTime {
    /// "HH:MM" -> minutes after midnight. Rejects malformed, negative and >24h values.
    fun parseMinutes(hhmm: String): Int? {
        val parts = hhmm.split(":")
        if (parts.size != 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        if (h !in 0..24 || m !in 0..59) return null
        // Hour 24 passes only as 24:00, giving 1440 as the end of day.
        if (h == 24 && m != 0) return null
        return h * 60 + m
    }
}
