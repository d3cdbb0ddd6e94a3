/*
 * Checks that AssistantSettingsStore turns notifications off and on through the account server.
 * callApi reads the server's own value to confirm each change. When a change fails, the store's
 * state must go back to what it was.
 */
package app.settings2

import app.api.model.AccountApi
import app.api.notificationsEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServer
import standin.server.signedInSession

/** The settings store against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AssistantSettingsStoreTest {
    @Test
    fun notificationsGoOffAndOnAndAFailedChangeIsRolledBack() = runBlocking {
        AccountServer.start()
        try {
            val api = AccountApi("https://api.messenger.example")
            // The Unconfined scope runs launched work on the calling thread until its first
            // suspension.
            val store = AssistantSettingsStore(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Unconfined), signedInSession(api, "ana@example.org"), api)
            assertTrue(store.setNotifications(false))
            assertEquals(false, store.state.value.pushEnabled)
            assertFalse(store.callApi { api.notificationsEnabled(it) })
            assertTrue(store.setNotifications(true))
            assertTrue(store.callApi { api.notificationsEnabled(it) })

            // With the server gone the change fails, and the switch goes back to what it was.
            AccountServer.stop()
            // With the server stopped, the request fails: setNotifications reports false and
            // pushEnabled stays true.
            assertFalse(store.setNotifications(false))
            assertEquals(true, store.state.value.pushEnabled)
        } finally {
            // The server is stopped again here so it never outlives a failed assertion.
            AccountServer.stop()
        }
    }
}
