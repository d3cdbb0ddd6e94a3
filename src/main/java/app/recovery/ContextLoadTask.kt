/*
 * Runs the device authentication check for the stored key and returns its result.
 */
package app.recovery

import android.content.Context
import app.settings2.DeviceAuth

class ContextLoadTask(
    private val branch: Int,
    private val context: Context,
    private val key: String
) {
    suspend operator fun invoke(): Boolean {
                return DeviceAuth.authenticateIfSecure(context, key)
    }

}
