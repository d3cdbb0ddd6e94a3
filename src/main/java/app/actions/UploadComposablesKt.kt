@file:JvmName("UploadComposablesKt")

package app.actions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import app.dalbera.archive.ArchiveStatus
import app.media2.MediaKind
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.io.File
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Timeline

/**
 * The composer's "+" menu (shown while [visible]): photos and videos, the camera and a file are
 * picked here and handed to [onPicked] as files with their MIME types; location, stickers and a poll
 * are offered when their actions are given. [openGallery] opens the photo picker at once, and
 * [onGalleryOpened] tells the caller it did.
 */
@Composable
fun AttachmentPickerSheet(
  visible: Boolean,
  onDismiss: () -> Unit,
  onPicked: (List<Pair<File, String?>>) -> Unit,
  onLocation: (() -> Unit)?,
  onStickers: (() -> Unit)?,
  onPoll: (() -> Unit)?,
  openGallery: Boolean = false,
  onGalleryOpened: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The photo the camera is writing to, kept until its result comes back.
    val selected = remember { mutableStateOf<Any?>(null) }
    // The video callback captures scope, context and onPicked, so a change to any of them rebuilds
    // it. Otherwise it would keep calling an old onPicked.
    val videoLauncher = rememberLauncherForActivityResult(
      ActivityResultContracts.PickMultipleVisualMedia(),
      remember(scope, context, onPicked) { MediaUriCallback(scope, onPicked, context, 0) },
    )
    LaunchedEffect(openGallery) {
      if (openGallery) {
        onGalleryOpened()
        videoLauncher.launch(PickVisualMediaRequest())
      }
    }
    val filesLauncher = rememberLauncherForActivityResult(
      ActivityResultContracts.GetContent(),
      remember(scope, context, onPicked) { MediaUriCallback(scope, onPicked, context, 1) },
    )
    // The camera callback captures only onPicked and `selected`. `selected` is created once, so
    // scope or context changes never rebuild this one.
    val launchAttachmentCamera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
      val photo = selected.value as File?
      selected.value = null
      if (taken && photo != null) onPicked(listOf(photo to "image/jpeg"))
    }
    DropdownMenu(visible, onDismiss, Modifier.testTag("attachment-picker")) {
      // The rows are the first commit's ChatScreenLambda mode 0 (photos and videos, camera, file, then location, stickers and a poll where given).
      ChatScreenLambda(onDismiss, videoLauncher, context, launchAttachmentCamera, filesLauncher, onLocation, onStickers, onPoll, selected)(this, currentComposer, 0)
    }
}

/** The description of a picked picture: a row that adds one, or the field with its footer once opened. */
@Composable
fun UploadDescriptionField(value: String, onValueChange: (String) -> Unit) {
    val colorScheme = LocalAppColors.current
    val descriptionLabel = stringResource(R.string.bipe_app_upload_description)
    val descriptionFooter = stringResource(R.string.bipe_app_upload_description_footer)
    val descriptionPlaceholder = stringResource(R.string.bipe_app_upload_description_placeholder)
    // The field starts collapsed.
    val expanded = remember { mutableStateOf(false) }
    val rememberDescriptionFocusRequester = remember { FocusRequester() }
    // Collapsed: an empty description is shown as a tappable "add" row.
    if (!expanded.value && value.isEmpty()) {
      val shape = CircleShape
      Row(
        Modifier.defaultMinSize(minHeight = 48.dp).clip(shape).background(colorScheme.surface, shape).border(1.dp, colorScheme.border, shape)
          .clickable { expanded.value = true }.semantics { contentDescription = descriptionFooter }.padding(horizontal = 16.dp),
        Arrangement.spacedBy(6.dp),
        Alignment.CenterVertically,
      ) {
        Icon(painterResource(R.drawable.phosphor_plus), null, Modifier.size(16.dp), colorScheme.textPrimary)
        Text(descriptionLabel, color = colorScheme.textPrimary, style = MaterialTheme.typography.titleSmall)
      }
      return
    }
    // Opened, the field takes the focus.
    LaunchedEffect(expanded.value) { if (expanded.value) rememberDescriptionFocusRequester.requestFocus() }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
      val shape = RoundedCornerShape(24.dp)
      BasicTextField(
        value, onValueChange,
        Modifier.fillMaxWidth().focusRequester(rememberDescriptionFocusRequester).background(colorScheme.surface, shape)
          .border(1.dp, colorScheme.border, shape).padding(16.dp).semantics { contentDescription = descriptionLabel },
        textStyle = MaterialTheme.typography.bodyLarge.copy(color = colorScheme.textPrimary),
        maxLines = 3,
        cursorBrush = SolidColor(colorScheme.accent),
        decorationBox = { inner -> LabelComposable(value, colorScheme, descriptionPlaceholder, 0)(inner as (Composer, Int) -> Unit, currentComposer, 0) },
      )
      Text(descriptionFooter, Modifier.padding(horizontal = 16.dp), colorScheme.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/** One row of the "+" menu: [content] as its icon beside [title]; a tap closes the menu ([onDismiss]) and runs [onDone]. */
@Composable
fun UploadBottomSheet(title: String, content: @Composable () -> Unit, onDismiss: () -> Unit, onDone: () -> Unit) {
    val colors = LocalAppColors.current
    DropdownMenuItem(
      text = { Text(title, color = colors.textPrimary) },
      onClick = { onDismiss(); onDone() },
      leadingIcon = content,
    )
}

/** A row of the "+" menu with the icon [status]. */
@Composable
fun UploadSection(status: ArchiveStatus, title: String, onDismiss: () -> Unit, onDone: () -> Unit) {
    val colors = LocalAppColors.current
    val icon = IconComposable(status, colors, 0)
    UploadBottomSheet(title, { icon(currentComposer, 0) }, onDismiss, onDone)
}

/** A page of the upload preview: the picture or video's preview, or a file's name and size, and what stops it being sent. */
@Composable
fun UploadItemRow(item: PickedMedia, maxSizeLabel: String?) {
    val colors = LocalAppColors.current
    // The thumbnail starts as null. Its loader is keyed on the item.
    val thumb = produceState<Any?>(null, item) { updateMediaState(0, this, item) }
    Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
      when (item.kind) {
        MediaKind.IMAGE, MediaKind.VIDEO, MediaKind.STICKER -> Box(Modifier.weight(1f), Alignment.Center) {
          // While thumb is still null, a progress indicator in the accent colour is shown in place of the image.
          val bitmap = thumb.value as ImageBitmap?
          if (bitmap != null) {
            Image(bitmap, null, Modifier.clip(RoundedCornerShape(16.dp)), contentScale = ContentScale.Fit)
            // The play overlay needs both a loaded bitmap and kind VIDEO.
            if (item.kind == MediaKind.VIDEO) {
              Icon(painterResource(R.drawable.phosphor_play), null, Modifier.background(colors.overlay, CircleShape).padding(14.dp).size(26.dp), colors.textOnOverlay)
            }
          } else {
            CircularProgressIndicator(color = colors.accent)
          }
        }
        MediaKind.FILE -> {
          Icon(painterResource(R.drawable.phosphor_file), null, Modifier.size(56.dp), colors.iconSecondary)
          Text(item.filename, color = colors.textPrimary, style = MaterialTheme.typography.bodyMedium, overflow = TextOverflow.Ellipsis, maxLines = 2)
          Text(item.sizeLabel, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
      }
      // A tooLarge item with a null maxSizeLabel shows no size message at all.
      if (item.isTooLarge && maxSizeLabel != null) {
        Text(stringResource(R.string.bipe_app_upload_too_large, maxSizeLabel), color = colors.error, style = MaterialTheme.typography.bodySmall)
      }
      // This check is independent of the one above, so a row can show both the too-large and the
      // failed message.
      if (item.sendFailed) {
        Text(stringResource(R.string.bipe_app_upload_failed), color = colors.error, style = MaterialTheme.typography.bodySmall)
      }
    }
}

/** A picked item in the strip under the preview: its thumbnail, outlined in the accent while [selected]. */
@Composable
fun UploadItemThumbnail(item: PickedMedia, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(12.dp)
    val thumb = produceState<Any?>(null, item) { updateMediaState(1, this, item) }
    val semantics = remember(item, selected) { SemanticsApplier(item, selected) }
    Box(
      Modifier.size(56.dp).alpha(if (selected) 1.0f else 0.7f).clip(shape).background(colors.surfaceVariant)
        .border(if (selected) 3.dp else 1.dp, if (selected) colors.accent else colors.border, shape)
        .clickable(onClick = onClick).semantics { semantics(this) },
      Alignment.Center,
    ) {
      val bitmap = thumb.value as ImageBitmap?
      if (bitmap != null) {
        Image(bitmap, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
      } else if (item.kind == MediaKind.FILE) {
        // With no bitmap, only FILE items get a placeholder icon; other kinds show the empty box.
        Icon(painterResource(R.drawable.phosphor_file), null, Modifier.size(22.dp), colors.iconSecondary)
      }
      // The warning icon is drawn whether or not a bitmap loaded.
      if (item.isTooLarge) {
        Icon(painterResource(R.drawable.phosphor_warning_circle), null, Modifier.size(18.dp), colors.error)
      }
    }
}

/** A round button with the icon [kind] that retries ([onRetry]) what failed, [message] saying what. */
@Composable
fun UploadErrorCard(message: String, kind: ArchiveStatus, onRetry: () -> Unit) {
    val colors = LocalAppColors.current
    IconButton(onRetry, Modifier.background(colors.surface, CircleShape).border(1.dp, colors.border, CircleShape)) {
      Icon(painterResource(kind.iconRes), message, tint = colors.error)
    }
}

/** The strip of picked items under the preview; the page shown is the selected one and stays in view. */
@Composable
fun UploadFileList(items: List<PickedMedia>, pagerState: PagerState) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    LaunchedEffect(pagerState.currentPage) { listState.animateScrollToItem(pagerState.currentPage) }
    LazyRow(
      Modifier.fillMaxWidth().padding(top = 8.dp), listState, PaddingValues(20.dp, 2.dp, 20.dp, 2.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      val item = ItemComposable(items, pagerState, scope, true)
      items(items.size, { (items[it]).id }) { index -> item(this, index, currentComposer, 0) }
    }
}

/**
 * The picked [files] over the room: each previewed, a picture with its description, a caption for
 * all, and the send button; [onClose] runs once all went out, [onCancel] (else [onClose]) when the
 * user gives up. [inReplyTo] and [caption] go with the first one sent.
 */
@Composable
fun UploadProgressDialog(
  files: List<Pair<File, String?>>,
  client: Client,
  timeline: Timeline,
  inReplyTo: String?,
  onClose: () -> Unit,
  caption: String = "",
  onCancel: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The state is rebuilt only when files changes. New client, timeline, inReplyTo or caption
    // values alone keep the existing state with its old values.
    // The state receives the application context rather than the composition's Context.
    val uploadProgressState = remember(files) { MediaSender(context.applicationContext, files, client, timeline, inReplyTo, scope, caption) }
    val filesState = uploadProgressState.itemsFlow.collectAsState()
    val progressState = uploadProgressState.captionFlow.collectAsState()
    val sendingState = uploadProgressState.sendingFlow.collectAsState()
    val statusState = uploadProgressState.errorFlow.collectAsState()
    val finishedState = uploadProgressState.finishedFlow.collectAsState()
    val colors = LocalAppColors.current
    val canSend = MediaSender.isSendable(filesState.value, sendingState.value)
    val pagerState = rememberPagerState { filesState.value.size }
    val focusManager = LocalFocusManager.current
    val finished = finishedState.value
    LaunchedEffect(finished) {
      if (finished) (onCancel?.takeIf { uploadProgressState.cancelled } ?: onClose)()
    }
    val content = ComposeLambda2(colors, pagerState, focusManager, filesState, uploadProgressState, statusState, canSend, progressState, sendingState)
    Dialog(uploadProgressState::cancel, DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
      content(currentComposer, 0)
    }
}
