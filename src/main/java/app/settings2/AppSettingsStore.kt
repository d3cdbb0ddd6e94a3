package app.settings2

import android.content.Context
import app.core.TaggedHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app lock: its encrypted record ([settings], PIN hash and whether the lock is on) and
 * [flag], true while the app is locked. One instance per process, from [getInstance].
 */
class AppSettingsStore(private val context: Context) {
    val settings = TaggedHolder(context)

    /** A process that starts with the lock on starts locked; the PIN or biometrics open it. */
    val flag = MutableStateFlow(settings.isEnabled())

    /** Whether the app lock is on, for the settings rows that show it. */
    val pinEnabled = MutableStateFlow(settings.isEnabled())

    /** True while the app is locked: the lock's screens read [flag] under this name. */
    val locked: StateFlow<Boolean> get() = flag

    /** Whether the lock offers biometrics, as the settings' biometric row keeps it. */
    val biometricOffered = MutableStateFlow(isBiometricEnabled())

    /** The lock's record and preferences, which its screens reach through the model. */
    val store: AppSettingsStore get() = this

    fun isBiometricEnabled(): Boolean =
        context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getBoolean(app.dalbera.ui.SettingsValue.ACCOUNT_BIOMETRIC_UNLOCK.key, false)

    /** Turns biometric unlock on or off (the settings' switch, RoomLoader kind 1). */
    fun setDeviceLock(enabled: Boolean) {
        context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).edit()
            .putBoolean(app.dalbera.ui.SettingsValue.ACCOUNT_BIOMETRIC_UNLOCK.key, enabled).apply()
        biometricOffered.value = enabled
    }

    /** The PIN or biometrics opened the lock. */
    fun unlock() {
        flag.value = false
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AppSettingsStore? = null

        @JvmStatic
        fun getInstance(context: Context): AppSettingsStore = DeviceAuth.getInstance(context)

        fun forContext(context: Context): AppSettingsStore = getInstance(context)
    }
}

/** The app lock's store as RoomLoader's device lock switch names it. */
typealias SecuritySettings = AppSettingsStore
