/*
 * Holds the message action bottom sheets and the mapping from each message action to an icon. Each
 * sheet takes the app colours from LocalAppColors and uses their surface colour for a
 * ModalBottomSheet. It routes dismissal to a callback from the caller or to the view model, and
 * passes its arguments through to a content lambda. The two info sheets also build a date
 * formatter for the current locale and hand it to their content.
 */
@file:OptIn(ExperimentalMaterial3Api::class)
@file:JvmName("MessageActionSheets")
@file:JvmMultifileClass

package app.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.appearance.ProfileRepository
import app.dalbera.ui.ReactionDefaults
import app.icons.ArchiveStatus
import app.notifications.ScreenContentLambda
import app.people.ComposeContent
import app.people.ScreenLambda
import app.settings2.ComposeScreenLambda
import app.ui.LocalAppColors
import chat.bipe.app.R

@Composable
internal fun CopySheet(viewModel: RoomTimelineViewModel, row: TimelineRow, onCopy: (String) -> Unit, onHaptic: (String) -> Unit) {
    val colors = LocalAppColors.current
    // Dismissing the sheet calls the view model's closeActions; the copy and haptic callbacks go
    // through to the content unchanged.
    ModalBottomSheet(onDismissRequest = viewModel::closeActions, containerColor = colors.surface, content = { ComposeContent(row, viewModel, colors, onHaptic, onCopy) })
}

@Composable
internal fun ReportSheet(report: MessageReport, onReason: (String) -> Unit, onAlsoBlock: (Boolean) -> Unit, onSend: () -> Unit, onCancel: () -> Unit) {
    val colors = LocalAppColors.current
    // onCancel serves both as the dismiss request and as the content's cancel action, so swiping
    // the sheet away and pressing cancel run the same callback.
    ModalBottomSheet(onDismissRequest = onCancel, containerColor = colors.surface, content = { ScreenLambda(colors, report, onReason, onAlsoBlock, onCancel, onSend) })
}

@Composable
internal fun MessageInfoSheet(reaction: ReactionGroup, onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    val locale = LocalConfiguration.current.locales[0]
    // Keyed on the first configured locale, so the formatter, which shows a medium date and short
    // time, is rebuilt only when that locale changes rather than on every recomposition.
    val dateFormat = remember(locale) { java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT, locale) }
    // The trailing 18 is passed through as is.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.surface, content = { ScreenContentLambda(colors, reaction, dateFormat, 18) })
}

@Composable
internal fun MediaInfoSheet(rows: List<Any>, media: ProfileRepository, onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    val locale = LocalConfiguration.current.locales[0]
    // Built the same way as in MessageInfoSheet; the formatter is kept per sheet and not shared
    // between the two.
    val dateFormat = remember(locale) { java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT, locale) }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.surface, content = { ComposeScreenLambda(colors, rows, media, dateFormat, 6) })
}

/**
 * As an expression with no else branch, this when must cover every DataSource constant, so a new
 * constant needs its own branch here.
 */
fun iconFor(action: DataSource): ArchiveStatus = when (action) {
    DataSource.REPLY -> ArchiveStatus.ARROW_BEND_UP_LEFT
    DataSource.REPLY_PRIVATE -> ArchiveStatus.CHAT_TEXT
    DataSource.EDIT -> ArchiveStatus.PENCIL_SIMPLE
    DataSource.DELETE_MEDIA -> ArchiveStatus.X
    DataSource.COPY -> ArchiveStatus.COPY
    DataSource.COPY_LINK -> ArchiveStatus.LINK
    // PIN and UNPIN share one icon, which REPLY_PRIVATE also uses, so these actions show the same
    // icon.
    DataSource.PIN, DataSource.UNPIN -> ArchiveStatus.CHAT_TEXT
    DataSource.FORWARD -> ArchiveStatus.PAPER_PLANE_RIGHT
    DataSource.SELECT -> ArchiveStatus.CHECK_CIRCLE
    DataSource.VIEW_STICKER_PACK -> ArchiveStatus.STICKER
    // Viewing and saving a sticker share one icon.
    DataSource.SAVE_STICKER -> ArchiveStatus.STICKER
    DataSource.SAVE_VOICE -> ArchiveStatus.DOWNLOAD_SIMPLE
    // Unsaving a voice message uses the same X icon as DELETE_MEDIA.
    DataSource.UNSAVE_VOICE -> ArchiveStatus.X
    DataSource.RETRY -> ArchiveStatus.ARROW_CLOCKWISE
    DataSource.REMOVE_ALIAS -> ArchiveStatus.TRASH
    DataSource.REPORT -> ArchiveStatus.FLAG
}
