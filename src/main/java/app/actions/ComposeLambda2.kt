/*
 * Packs three Compose bodies behind one two-argument function object: an upload preview for picked
 * media, a LazyVerticalGrid call, and a timeline message body. Each secondary constructor sets
 * kind to 0, 1 or 2 and spreads its arguments over the eight untyped slots and flag. invoke casts
 * those slots back in the same order, so a constructor and its invoke branch must always be
 * changed together. invoke expects a Composer as its first argument and runs the chosen body
 * through the compose extension on it, returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.media2.MediaKind
import app.recovery.compose

import app.chat.ui.MediaStore2
import app.media2.VoiceMessage
import app.media2.PlayerState
import app.media2.MessageContentByType
import app.timeline.TimelineMessage
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.ui.icons.AppIcon

import chat.bipe.app.R

/**
 * Multi-purpose lambda holder. The [kind] selects which body runs.
 */
class ComposeLambda2 private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val flag: Boolean
) : (Any?, Any?) -> Any? {

    /**
     * Builds kind 1. The grid arguments fill first through seventh in order, the grid content goes
     * to eighth, and the Boolean goes to flag.
     */
    constructor(
        runner: GridCells,
        modifier: Modifier,
        owner: LazyGridState,
        attachments: PaddingValues,
        vertical: Arrangement.Vertical,
        topStart: Arrangement.Horizontal,
        message: FlingBehavior,
        lastmessage: Boolean,
        onRemoveAttachment: LazyGridScope.() -> Unit,
        i2: Int
    ) : this(
        1, runner, modifier, owner, attachments, vertical, topStart, message, onRemoveAttachment, lastmessage
    )

    /**
     * player must be a Composer, or the cast throws ClassCastException. For kinds 1 and 2, invited
     * is cast to Int, which also throws if it is anything else. Kind 0 ignores invited.
     */
    override fun invoke(player: Any?, invited: Any?): Any? {
        when (kind) {
            // Kind 0 is the upload preview. Its slot layout is set by the internal constructor,
            // which reorders its parameters, so read the slots here against that mapping.
            0 -> {
                val colors = first as BipeColors
                val pagerState = second as PagerState
                val focusManager = third as FocusManager
                // These State casts are unchecked. A State holding a different element type only
                // fails later, when an element is used.
                val attachments = fourth as State<List<PickedMedia>>
                val viewModel = sixth as MediaSender
                val previewState = seventh as State<String?>
                val caption = eighth as State<String>
                val isPreparing = fifth as State<Boolean>
                (player as Composer).compose {
                    val accent = colors.accent
                    val items = attachments.value
                    Column(Modifier.fillMaxSize().background(colors.background).systemBarsPadding().imePadding().testTag("upload-preview")) {
                        // Header row: cancel and remove actions
                        Row(Modifier.fillMaxWidth().padding(20.dp, 12.dp, 20.dp, 8.dp), verticalAlignment = Alignment.Top) {
                            // The weighted Spacer takes all the free width, so cancel sits at the
                            // start of the row and remove at the end.
                            UploadActionButton(stringResource(R.string.bipe_app_cancel), AppIcon.X, viewModel::cancel)
                            Spacer(Modifier.weight(1f))
                            // The remove button is hidden when there is nothing to remove. It
                            // deletes by index at the pager's current page: on page 1 of three
                            // items, it removes items[1].
                            if (items.isNotEmpty()) {
                                UploadActionButton(stringResource(R.string.bipe_catalog_remove), AppIcon.TRASH) { viewModel.remove(pagerState.currentPage) }
                            }
                        }
                        // A tap on the pages takes the focus from the caption and description.
                        HorizontalPager(
                            pagerState,
                            Modifier.weight(1f).fillMaxWidth().pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } },
                            key = { items.getOrNull(it)?.id ?: it },
                        ) { page ->
                            items.getOrNull(page)?.let { UploadItemRow(it, previewState.value) }
                        }
                        // The file list is shown only when there are at least two items, since a
                        // single item needs no list to switch between.
                        if (items.size > 1) {
                            UploadFileList(items, pagerState)
                        }
                        Column(Modifier.fillMaxWidth().padding(16.dp, 12.dp, 16.dp, 12.dp), Arrangement.spacedBy(10.dp)) {
                            // getOrNull guards against the current page briefly pointing past a
                            // list that just shrank. In that case no description field is drawn.
                            // The pager's key lambda uses the same fallback and keys by page
                            // index, so page 2 of a two-item list gets key 2.
                            val current = items.getOrNull(pagerState.currentPage)
                            // Only a picture takes a description.
                            if (current != null && current.kind == MediaKind.IMAGE) {
                                // Keying on the item id discards any state remembered inside the
                                // field when the current item changes. Without it, text typed for
                                // one picture could stay on screen for the next one.
                                key(current.id) {
                                    UploadDescriptionField(current.description) { viewModel.describe(pagerState.currentPage, it) }
                                }
                            }
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                val placeholder = stringResource(R.string.bipe_app_upload_caption_placeholder)
                                val captionText = caption.value
                                val shape = RoundedCornerShape(24.dp)
                                // The caption is one shared value for the whole upload, not per
                                // item. Edits go straight to editCaption, and the field grows to
                                // at most 4 lines.
                                BasicTextField(
                                    captionText, viewModel::editCaption,
                                    Modifier.weight(1f).border(1.dp, colors.border, shape).padding(16.dp).semantics { contentDescription = placeholder },
                                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.textPrimary),
                                    maxLines = 4,
                                    cursorBrush = SolidColor(accent),
                                    decorationBox = { inner -> LabelComposable(captionText, colors, placeholder, 1)(inner as (Composer, Int) -> Unit, currentComposer, 0) },
                                )
                                // canSend is the flag slot, which the internal constructor fills
                                // from its canSend parameter.
                                val canSend = flag
                                // When sending is not allowed, the button is disabled and its
                                // circle takes the border colour. Otherwise the circle uses the
                                // accent colour.
                                IconButton(viewModel::send, Modifier.background(if (!canSend) colors.border else accent, CircleShape), canSend) {
                                    // While isPreparing is true, a 20 dp spinner replaces the send
                                    // icon. The button's enabled state still comes only from
                                    // canSend.
                                    if (isPreparing.value) {
                                        CircularProgressIndicator(Modifier.size(20.dp), colors.textOnAccent, strokeWidth = 2.dp)
                                    } else {
                                        Icon(painterResource(R.drawable.phosphor_paper_plane_right), stringResource(R.string.bipe_app_timeline_send), tint = colors.textOnAccent)
                                    }
                                }
                            }
                            // The same isPreparing value also shows a centred status line under
                            // the caption row.
                            if (isPreparing.value) {
                                Text(stringResource(R.string.bipe_app_upload_preparing), Modifier.fillMaxWidth(), colors.textSecondary, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center)
                            }
                        }
                    }
                }
                return Unit
            }

            // Kind 1 rebuilds a LazyVerticalGrid call from its stored arguments.
            1 -> {
                val runner = first as GridCells
                val modifier = second as Modifier
                val owner = third as LazyGridState
                val attachments = fourth as PaddingValues
                val vertical = fifth as Arrangement.Vertical
                val topStart = sixth as Arrangement.Horizontal
                val message = seventh as FlingBehavior
                val onRemoveAttachment = eighth as LazyGridScope.() -> Unit
                val lastmessage = player as Composer
                invited as Int
                // flag here is the lastmessage Boolean given to the kind 1 constructor: the
                // library's LazyVerticalGrid, restarted.
                lastmessage.compose { LazyVerticalGrid(runner, modifier, owner, attachments, false, vertical, topStart, message, flag, content = onRemoveAttachment) }
                return Unit
            }

            else -> {
                // Kind 2, and any kind other than 0 or 1, lands here. The slots map one-to-one
                // onto the parameters of MessageContentByType, with flag passed last.
                val lastmessage = first as TimelineMessage
                val member = second as VoiceMessage
                val state = third as PlayerState
                val call = fourth as Function0<Unit>
                val onMessageClick = fifth as Function1<Any?, Unit>
                val attachmentUri = sixth as Function0<Unit>
                val filename = seventh as ProfileRepository
                val repository = eighth as MediaStore2
                val onAttachJoin = player as Composer
                invited as Int
                onAttachJoin.compose { MessageContentByType(lastmessage, member, state, call, onMessageClick, attachmentUri, filename, repository, flag) }
                return Unit
            }
        }
    }

    /**
     * Builds kind 2. The eight values are stored in parameter order, and onAttachJoin goes to
     * flag.
     */
    constructor(
        lastmessage: TimelineMessage,
        member: VoiceMessage,
        state: PlayerState,
        call: Function0<Unit>,
        onMessageClick: Function1<Any?, Unit>,
        attachmentUri: Function0<Unit>,
        filename: ProfileRepository,
        repository: MediaStore2,
        onAttachJoin: Boolean,
        i2: Int
    ) : this(
        2, lastmessage, member, state, call, onMessageClick, attachmentUri,
        filename, repository, onAttachJoin
    )

    /**
     * Builds kind 0 with a reordered layout: isPreparing goes to fifth, viewModel to sixth,
     * previewState to seventh, caption to eighth, and canSend to flag. Branch 0 of invoke depends
     * on exactly this order.
     */
    internal constructor(
        colors: BipeColors,
        pagerState: PagerState,
        focusManager: FocusManager,
        attachments: State<*>,
        viewModel: MediaSender,
        previewState: State<*>,
        canSend: Boolean,
        caption: State<*>,
        isPreparing: State<*>
    ) : this(
        0, colors, pagerState, focusManager, attachments, isPreparing, viewModel,
        previewState, caption, canSend
    )
}
