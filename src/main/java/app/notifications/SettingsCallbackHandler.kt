/*
 * Handles three kinds of settings callback, chosen by kind, that share one context and one state
 * holder. Kind 0 saves a picked ringtone URI as the call sound. Kind 1 saves the data-saver flag.
 * Any other kind registers a contrast listener and returns a disposable object.
 */
package app.notifications

import android.app.UiModeManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.compose.ContrastDisposable
import app.compose.DisposeCallback
import app.media2.DataUsage
import app.ui.ContrastListener

class SettingsCallbackHandler(@JvmField val context: Context, @JvmField val state: MutableState<Any?>, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val result = o as ActivityResult

                // Only a result whose resultCode equals -1 is saved; any other value leaves preferences
                // and state untouched. If data is null or lacks the picked-URI extra, null is written
                // under call_sound and state becomes null.
                if (result.resultCode == -1) {

                    val copyGroupVideoFile: Uri? = (if (result.data != null) {
                        result.data?.getParcelableExtra<Uri>(
                            "android.intent.extra.ringtone.PICKED_URI")
                    } else {
                        null
                    })

                    var fallback: String? = null
                    context.getSharedPreferences("bipe_call_sound", 0).edit().putString(
                        "call_sound", if (copyGroupVideoFile != null) copyGroupVideoFile.toString() else fallback).apply()
                    this.state.value = copyGroupVideoFile as Uri?
                }
                return Unit
            }
            1 -> {
                val booleanValue: Boolean = o as Boolean
                this.state.value = java.lang.Boolean.valueOf(booleanValue)
                DataUsage
                // state is updated first, then the saver key of bipe_data_use is written with
                // apply(), which does not wait for the disk write.
                context.getSharedPreferences("bipe_data_use", 0).edit().putBoolean("saver", booleanValue).apply()
                return Unit
            }
            else -> {
                var contrastChangeResult: Any? = null
                // addContrastChangeListener exists only from API 34, so older devices get
                // DisposeCallback(1) and nothing is registered. A missing UiModeManager gives
                // DisposeCallback(2).
                if (Build.VERSION.SDK_INT < 34) {
                    contrastChangeResult = DisposeCallback(1)
                } else {
                    var uiModeManager = context.getSystemService(UiModeManager::class.java)
                    if (uiModeManager == null) {
                        contrastChangeResult = DisposeCallback(2)
                    } else {
                        val contrastChangeListener = ContrastListener(context, this.state)
                        uiModeManager.addContrastChangeListener(context.mainExecutor, contrastChangeListener)
                        // The returned object holds both the manager and the listener just added
                        // on the main executor.
                        contrastChangeResult = ContrastDisposable(8, uiModeManager, contrastChangeListener)
                    }
                }
                return contrastChangeResult
            }
        }
    }
}
