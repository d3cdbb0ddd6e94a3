/*
 * Draws media timeline items and handles their clicks. MediaTimelineItem owns the per-item state:
 * load state, the loaded image, whether the user asked to load or play, the download flag and a
 * retry counter. A LaunchedEffect keyed on that state loads the image through the loader.
 * handleMediaClick changes the same MutableState objects, so a tap that sets userRequestedLoad or
 * bumps reloadCount restarts the effect. Files go to FileMediaContent; every other kind goes to
 * StickerContent, which layers a BlurHash placeholder, the decoded or animated image, MediaOverlay
 * and a play icon in one Box.
 */
package app.media2

import app.dalbera.model.BipeSuspendTask
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.dalbera.ui.BipePalettes
import app.people.LocalAutoplayDisabled
import app.appearance.ProfileRepository
import app.timeline.SendState
import app.timeline.TimelineMessage
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base widths in dp: the file row and non-sticker boxes use defaultMediaSize, and sticker boxes
 * use stickerMediaSize; StickerContent derives heights from these.
 */
val defaultMediaSize: Float = 260.0f
val stickerMediaSize: Float = 160.0f

/**
 * Shows an animated drawable when one can be built from animatedData, and otherwise the static
 * bitmap. produceState starts at null and restarts when image changes, so the static image is
 * drawn until the background build finishes.
 */
@Composable
fun StickerBitmap(image: ByteImage, modifier: Modifier) {
    val drawable: Drawable? = produceState<Drawable?>(null, image) {
        val data = image.animatedData ?: return@produceState
        value = withContext(Dispatchers.IO) {
            // Any exception, including a result that is not a Drawable failing the cast, becomes
            // null, which keeps the static fallback.
            runCatching { BipeSuspendTask(8, null, data)() as Drawable? }.getOrNull()
        }
    }.value
    if (drawable == null) {
        Image(
            bitmap = image.bitmap,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
        return
    }
    // update runs again whenever drawable changes, so each new drawable is set on the reused
    // ImageView and started if it is Animatable.
    AndroidView(
        factory = { ImageView(it) },
        modifier = modifier,
        update = {
            it.setImageDrawable(drawable)
            (drawable as? Animatable)?.start()
        }
    )
}

/**
 * Row for FILE messages. The whole row is clickable with onCancel, which MediaTimelineItem wires
 * to the full click handler, not only to cancel.
 */
@Composable
fun FileMediaContent(media: MediaMessage, state: MediaLoadState, uploading: Boolean, progress: Int?, onCancel: () -> Unit) {
    val appColors = LocalAppColors.current
    val context = LocalContext.current
    val kindLabel = stringResource(media.kindLabelRes)

    Row(
        modifier = Modifier
            .width(defaultMediaSize.dp)
            .clickable(onClick = onCancel)
            .semantics { contentDescription = "$kindLabel, ${media.filename}" }
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(appColors.accentWash, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Order matters: the indeterminate spinner for uploading wins over a progress ring,
            // and the static icon shows only when neither applies.
            when {
                uploading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = appColors.accentFill,
                        strokeWidth = 2.dp
                    )
                }
                progress != null -> {
                    CircularProgressIndicator(
                        progress = { progress / 100f },
                        modifier = Modifier.size(36.dp),
                        color = appColors.accentFill,
                        strokeWidth = 3.dp
                    )
                    Icon(
                        painter = painterResource(R.drawable.phosphor_x),
                        contentDescription = stringResource(R.string.bipe_app_cancel),
                        modifier = Modifier.size(16.dp),
                        tint = appColors.accentInk
                    )
                }
                else -> {
                    // A FAILED file shows a retry arrow, matching handleMediaClick, where a tap on
                    // a failed file starts the download again.
                    val res = if (state == MediaLoadState.FAILED) R.drawable.phosphor_arrow_clockwise else R.drawable.phosphor_file
                    Icon(
                        painter = painterResource(res),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = appColors.accentInk
                    )
                }
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = media.filename,
                color = appColors.inkPrimary,
                overflow = TextOverflow.MiddleEllipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
            if (state == MediaLoadState.FAILED) {
                Text(
                    text = stringResource(R.string.bipe_app_media_failed),
                    color = appColors.trustDangerInk,
                    style = MaterialTheme.typography.labelSmall
                )
            } else {
                // A null size shows no size line at all.
                val formatShortFileSize = media.size?.let { Formatter.formatShortFileSize(context, it.toLong()) }
                if (formatShortFileSize != null) {
                    Text(
                        text = formatShortFileSize,
                        color = appColors.inkSecondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

/**
 * Overlay for image-like media. It is a BoxScope extension so the duration label can align to the
 * bottom-start corner of the enclosing Box.
 */
@Composable
fun BoxScope.MediaOverlay(media: MediaMessage, state: MediaLoadState, progress: Int?) {
    val overlayInk = BipePalettes.darkPalette.inkPrimary
    // Upload progress hides every state-specific overlay; the early return keeps the two from
    // stacking.
    if (progress != null) {
        Box(
            modifier = Modifier.size(44.dp).withTintedBackground(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier.size(38.dp),
                color = overlayInk,
                strokeWidth = 3.dp
            )
            Icon(
                painter = painterResource(R.drawable.phosphor_x),
                contentDescription = stringResource(R.string.bipe_app_cancel),
                modifier = Modifier.size(16.dp),
                tint = overlayInk
            )
        }
        return
    }
    // Overlay text and icons use the dark palette ink over withTintedBackground, whatever the app
    // theme.
    when (state) {
        MediaLoadState.TAP_TO_SHOW -> {
            Text(
                text = stringResource(R.string.bipe_app_media_tap_to_show),
                modifier = Modifier
                    .withTintedBackground(RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = overlayInk,
                style = MaterialTheme.typography.labelLarge
            )
        }
        MediaLoadState.FAILED -> {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .withTintedBackground(RoundedCornerShape(10.dp))
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(R.drawable.phosphor_arrow_clockwise),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = overlayInk
                )
                Text(
                    text = stringResource(R.string.bipe_app_media_failed),
                    color = overlayInk,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // Only videos get a SHOWN overlay; sticker play icons are drawn by StickerContent instead.
        MediaLoadState.SHOWN -> {
            if (media.kind == MediaKind.VIDEO) {
                Icon(
                    painter = painterResource(R.drawable.phosphor_play),
                    contentDescription = null,
                    modifier = Modifier.withTintedBackground(CircleShape).padding(12.dp).size(22.dp),
                    tint = overlayInk
                )
                media.durationLabel?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(8.dp)
                            .withTintedBackground(RoundedCornerShape(50))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = overlayInk,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
        else -> {
            // Covers PLACEHOLDER and any other state not listed above, showing an indeterminate
            // spinner.
            Box(modifier = Modifier.withTintedBackground(CircleShape).padding(10.dp)) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = overlayInk,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

/**
 * Timeline cell for one media message. It keeps the load and play state and picks the file or
 * visual layout.
 */
@Composable
fun MediaTimelineItem(
    message: TimelineMessage,
    media: MediaMessage,
    loader: ProfileRepository,
    expanded: Boolean,
    tapped: Boolean,
    onOpenViewer: () -> Unit,
    onCancelUpload: () -> Unit
) {
    val appColors = LocalAppColors.current
    val context = LocalContext.current
    val kind = media.kind
    val sourceKey = media.source
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the source, so a new source resets loadState, loadedImage and animationPending.
    val loadState = remember(sourceKey) { mutableStateOf(MediaLoadState.PLACEHOLDER) }
    // Saved per message id, so a tap-to-show or play request survives recreation; downloading and
    // reloadCount below are plain remember and are not keyed.
    val userRequestedLoad = rememberSaveable(message.id) { mutableStateOf(false) }
    val loadedImage = remember(sourceKey) { mutableStateOf<ByteImage?>(null) }
    val downloading = remember { mutableStateOf(false) }
    val reloadCount = remember { mutableStateOf(0) }
    val playRequested = rememberSaveable(message.id) { mutableStateOf(false) }
    val animationPending = remember(sourceKey) { mutableStateOf(false) }

    // Upload progress counts only for the sender's own message that is still SENDING.
    val isUploading = media.uploadProgress != null && message.isOwn && message.sendState == SendState.SENDING

    // Animations play on their own unless disabled or the data saver is on; a tap always plays them
    val animate = if (!playRequested.value && !userRequestedLoad.value) {
        !LocalAutoplayDisabled.current && !DataUsage.isRestricted(context)
    } else {
        true
    }

    // The play button appears on a shown sticker when the full animation is not loaded yet
    // (animationPending) or is loaded but autoplay is off.
    val showPlay = kind == MediaKind.STICKER && loadState.value == MediaLoadState.SHOWN &&
        (animationPending.value || (loadedImage.value?.animatedData != null && !animate))

    // Changing any key cancels the running load and starts a new one; handleMediaClick drives
    // reloads by changing userRequestedLoad and reloadCount.
    LaunchedEffect(sourceKey, userRequestedLoad.value, reloadCount.value, tapped, expanded) {
        // Files never load a preview, so their loadState is not set here.
        if (media.kind == MediaKind.FILE) return@LaunchedEffect
        // Hidden media waits until the user asks for it
        if (!expanded && !userRequestedLoad.value && !message.isOwn) {
            loadState.value = MediaLoadState.TAP_TO_SHOW
            return@LaunchedEffect
        }
        // Resets to PLACEHOLDER first so a retry after FAILED shows the spinner again while
        // loading.
        loadState.value = MediaLoadState.PLACEHOLDER
        // The user-request flag is passed along, so the reload a tap triggers calls the loader
        // with true.
        val image = loader.loadImage(context, media, userRequestedLoad.value)
        loadedImage.value = image
        // True when the loader reports the media as animated but returned no animated data; a
        // later play tap then reloads with userRequestedLoad set.
        animationPending.value = image != null && image.animatedData == null && loader.isAnimated(media)
        loadState.value = if (image != null) MediaLoadState.SHOWN else MediaLoadState.FAILED
    }

    // Rebuilt on each recomposition, so it captures the current isUploading and showPlay values.
    val onClick = {
        handleMediaClick(
            isUploading, onCancelUpload, showPlay, media, onOpenViewer, playRequested, animationPending,
            userRequestedLoad, loadState, reloadCount, coroutineScope, downloading, loader, context
        )
    }

    Column(
        modifier = Modifier.testTag("timeline-media"),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        if (kind == MediaKind.FILE) {
            FileMediaContent(
                media = media,
                state = loadState.value,
                uploading = downloading.value,
                progress = if (isUploading) media.uploadProgress else null,
                onCancel = onClick
            )
        } else {
            StickerContent(
                media = media,
                state = loadState.value,
                bitmap = loadedImage.value,
                animated = animate,
                playable = showPlay,
                progress = if (isUploading) media.uploadProgress else null,
                onClick = onClick
            )
        }
        // Blank captions are treated as absent, and stickers never show a caption below, though
        // mediaDescription still reads it out.
        val caption = media.caption?.takeIf { !it.isBlank() }
        if (caption != null && kind != MediaKind.STICKER) {
            Text(
                text = caption,
                modifier = Modifier.width(defaultMediaSize.dp),
                color = appColors.inkPrimary,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Fixed-width box for non-file media. It draws the placeholder, then the image, then the overlays,
 * in that z-order.
 */
@Composable
fun StickerContent(media: MediaMessage, state: MediaLoadState, bitmap: ByteImage?, animated: Boolean, playable: Boolean, progress: Int?, onClick: () -> Unit) {
    val appColors = LocalAppColors.current
    val playLabel = stringResource(R.string.bipe_a11y_sticker_play)
    val isSticker = media.kind == MediaKind.STICKER
    val baseWidth = if (isSticker) stickerMediaSize else defaultMediaSize
    val height = media.height
    val width = media.width

    // The aspect ratio falls back to 4:3 when a dimension is missing or not positive.
    val ratio = if (width != null && height != null && width > 0 && height > 0) width.toFloat() / height else 1.3333334f
    // Height is width / ratio, capped at 1.4 times the width. A 1000x500 image at 260 wide is
    // 130dp tall; a 500x1000 image would be 520dp but is capped at 364dp.
    val mediaHeight = (baseWidth / ratio).dp.coerceAtMost((1.4f * baseWidth).dp)
    val description = mediaDescription(media)

    Box(
        modifier = Modifier
            .size(baseWidth.dp, mediaHeight)
            .clip(if (isSticker) RoundedCornerShape(0.dp) else RoundedCornerShape(12.dp))
            .then(
                if (!isSticker && state != MediaLoadState.SHOWN) {
                    Modifier.background(appColors.surfaceSunken, RectangleShape)
                } else {
                    Modifier
                }
            )
            .clickable(onClickLabel = if (playable) playLabel else null, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        val blurHash = media.blurhash
        // The placeholder is drawn only until the media is SHOWN and only when a BlurHash exists.
        if (state != MediaLoadState.SHOWN && blurHash != null) {
            val placeholder = remember(blurHash) {
                // Only successful decodes are cached, so an invalid hash is decoded again whenever
                // this remember recomputes.
                var placeholderBitmap: Bitmap? = BlurHashUtils.cache.get(blurHash) as Bitmap?
                if (placeholderBitmap == null) {
                    // Decodes the BlurHash into 32x32 pixels
                    val pixels: IntArray? = run decode@{
                        // Four header characters plus at least one two-character component are
                        // needed before any field can be read.
                        if (blurHash.length < 6) return@decode null
                        // The first character packs the component grid. For example, 21 gives numY
                        // 3 and numX 4.
                        val sizeFlag = BlurHashUtils.decodeBase83(0, 1, blurHash) ?: return@decode null
                        val numY = sizeFlag / 9 + 1
                        val numX = sizeFlag % 9 + 1
                        // Total length must be 4 + 2 * numX * numY, so 28 characters for the 4x3
                        // example; any mismatch abandons the decode.
                        if (blurHash.length != numX * 2 * numY + 4) return@decode null
                        val quantisedMax = BlurHashUtils.decodeBase83(1, 2, blurHash) ?: return@decode null
                        // The second character scales the AC components: a quantised value of 0
                        // gives 1/166 and 165 gives 1.0.
                        val maxValue = (quantisedMax + 1) / 166.0
                        // Characters 2 to 5 hold the average colour as 24-bit RGB, converted to
                        // linear light before mixing.
                        val dcValue = BlurHashUtils.decodeBase83(2, 6, blurHash) ?: return@decode null
                        val count = numX * numY
                        val colors = Array(count) { DoubleArray(3) }
                        colors[0] = doubleArrayOf(
                            BlurHashUtils.srgbToLinear(dcValue shr 16),
                            BlurHashUtils.srgbToLinear(dcValue shr 8 and 0xff),
                            BlurHashUtils.srgbToLinear(dcValue and 0xff)
                        )
                        for (i in 1 until count) {
                            // Component i reads the two characters starting at 4 + 2i, so
                            // component 1 starts at index 6, right after the DC block.
                            val from = i * 2
                            val acValue = BlurHashUtils.decodeBase83(from + 4, from + 6, blurHash) ?: return@decode null
                            // acValue holds three base-19 digits (361 = 19 * 19). Each digit is
                            // shifted to the range -9..9 and scaled by maxValue through signedSquareScale.
                            colors[i] = doubleArrayOf(
                                BlurHashUtils.signedSquareScale(acValue / 361 - 9.0, maxValue),
                                BlurHashUtils.signedSquareScale(acValue / 19 % 19 - 9.0, maxValue),
                                BlurHashUtils.signedSquareScale(acValue % 19 - 9.0, maxValue)
                            )
                        }
                        // Output is a fixed 32x32 grid; the Image stretches it with FillBounds.
                        val result = IntArray(1024)
                        for (y in 0 until 32) {
                            for (x in 0 until 32) {
                                var green = 0.0
                                var blue = 0.0
                                var red = 0.0
                                // Each pixel is the sum of every component's colour times the
                                // product of horizontal and vertical cosine bases.
                                for (j in 0 until numY) {
                                    val size = 32.0
                                    val cosY = Math.cos(y * Math.PI * j / size)
                                    for (i in 0 until numX) {
                                        val basis = Math.cos(i * (x * Math.PI) / size) * cosY
                                        val color = colors[j * numX + i]
                                        red = color[0] * basis + red
                                        green = color[1] * basis + green
                                        blue = color[2] * basis + blue
                                    }
                                }
                                // Each channel goes back to sRGB and is packed as ARGB with full
                                // alpha.
                                result[y * 32 + x] = (BlurHashUtils.linearToSrgb(red) shl 16) or 0xff000000.toInt() or
                                    (BlurHashUtils.linearToSrgb(green) shl 8) or BlurHashUtils.linearToSrgb(blue)
                            }
                        }
                        result
                    }
                    // A null result leaves the placeholder empty, and only the sunken background
                    // shows.
                    if (pixels == null) {
                        placeholderBitmap = null
                    } else {
                        placeholderBitmap = Bitmap.createBitmap(pixels, 32, 32, Bitmap.Config.ARGB_8888)
                        BlurHashUtils.cache.put(blurHash, placeholderBitmap)
                    }
                }
                placeholderBitmap?.asImageBitmap()
            }
            if (placeholder != null) {
                Image(
                    bitmap = placeholder,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        // The animated path applies to any kind with animatedData, not just stickers, and only
        // when the animate flag allows it.
        if (state == MediaLoadState.SHOWN && bitmap != null) {
            if (bitmap.animatedData != null && animated) {
                StickerBitmap(bitmap, Modifier.fillMaxSize())
            } else {
                // Stickers fit whole inside the box; photos and videos crop to fill it.
                val scale = if (isSticker) ContentScale.Fit else ContentScale.Crop
                Image(
                    bitmap = bitmap.bitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = scale
                )
            }
        }

        // Drawn after the image so progress and state overlays sit on top.
        MediaOverlay(media, state, progress)

        // The play icon is suppressed during upload so it never overlaps the progress ring.
        if (playable && progress == null) {
            Icon(
                painter = painterResource(R.drawable.phosphor_play),
                contentDescription = null,
                modifier = Modifier.withTintedBackground(CircleShape).padding(12.dp).size(22.dp),
                tint = BipePalettes.darkPalette.inkPrimary
            )
        }
    }
}

/**
 * Applies a tap in priority order: cancel upload, play, reveal, retry, open viewer, then file
 * download. Each branch changes shared state and returns, so only one action runs per tap.
 */
fun handleMediaClick(
    isUploading: Boolean,
    onCancelUpload: () -> Unit,
    showPlay: Boolean,
    media: MediaMessage,
    onOpenViewer: () -> Unit,
    playRequested: MutableState<Boolean>,
    animationPending: MutableState<Boolean>,
    userRequestedLoad: MutableState<Boolean>,
    loadState: MutableState<MediaLoadState>,
    reloadCount: MutableState<Int>,
    scope: CoroutineScope,
    downloading: MutableState<Boolean>,
    loader: ProfileRepository,
    context: Context
) {
    if (isUploading) {
        onCancelUpload()
        return
    }
    // When full animation data is already loaded, playRequested alone makes animate true. In that
    // case the tap falls through and does not open the viewer.
    if (showPlay) {
        playRequested.value = true
        // Setting userRequestedLoad restarts the load effect, fetching the animation data that was
        // missing.
        if (animationPending.value) {
            userRequestedLoad.value = true
            return
        }
    } else {
        // Reveals hidden media by restarting the load effect with the user's consent.
        if (loadState.value == MediaLoadState.TAP_TO_SHOW) {
            userRequestedLoad.value = true
            return
        }
        // Incrementing the counter restarts the load effect for another attempt. Failed files skip
        // this and fall through to the download path.
        if (loadState.value == MediaLoadState.FAILED && media.kind != MediaKind.FILE) {
            reloadCount.value = reloadCount.value + 1
            return
        }
        if (media.kind != MediaKind.FILE) {
            onOpenViewer()
            return
        }
        // downloading is set before the launch, so extra taps while the file is being fetched do
        // nothing.
        if (!downloading.value) {
            downloading.value = true
            scope.launch {
                openMediaFileWithStatus(loader, context, media, downloading, loadState)
            }
            return
        }
    }
}

/**
 * Accessibility text for the media box. Alt text is used only for IMAGE, and a non-blank caption
 * is appended after a comma.
 */
@Composable
fun mediaDescription(media: MediaMessage): String {
    val altText = media.description?.takeIf { media.kind == MediaKind.IMAGE }
    val base = altText?.let { stringResource(R.string.bipe_app_media_image_described, it) }
        ?: stringResource(media.kindLabelRes)
    val caption = media.caption?.takeIf { !it.isBlank() }
    return if (caption != null) "$base, $caption" else base
}

/**
 * Translucent dark-surface backdrop at 60% alpha, paired with the dark palette ink in MediaOverlay
 * and the play icon.
 */
fun Modifier.withTintedBackground(shape: Shape): Modifier {
    return background(BipePalettes.darkPalette.surfaceBase.copy(alpha = 0.6f), shape)
}
