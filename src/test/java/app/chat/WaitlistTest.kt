package app.chat

import app.api.model.AccountApi
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServerRule

/** The sign-up flow's waitlist card: an e-mail joins the waitlist on the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class WaitlistTest {
    @get:Rule val server = AccountServerRule()

    @Test
    fun anEmailJoinsTheWaitlist() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val model = JoinGroupViewModel(context, AccountApi("https://api.messenger.example"), ProfileUpdater(context), SessionStore(context, "sessions-waitlist"), this, { _, _ -> })
        model.editWaitlistEmail("ana@example.org")
        model.joinWaitlist()
        assertEquals(WaitlistStatus.DONE, model.waitlistStatus.first { it != WaitlistStatus.SENDING })
    }
}
