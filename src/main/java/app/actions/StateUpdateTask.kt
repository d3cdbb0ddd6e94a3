/*
 * Performs one of four state changes picked by type, reading source and target as the objects that
 * type expects. Types 0 to 2 do nothing when count is false. The last type always stores count in
 * a boolean state.
 */
package app.actions

import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import app.api.performHaptic
import app.dalbera.ui.FeedbackType
import kotlinx.coroutines.CoroutineScope
import app.notifications.PushPreferences
import app.matrix.AccountSession

class StateUpdateTask(
  val source: Any?,
  val target: Any?,
  val count: Boolean,
  val type: Int
) : suspend (CoroutineScope) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope) {
    when(type) {
      0 -> {
        if (!count) return
        (source as () -> Unit).invoke()
        (target as ManagedActivityResultLauncher<PickVisualMediaRequest, *>).launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
      }
      1 -> {
        if (!count) return
        val job = source as PushPreferences
        val email = target as AccountSession

        val sharedPrefs = job.prefs
        // The key carries the user id, so each account keeps its own flag, and apply saves it in
        // the background.
        sharedPrefs.edit().putBoolean("messageSent_${email.userId}", true).apply()
      }
      2 -> {
        if (!count) return
        (target as MutableState<List<*>>).value = source as List<*>
      }
      else -> {
        val state = target as MutableState<Boolean>
        // Feedback only when the flag turns on
        if (count && !state.value) {
          performHaptic(source as View, FeedbackType.Error)
        }
        state.value = count
      }
    }
  }
}
