package app.settings2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The account server's theft-protection guardians, as the settings page uses them. */
@RunWith(RobolectricTestRunner::class)
class GuardiansTest {
    @get:Rule val server = AccountServerRule()

    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Test
    fun aChosenGuardianSeesWhomItGuards() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val bia = signedInSession(api, "bia@example.org")
        val ana = signedInSession(api, "ana@example.org")
        val scope = CoroutineScope(Dispatchers.Default)
        val theft = TheftProtectionModel(app, AccountSettingsModel(app, scope, ana, api), scope)
        theft.requestGuardians(listOf(bia.userId))
        theft.savePin("2580")
        val saved = withTimeout(5_000) { theft.state.first { it.guardians != null } }
        assertEquals(listOf(bia.userId), saved.guardians!!.guardians.map { it.userId })
        val guarded = TheftProtectionModel(app, AccountSettingsModel(app, scope, bia, api), scope).also { it.load() }
        assertEquals(listOf(ana.userId), guarded.state.value.guardians!!.guarding.map { it.userId })
    }
}
