package app.location

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {
    @Test
    fun aLiveLocationShowsItsEndUntilItEnds() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val share = LiveLocationMessage(null, endsAt = 1_000_000L, isLiveFlag = true)
        assertTrue(share.describeLiveUntil(context, 999_999L).startsWith("Live until "))
        assertEquals("Live location ended", share.describeLiveUntil(context, 1_000_000L))
        assertEquals("Live location ended", share.copy(isLiveFlag = false).describeLiveUntil(context, 0L))
    }
}
