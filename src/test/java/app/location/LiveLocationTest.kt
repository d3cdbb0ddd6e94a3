/*
 * Checks how a received live location is read: the geo URI format, the map point taken from its
 * beacon, the wording of its end time, and that a beacon with a latitude out of range gives no
 * location.
 */
package app.location

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.gallarel.rustcomponents.sdk.BeaconInfo
import org.gallarel.rustcomponents.sdk.LiveLocationContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {
    @Test
    fun aReceivedLiveLocationShowsWhereAndUntilWhen() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val sent = geoUri(51.5, -0.12, 12.4)
        // Coordinates keep six decimals, and the 12.4 accuracy comes out as u=12.
        assertEquals("geo:51.500000,-0.120000;u=12", sent)
        val beacon = BeaconInfo(sent, 1_000_000UL, " ")
        val share = toLiveLocation(LiveLocationContent(null, true, 1_000_000UL, 600_000UL, null, listOf(beacon)))
        assertEquals(LocationMessage(MapPoint(51.5, -0.12, 11), false, null), share.location)
        // 1_000_000 plus 600_000 ends at 1_600_000. One millisecond before that instant is still
        // live, the instant itself has ended, and a share flagged not live reads as ended at any
        // time.
        assertTrue(share.describeLiveUntil(context, 1_599_999L).startsWith("Live until "))
        assertEquals("Live location ended", share.describeLiveUntil(context, 1_600_000L))
        assertEquals("Live location ended", share.copy(isLiveFlag = false).describeLiveUntil(context, 0L))
        assertNull(toLiveLocation(LiveLocationContent(null, true, 0UL, 0UL, null, listOf(beacon.copy(geoUri = "geo:91,0")))).location)
    }
}
