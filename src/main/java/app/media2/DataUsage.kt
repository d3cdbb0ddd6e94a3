package app.media2

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import java.time.LocalDate

// Counts the sent and received bytes per day and per month, split by mobile and wifi connection.
object DataUsage {
    /**
     * While prefs is null, nothing is counted and every count reads as zero.
     */
    var prefs: SharedPreferences? = null
    var connectivity: ConnectivityManager? = null
    @Volatile
    var metered = false
    val lock = Any()
    private var lastDay: String? = null

    // Urls whose downloads were already counted, the most recent 2000; stored under "counted".
    var countedUrls = ArrayDeque<String>()

    // A download counts as received bytes once for each url.
    fun trackReceived(bytes: Long, url: String) {
        synchronized(lock) {
            val p = prefs ?: return
            // Once a url is evicted from the 2000 most recent, a later download from it counts
            // again.
            if (url in countedUrls) return
            countedUrls.addLast(url)
            while (countedUrls.size > 2000) countedUrls.removeFirst()
            p.edit().putString("counted", countedUrls.joinToString("\n")).apply()
        }
        // The url is marked before the byte check, so a zero-byte download still uses up its url.
        recordBytes(bytes, "received")
    }

    // Adds the bytes to the current day's and month's counter of the current connection type;
    // kind is "sent" or "received".
    fun recordBytes(bytes: Long, kind: String) {
        val date = LocalDate.now()
        // Day keys are "d" plus a 4-digit year, 2-digit month and 2-digit day. Month keys are "m"
        // plus year and month. Counters are named "<period>.<mobile|wifi>.<sent|received>".
        if (bytes <= 0L) return
        synchronized(lock) {
            val p = prefs ?: return
            val connection = if (metered) "mobile" else "wifi"
            val edit = p.edit()
            for (period in listOf(dayKey(date), monthKey(date))) {
                val name = "$period.$connection.$kind"
                edit.putLong(name, p.getLong(name, 0L) + bytes)
            }
            // On the first count of a new day, counters that do not belong to the current day or the
            // current month are discarded. The key names are the only indication that they exist.
            if (lastDay != dayKey(date)) {
                // lastDay lives only in memory, so the first count after a restart runs the
                // cleanup again.
                lastDay = dayKey(date)
                val keep = setOf("${dayKey(date)}.", "${monthKey(date)}.")
                // Any key here that starts with "d" or "m" and contains a dot is treated as a
                // counter. Other keys in this file must avoid that shape.
                val stale = p.all.keys.filter { key ->
                    (key.startsWith("d") || key.startsWith("m")) && key.contains('.') && keep.none { key.startsWith(it) }
                }
                for (key in stale) edit.remove(key)
            }
            edit.apply()
        }
    }

    /**
     * Period is a dayKey or monthKey value. An unknown period or connection reads as zero.
     */
    fun getTrafficCounts(period: String, connection: String): ByteCount {
        val p = prefs ?: return ByteCount(0L, 0L)
        return ByteCount(p.getLong("$period.$connection.sent", 0L), p.getLong("$period.$connection.received", 0L))
    }

    fun dayKey(date: LocalDate): String =
        "d%04d%02d%02d".format(date.year, date.monthValue, date.dayOfMonth)

    fun monthKey(date: LocalDate): String =
        "m%04d%02d".format(date.year, date.monthValue)

    // True on a metered connection when the app's data saver is on or the system restricts
    // background data.
    fun isRestricted(context: Context): Boolean {
        if (!metered) return false
        if (context.getSharedPreferences("bipe_data_use", Context.MODE_PRIVATE).getBoolean("saver", false)) return true
        // With no ConnectivityManager set, the system restriction counts as off.
        return connectivity?.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
