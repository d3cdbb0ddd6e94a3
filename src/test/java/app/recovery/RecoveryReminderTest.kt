package app.recovery

import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServer

@RunWith(RobolectricTestRunner::class)
class RecoveryReminderTest {
    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    @Test
    fun theReminderLoadsTheAccountsRecoveryWays() = runBlocking {
        val api = AccountApi("https://api.messenger.example")
        val request = BipeSignupRequest(email = "ana@example.org", pin = "2580", displayName = "Ana", termsVersion = api.getSignupConfig().termsVersion)
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
        val session = AccountSession(client, client.syncService().finish(), client.userId())
        val store = RecoveryReminderStore(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Unconfined), session, api)
        assertNull(store.state.value.account)

        store.checkSnooze()
        assertEquals(true, store.state.value.account?.pinSet)
        assertEquals("ana@example.org", store.state.value.account?.email)
    }
}
