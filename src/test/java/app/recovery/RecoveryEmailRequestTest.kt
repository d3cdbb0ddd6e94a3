package app.recovery

import app.accounts.EventSink
import app.api.model.AccountApi
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import com.google.android.gms.auth.blockstore.Blockstore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServerRule

/** Account recovery by e-mail, from a phone without accounts: the recovery e-mail is asked of the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecoveryEmailRequestTest {
    @get:Rule val server = AccountServerRule()

    @Test
    fun theRecoveryEmailIsSent() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val vault = ProfileUpdater(app)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val model = RecoveryViewModel(app, AccountApi("https://api.messenger.example"), vault, EventSink(vault, Blockstore.getClient(app), scope), SessionStore(app, "sessions"), scope, {})
        model.editEmail("ana@example.org")
        model.sendEmail()
        assertEquals(SendStatus.SENT, model.emailState.first { it != SendStatus.SENDING })
    }
}
