package timestamps

/** Whether [value] is a timestamp the archive may keep: present, not negative, and at most 2^53 - 1. */
fun isValidTimestamp(value: Long?): Boolean = value != null && value in 0L..9_007_199_254_740_991L
