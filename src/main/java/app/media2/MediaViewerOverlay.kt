package app.media2

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat3.ComposeActionFunction
import app.common.MediaLoader
import app.dalbera.ui.BipeColors
import app.timeline.TimelineMessage
import chat.bipe.app.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope

// The media viewer's overlay: who sent the shown media and when, its caption, and share and save.

@Composable
fun AnimatedVisibilityScope.MediaViewerOverlay(
    onBack: () -> Unit,
    media: TimelineMessage?,
    colors: BipeColors,
    scope: CoroutineScope,
    mediaLoader: MediaLoader,
    context: Context,
    roomId: String,
    saveLauncher: ActivityResultLauncher<String>,
    suggestedFileName: String,
    isBusy: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .withTintedBackground(RoundedCornerShape(0.dp))
                .systemBarsPadding()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                BackIcon(colors)
            }
            if (media != null) {
                Column {
                    Text(
                        media.senderName,
                        color = colors.inkPrimary,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The timestamp is read as epoch milliseconds and formatted with the device's
                    // default locale: medium date, short time.
                    val sentAt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                        .format(Date(media.sentAt))
                    Text(sentAt, color = colors.inkSecondary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        // The weighted spacer pushes the caption and action bar to the bottom, leaving the media
        // area between the two bars.
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .withTintedBackground(RoundedCornerShape(0.dp))
                .systemBarsPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A blank caption is treated as no caption.
            val caption = media?.media?.caption?.takeUnless { it.isBlank() }
            if (caption != null) {
                // Long captions are capped at 120dp and scroll inside that height instead of
                // pushing the action row off screen.
                Text(
                    caption,
                    modifier = Modifier
                        .heightIn(max = 120.dp)
                        .verticalScroll(rememberScrollState()),
                    color = colors.inkPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
            ) {
                // Share and save stay visible when media is null. They are disabled only while
                // isBusy is set.
                IconButton(
                    onClick = ComposeActionFunction(media, scope, isBusy, null, mediaLoader, context),
                    enabled = !isBusy.value,
                ) {
                    ShareIcon(colors)
                }
                IconButton(
                    onClick = {
                        saveMedia(context, saveLauncher, media, scope, isBusy, suggestedFileName, roomId, mediaLoader)
                    },
                    enabled = !isBusy.value,
                ) {
                    SaveIcon(colors)
                }
            }
        }
    }
}

@Composable
private fun BackIcon(colors: BipeColors) =
    Icon(painterResource(R.drawable.phosphor_caret_left), stringResource(R.string.bipe_app_back), tint = colors.inkPrimary)

@Composable
private fun ShareIcon(colors: BipeColors) =
    Icon(painterResource(R.drawable.phosphor_share_network), stringResource(R.string.bipe_app_share), tint = colors.inkPrimary)

@Composable
private fun SaveIcon(colors: BipeColors) =
    Icon(painterResource(R.drawable.phosphor_download_simple), stringResource(R.string.bipe_app_save), tint = colors.inkPrimary)

/** The save button: SaveOrSendAction's mode 1 (below API 29 the write permission first; then BipeActionsCoroutine kind 25, with the toasts' texts). */
@Suppress("UNCHECKED_CAST")
private fun saveMedia(context: Context, permissionLauncher: ActivityResultLauncher<String>, media: TimelineMessage?, scope: CoroutineScope, isBusy: MutableState<Boolean>, suggestedFileName: String, roomId: String, mediaLoader: MediaLoader) {
    app.settings2.SaveOrSendAction(
        context, permissionLauncher as ManagedActivityResultLauncher<String, Boolean>, media, scope, isBusy,
        context.getString(R.string.bipe_app_media_saved), context.getString(R.string.bipe_app_save_error), mediaLoader,
    )()
}
