package app.chat

import app.api.model.AccountApi
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServerRule

/** The sign-up flow's other calls to the account server's stand-in: the waitlist card, and a code that is no invite. */
@RunWith(RobolectricTestRunner::class)
class SignupServerTest {
    @get:Rule val server = AccountServerRule()

    private val context by lazy { RuntimeEnvironment.getApplication() }

    private fun CoroutineScope.model() =
        JoinGroupViewModel(context, AccountApi("https://api.messenger.example"), ProfileUpdater(context), SessionStore(context, "sessions-signup"), this, { _, _ -> })

    @Test
    fun anEmailJoinsTheWaitlist() = runBlocking {
        val model = model()
        model.editWaitlistEmail("ana@example.org")
        model.joinWaitlist()
        assertEquals(WaitlistStatus.DONE, model.waitlistStatus.first { it != WaitlistStatus.SENDING })
    }

    @Test
    fun aCodeThatIsNeitherAnInviteNorAGroupLinkIsInvalid() = runBlocking {
        // Well formed, so the server is asked: first for an invite, then for a group link.
        val model = model().apply { setCodeInput("ABCD-EFGH-JKLM"); submitInviteCode() }
        val status = model.inviteStatus.first { it != InviteStatus.CHECKING }
        assertEquals(InviteStatus.INVALID to context.getString(R.string.bipe_error_invite_invalid), status to model.inviteError.value)
    }
}
