/*
 * Runs sendLocationCoroutine against a signed-in session and an unencrypted private room, then
 * checks the shared LiveLocationSharing state it leaves. A started share is listed in shares,
 * starts LiveLocationService, and accepts fixes for its room until stopShare removes it; after
 * that, sendLocationToRoom returns false. Leaving the room first makes a second start fail: the
 * failed flag is set and no share is listed.
 */
package app.location

import android.app.Application
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.SessionStore
import app.matrix.ClientSetup
import chat.bipe.app.location.LiveLocationService
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveLocationShareTest {
    @Test
    fun aLiveShareSendsItsFixesToTheRoomUntilItIsStopped() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val session = ClientSetup.login(context, "@leo:matrix.test.example", "secret", SessionStore(context, "sessions-live"), "https://matrix.test.example")
        val roomId = session.client.createRoom(CreateRoomParameters(name = "Trip", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        // Set by the first call's start callback. The second call's callback would reset it to
        // false, so started still being true at the end shows that callback never ran.
        var started = false
        val failed = mutableStateOf(false)
        // Starts true, so the check after the first call shows that the coroutine set it to false
        // once the share began.
        val sending = mutableStateOf(true)
        sendLocationCoroutine(context, session, session.client.getRoom(roomId)!!, 15, { started = true }, failed, sending)
        assertTrue(started)
        assertFalse(sending.value || failed.value)
        assertEquals(listOf(roomId), LiveLocationSharing.shares.value.map { it.roomId })
        // nextStartedService returns the next service intent that Robolectric recorded for this
        // context.
        assertEquals(LiveLocationService::class.java.name, shadowOf(context).nextStartedService.component!!.className)

        val fix = Location("gps").apply { latitude = 51.5; longitude = -0.12; accuracy = 12.4f }
        assertTrue(LiveLocationSharing.sendLocationToRoom(fix, roomId))
        LiveLocationSharing.stopShare(roomId)
        assertTrue(LiveLocationSharing.shares.value.isEmpty())
        assertFalse(LiveLocationSharing.sendLocationToRoom(fix, roomId))

        // a room the account has left refuses the share: nothing starts
        session.client.getRoom(roomId)!!.leave()
        sendLocationCoroutine(context, session, session.client.getRoom(roomId)!!, 15, { started = false }, failed, sending)
        assertTrue(started && failed.value)
        assertTrue(LiveLocationSharing.shares.value.isEmpty())
    }
}
