/*
 * Checks that a RecoveryReminderStore starts with no account loaded and fills it in from the
 * server once checkSnooze runs. The account is signed up through the account server rule and the
 * store runs on an Unconfined scope, so the assertions read the state right after checkSnooze
 * returns, with no wait.
 */
package app.recovery

import app.api.model.AccountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServerRule
import standin.server.signedInSession

@RunWith(RobolectricTestRunner::class)
class RecoveryReminderTest {
    @get:Rule val server = AccountServerRule()

    @Test
    fun theReminderLoadsTheAccountsRecoveryWays() = runBlocking {
        val api = AccountApi("https://api.messenger.example")
        val store = RecoveryReminderStore(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Unconfined), signedInSession(api, "ana@example.org"), api)
        // Construction alone does not load the account.
        assertNull(store.state.value.account)

        store.checkSnooze()
        // assertEquals against true means that a null account fails here as well as a false
        // pinSet.
        assertEquals(true, store.state.value.account?.pinSet)
        assertEquals("ana@example.org", store.state.value.account?.email)
    }
}
