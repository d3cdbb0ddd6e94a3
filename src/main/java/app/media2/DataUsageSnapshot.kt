package app.media2

/**
 * Data usage totals for today and for the month.
 */
data class DataUsageSnapshot(
    val todayMobile: ByteCount,
    val todayWifi: ByteCount,
    val monthMobile: ByteCount,
    val monthWifi: ByteCount
)
