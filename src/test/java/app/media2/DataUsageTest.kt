/*
 * Checks DataUsage's counters: a metered connection counts under "mobile" and an unmetered one
 * under "wifi", received bytes for one URL count once, and totals read back by day key or month
 * key.
 */
package app.media2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataUsageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun countsBytesPerDayAndConnectionAndEachUrlOnce() {
        DataUsage.prefs = context.getSharedPreferences("usage-test", Context.MODE_PRIVATE)
        // countedUrls is shared state on DataUsage; clearing it keeps a URL seen by an earlier
        // test from being skipped here.
        DataUsage.countedUrls.clear()
        DataUsage.metered = true
        DataUsage.recordBytes(100, "sent")
        DataUsage.trackReceived(40, "https://x/a")
        // The repeated URL is ignored, so received stays 40 rather than 80.
        DataUsage.trackReceived(40, "https://x/a")
        DataUsage.metered = false
        DataUsage.recordBytes(7, "sent")
        val today = DataUsage.dayKey(LocalDate.now())
        val mobile = DataUsage.getTrafficCounts(today, "mobile")
        assertEquals(100L, mobile.sentBytes)
        assertEquals(40L, mobile.receivedBytes)
        // The 7 unmetered bytes read back under "wifi" by month key, kept apart from the 100
        // mobile bytes.
        assertEquals(7L, DataUsage.getTrafficCounts(DataUsage.monthKey(LocalDate.now()), "wifi").sentBytes)
    }
}
