/*
 * Checks that Play's age signals are reported to the account server. The first test drives the
 * report by hand with FakeAgeSignalsManager. An answer with a lower bound of 18 is stored as the
 * "adult" band with a check time, and a later, younger answer is not sent again. The second test
 * only waits for an account that the app activates to get its check time.
 */
package app.matrix

import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.awaitOnMainLooper
import chat.bipe.app.BipeApplication
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import kotlinx.coroutines.runBlocking
import media.matroska.Dispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The age-signals report: Play's age range goes to the account server, at most once in 7 days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class AgeSignalsReportTest {
    @get:Rule val server = AccountServerRule()

    @Test
    fun playsAgeRangeIsSentAndNotSentAgainWithinAWeek() = runBlocking {
        val api = AccountApi("https://api.messenger.example")
        val session = signedInSession(api, "age@example.org")
        val play = FakeAgeSignalsManager()
        val report = AppContext(api, session, Dispatcher(play), this)
        play.setNextAgeSignalsResult(AgeSignalsResult.builder().setAgeLower(18).setAgeRangeSource(1).build())
        report()
        val account = api.getAccount(session.accessToken!!)
        assertEquals("adult", account.ageBand)
        assertNotNull(account.ageCheckedAt)

        // Reported right after the first one, so it falls within the week and the stored band
        // stays "adult".
        play.setNextAgeSignalsResult(AgeSignalsResult.builder().setAgeLower(13).setAgeUpper(15).setAgeRangeSource(1).build())
        report()
        assertEquals("adult", api.getAccount(session.accessToken!!).ageBand)
    }

    @Test
    fun anAccountThatTheAppAddsSendsItsReport() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = app.matrixClient.homeserver
        val session = runBlocking { signedInSession(api, "age.app@example.org") }
        app.matrixClient.activateAccount(session)
        // No report is called here. The app itself must send it after activateAccount, so the test
        // polls the server until ageCheckedAt is set.
        awaitOnMainLooper("the report") { runBlocking { api.getAccount(session.accessToken!!).ageCheckedAt } != null }
    }
}
