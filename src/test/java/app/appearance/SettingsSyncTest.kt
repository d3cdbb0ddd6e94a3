/*
 * Checks that ClientSettingsSync applies the palette and chat background stored in account data by
 * another login of the same account. A first client writes the settings account data, and a second
 * client for the same user is synced into a session. Calling switchSession with that session
 * should update both AppIconManager's state and the bipe_settings preferences.
 */
package app.appearance

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.matrix.AccountSession
import app.media2.ClientSettingsSync
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The palette and chat background follow the account: what another device chose is applied here at the session's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsSyncTest {
    @Test
    fun thePaletteAndBackgroundChosenOnAnotherDeviceReachThisOne() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val session = runBlocking {
            val other = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("rita", "secret", null, null) }
            // The stored values use the same lowercase names that the preference assertions below
            // expect.
            other.setAccountData("chat.bipe.settings", """{"palette":"ocean","chatBackground":"frutas"}""")
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("rita", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }

        ClientSettingsSync.switchSession(context, session)
        // The settings are applied asynchronously, so the test polls the main looper until both
        // values have changed before it reads the preferences.
        awaitOnMainLooper("the other device's palette and background") {
            AppIconManager.getPalette() == BackgroundKind.OCEAN && AppIconManager.backgroundState.value == BackgroundSetting.FRUTAS
        }
        val prefs = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        assertEquals("ocean", prefs.getString("palette", null))
        assertEquals("frutas", prefs.getString("chatBackground", null))
    }
}
