/*
 * Avatar viewing. avatarClickModifier makes an avatar tappable only when it is enabled, and
 * AvatarViewerDialog shows the image full screen. The dialog starts with no bitmap and shows a
 * spinner. It loads a 1024 thumbnail from the profile repository in state produced per url and
 * swaps in the image when it arrives. Tapping anywhere or dismissing the dialog calls onDismiss.
 */
package app.avatar.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.appearance.ProfileRepository
import app.ui.LocalAppColors

/** Makes an avatar open its viewer on tap when [enabled]; [label] names the action for screen readers. */
fun avatarClickModifier(enabled: Boolean, label: String, onClick: () -> Unit): Modifier =
    if (enabled) Modifier.clickable(onClickLabel = label, role = Role.Image, onClick = onClick) else Modifier

/**
 * Shows an avatar full screen until tapped or dismissed. The image is loaded at a large size from
 * [url]; [name] describes it.
 */
@Composable
fun AvatarViewerDialog(
    name: String,
    url: String?,
    userId: String?,
    loader: ProfileRepository,
    onDismiss: () -> Unit,
) {
    // The producer reruns when url changes; a null url sets the value to null, so the spinner
    // shows for as long as there is no url.
    val image by produceState<androidx.compose.ui.graphics.ImageBitmap?>(null, url) {
        value = url?.let { loader.fetchThumbnail(1024, it) }
    }
    // Turning off the platform default width lets the dialog fill the whole screen rather than the
    // narrower default dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.surfaceBase)
                .clickable(onClick = onDismiss)
                .testTag("avatar-viewer"),
            contentAlignment = Alignment.Center,
        ) {
            // Copied to a local so the null check smart-casts; a delegated property cannot be
            // smart-cast.
            val bitmap = image
            if (bitmap == null) {
                CircularProgressIndicator(color = LocalAppColors.current.accentFill)
            } else {
                Image(
                    bitmap,
                    contentDescription = name,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
