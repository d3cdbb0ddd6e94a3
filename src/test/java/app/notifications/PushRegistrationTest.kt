/*
 * Checks that a new push token handed to the push service becomes a pusher registration for a
 * signed-in account. The test signs the account in and calls the service's token callback
 * directly. It then polls the notifier's registrations map until that account's entry appears, and
 * compares its pushkey with the token and its route with what the call manager's session cache
 * gives for the same user id.
 */
package app.notifications

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.notifications.PushService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new push token from Firebase registers a pusher for each signed-in account, with the route its pushes carry back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PushRegistrationTest {
    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun aNewTokenRegistersTheAccountsPusher() {
        val ana = "@ana:matrix.chatservice.example"
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { app.matrixClient.login(DevAccount(ana, "secret")) }
        // create() runs the service's onCreate before onNewToken, so the service is set up as it
        // would be when the system starts it.
        Robolectric.buildService(PushService::class.java).create().get().onNewToken("fcm-token-1")
        // Registration finishes asynchronously, so the map is polled on the main looper; getValue
        // below would throw if the entry were still missing.
        awaitOnMainLooper("the pusher") { app.notifier.registrationsView.value[ana] != null }
        val registration = app.notifier.registrationsView.value.getValue(ana)
        assertEquals("fcm-token-1", registration.pushkey)
        assertEquals(app.callManager.sessionCache.routeFor(ana), registration.accountRoute)
    }
}
