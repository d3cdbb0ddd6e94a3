/*
 * Publishes the latest toast text as a StateFlow of TimedText. Every show variant ends in
 * showToast, which replaces the current value for collectors of messageFlow.
 */
package app.appearance

import android.content.Context
import android.os.Build
import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object Toaster {

    val messageState = MutableStateFlow<TimedText?>(null)
    /**
     * Read-only view of messageState for collectors.
     */
    val messageFlow = messageState.asStateFlow()

    fun showToastBeforeAndroid13(context: Context, resId: Int) {
        // TIRAMISU is API 33, so this shows a toast only on Android 12L and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showToastFromResource(context, resId)
        }
    }

    fun showToastFromResource(context: Context, resId: Int) {
        showToast(context.getString(resId))
    }

    fun showToast(text: String) {
        // TimedText is not a data class and compares by identity, so showing the same text twice
        // still yields a new value that the StateFlow emits rather than conflates.
        val timedText = TimedText(
            text = text,
            timestamp = SystemClock.uptimeMillis(),
        )
        messageState.value = timedText
    }

    /** showToastFromResource and showToast under the name most callers use. */
    fun show(context: Context, resId: Int) = showToastFromResource(context, resId)

    fun show(text: String) = showToast(text)

    val toastLock = androidx.compose.runtime.snapshots.SnapshotStateList<Any?>()
}
