/*
 * Runs a caller's callback together with one side effect chosen by mode: storing the current time
 * in preferences, deleting and resetting stored device-auth data, or opening a system settings
 * screen.
 */
package app.notifications

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import app.settings2.DeviceAuth
import app.settings2.store
import java.io.File

class DeferredAction(
    val context: Context,
    val delegate: () -> Unit,
    val mode: Int
) : Function0<Unit> {

    /**
     * Swaps the argument order and fixes mode 2, which selects the settings-launching branch.
     */
    constructor(delegate: () -> Unit, context: Context) : this(context, delegate, 2)

    override fun invoke() {
        when (mode) {
            0 -> {
                // apply() saves in the background, so delegate does not wait for the write.
                context.getSharedPreferences("notification_checkup", 0).edit()
                    .putLong("bannerClosedAt", System.currentTimeMillis()).apply()
                delegate()
            }

            1 -> {
                val deviceAuth = DeviceAuth.store
                (deviceAuth.get(context).source.value as File).delete()
                deviceAuth.get(context).reset()
                delegate()
            }

            else -> {
                // delegate runs before any launch and still runs if no screen opens.
                delegate()
                // Opens the first settings screen that can be resolved on this device.
                for (item in listOf(
                            if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) "android.settings.SECURITY_SETTINGS"
                            else "android.settings.SETTINGS",
                            "android.settings.SETTINGS"
                ).distinct()) {
                    try {
                        // On other devices distinct() leaves a single entry. break follows only a
                        // successful start, and if every entry fails the loop ends quietly.
                        context.startActivity(Intent(item).addFlags(268435456))
                    } catch (e: ActivityNotFoundException) {
                        continue
                    }
                    break
                }
            }
        }
    }
}
