package app.notifications

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/** Whether notifications may be shown: allowed, refused, or not asked yet. */
typealias PermissionStatus = InviteTrustLevel

/**
 * What asks for the permission to show notifications: the system's prompt from Android 13 on (before it,
 * notifications need no asking). [registration] learns the answer, then [onResult] gets whether it was granted.
 */
@Composable
fun rememberPermissionRequest(registration: PushRegistration, onResult: (Boolean) -> Unit): () -> Unit {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        registration.onPermissionResult(granted)
        onResult(granted)
    }
    return {
        if (Build.VERSION.SDK_INT >= 33) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            onResult(registration.checkNotificationPermission() == InviteTrustLevel.ALLOWED)
        }
    }
}
