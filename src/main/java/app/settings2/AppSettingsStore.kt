package app.settings2

import android.content.Context
import app.core.TaggedHolder
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app lock: its encrypted record ([settings], PIN hash and whether the lock is on) and
 * [flag], true while the app is locked. One instance per process, from [getInstance].
 */
class AppSettingsStore(context: Context) {
    val settings = TaggedHolder(context)

    /** A process that starts with the lock on starts locked; the PIN or biometrics open it. */
    val flag = MutableStateFlow(settings.isEnabled())

    /** Whether the app lock is on, for the settings rows that show it. */
    val pinEnabled = MutableStateFlow(settings.isEnabled())

    companion object {
        @Volatile
        @JvmField
        var instance: AppSettingsStore? = null

        @JvmStatic
        fun getInstance(context: Context): AppSettingsStore = DeviceAuth.getInstance(context)
    }
}
