package app.settings2

import android.app.KeyguardManager
import android.app.LocaleManager
import android.hardware.biometrics.BiometricManager
import android.content.Context
import android.os.LocaleList
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class DeviceAuthTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    // The store is one per process; later tests get their own application.
    @After
    fun forgetStore() {
        AppSettingsStore.instance = null
    }

    @Test
    fun languageFollowsTheAppLocales() {
        assertEquals(LanguageSetting.SYSTEM, LanguageSetting.current(context))
        val locales = context.getSystemService(LocaleManager::class.java)!!
        locales.applicationLocales = LocaleList.forLanguageTags("en")
        assertEquals(LanguageSetting.EN, LanguageSetting.current(context))
        locales.applicationLocales = LocaleList.forLanguageTags("pt-BR")
        assertEquals(LanguageSetting.PT, DeviceAuth.getAppLanguage(context))
    }

    /** The lock's store lives for the JVM: the tests after this one start with no lock. */
    @org.junit.After
    fun turnTheLockOff() {
        AppSettingsStore.getInstance(context).settings.setLockEnabled(false)
        AppSettingsStore.instance = null
    }

    @Test
    fun appLockStartsLockedAndTheUserCheckFallsBackToThePin() = runBlocking {
        val store = AppSettingsStore.getInstance(context)
        assertSame(store, AppSettingsStore.getInstance(context))
        assertTrue(store.settings.setPin("2468"))
        store.settings.setLockEnabled(true)
        assertTrue(AppSettingsStore(context).flag.value)

        // No secure screen lock: nothing to check with, and the PIN is not asked.
        var asked = 0
        val none = DeviceAuth.instance.verifyUserAuth(context, "Unlock", "Cancel") { asked++; true }
        assertEquals(AuthResult.NO_SCREEN_LOCK, none)
        assertEquals(0, asked)

        // A secure device without biometrics falls back to the PIN, and its answer decides.
        shadowOf(context.getSystemService(KeyguardManager::class.java)!!).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        assertEquals(AuthResult.FAILED, DeviceAuth.instance.verifyUserAuth(context, "Unlock", "Cancel") { false })
        assertEquals(AuthResult.PASSED, DeviceAuth.instance.verifyUserAuth(context, "Unlock", "Cancel") { true })
        assertFalse(DeviceAuth.showBiometricPromptIfEnrolled(context, "Unlock", "Cancel"))
    }
}
