package app.actions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.media2.ClientSettingsSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * IndexedCallback's kinds 13 and 14, built alone: the privacy page's switches. IndexedCallback.java
 * stays out (its key selectors app.order.Factory and app.chat.DispatchFunction are declared nowhere);
 * once it comes in, this file goes. 13: "Hide photos in message requests" ([target] the context,
 * [list] the switch's state), kept and sent as the account's invite-avatars policy; 14: "Show when I
 * am online" ([target] the settings' preferences).
 */
class IndexedCallback(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val list: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            13 -> {
                // obj must be a non-null Boolean; null throws before the holder or the preference is touched.
                val booleanValue = obj as Boolean
                (list as MutableState<Boolean>).value = booleanValue
                (target as Context).getSharedPreferences("bipe_settings", 0).edit().putBoolean("hide_request_photos", booleanValue).apply()
                val client = ClientSettingsSync.client
                // With no client, the setting is only saved locally and no MediaPreviewSyncJob is
                // started.
                if (client != null) {
                    ClientSettingsSync.scope.launch(block = MediaPreviewSyncJob(9, client, null, booleanValue) as suspend CoroutineScope.() -> Unit)
                }
            }
            14 -> {
                val booleanValue2 = obj as Boolean
                (list as MutableState<Boolean>).value = booleanValue2
                (target as SharedPreferences).edit().putBoolean("share_presence", booleanValue2).apply()
            }
        }
        return Unit
    }
}
