/*
 * Shows a full-screen media viewer: a horizontal pager of media pages built from allMessages, a
 * control overlay that fades in and out, and an error dialog. The same isNext state is handed to
 * every MediaPage and also decides whether the overlay is shown. settingsErr alone controls
 * whether the dialog is shown. The dialog is composed after the Box, so it sits outside the box's
 * layout.
 */
package app.media2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.recovery.MediaViewerOverlay
import app.timeline.TimelineMessage
import kotlinx.coroutines.CoroutineScope

// Full-screen media pager with a fading overlay; the dialog is shown outside the box.
@Composable
fun BoxScope.MediaViewerContent(
    colors: BipeColors,
    onClose: () -> Unit,
    pagerState: PagerState,
    allMessages: List<TimelineMessage>,
    prefs: ProfileRepository,
    isNext: MutableState<Boolean>,
    message: TimelineMessage,
    coroutineScope: CoroutineScope,
    context: Context,
    roomId: String,
    pickerLauncher: ActivityResultLauncher<String>,
    mediaPath: String,
    showSettings: MutableState<Boolean>,
    settingsErr: MutableState<Boolean>
) {
    // The gesture handler is keyed on Unit, so the dismiss-drag detector is started once and keeps
    // running across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.surfaceBase)
            .testTag("media-viewer")
            .pointerInput(Unit) { detectDismissDrag(onClose) }
    ) {
        // Pages are keyed through mediaPageKey rather than by position, so the pager can keep a
        // page's state with its key when allMessages changes.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { index -> mediaPageKey(allMessages, index) }
        ) { page ->
            MediaPage(allMessages, page, prefs, isNext)
        }
        // The overlay is visible only while isNext.value is false, so pages that set that shared
        // state hide the controls with a fade.
        AnimatedVisibility(
            visible = !isNext.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            MediaViewerOverlay(
                onClose,
                message,
                colors,
                coroutineScope,
                prefs,
                context,
                roomId,
                pickerLauncher,
                mediaPath,
                showSettings
            )
        }
    }
    // The dialog stays composed while settingsErr is true; dismissing it sets the flag back to
    // false.
    if (settingsErr.value) {
        AlertDialog(
            onDismissRequest = { settingsErr.value = false },
            confirmButton = { MediaViewerDialogConfirm(context, settingsErr) },
            dismissButton = { MediaViewerDialogDismiss(settingsErr) },
            text = { MediaViewerDialogText() }
        )
    }
}
