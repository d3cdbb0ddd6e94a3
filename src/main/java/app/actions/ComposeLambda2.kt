@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.chat.ui.MediaStore2
import app.media2.VoiceMessage
import app.media2.PlayerState
import app.media2.MessageContentByType
import app.timeline.TimelineMessage
import app.appearance.ProfileRepository
import app.dalbera.ui.ChatScreenType
import app.dalbera.ui.BipeColors
import app.icons.AppIcon
import app.ui.lambdas.ImagePreviewAction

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

    constructor(
        runner: l1.b_2,
        modifier: w2.r_2,
        owner: l1.y_2,
        attachments: i1.a1_2,
        vertical: i1.h_2,
        topStart: i1.f_2,
        message: e1.r0_2,
        lastmessage: Boolean,
        onRemoveAttachment: Function1<Any?, Unit>,
        i2: Int
    ) : this(
        1, runner, modifier, owner, attachments, vertical, topStart, message, onRemoveAttachment, lastmessage
    )

    /**
     * The first argument must be the composer and the second an Int; every branch casts them
     * without checking, so other types throw.
     */
    override fun invoke(player: Any?, invited: Any?): Any? {
        // Each constructor fixes the kind (0, 1 or 2). Any kind other than 0 or 1 falls to the
        // last branch.
        when (kind) {
            0 -> {
                // The slot order follows the kind 0 constructor, which puts isPreparing in fifth
                // and caption in eighth. Changing that constructor means changing these casts with
                // it.
                val colors = first as BipeColors
                val pagerState = second as n1.x_2
                val focusManager = third as b3.i_2
                val attachments = fourth as k2.a1_2<*>
                val viewModel = sixth as UploadPreviewViewModel
                val previewState = seventh as k2.r2_2<*>
                val caption = eighth as k2.r2_2<*>
                val isPreparing = fifth as k2.a1_2<*>
                val composer = player as k2.r_2
                val changed = invited as Int
                // Only the lowest bit of changed and whether its two low bits equal 2 are passed
                // on. For example, changed = 2 gives (0, false) and changed = 3 gives (1, true).
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val background = colors.background
                    val accent = colors.accent
                    val screenModifier = i1.c_2.j(
                        i1.c_2.m(androidx.compose.foundation.a_2.b(fillMaxSize, background, d3.j0_2.a_3))
                    )
                    val screenType = ChatScreenType.CHAT_TIMELINE
                    val taggedModifier = androidx.compose.ui.platform.a_2.a(screenModifier, "upload-preview")
                    val topArrangement = i1.i_2.c
                    val start = w2.c_2.Y
                    val columnPolicy = i1.s_2.a(topArrangement, start, composer, 0)
                    // The hash is read before d0 so it can be compared with the stored value after
                    // the node is set up.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val columnModifier = w2.a_2.c(composer, taggedModifier)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    // When S is true a new node is created from nodeFactory. Otherwise n0 runs
                    // instead, and the setters below then apply to that node.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = v3.j_2.f
                    k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = v3.j_2.e
                    k2.b_2.D(localMap, composer, setLocals)
                    val setKeyHash = v3.j_2.g
                    // The key hash is written when S is true or when the stored value no longer
                    // equals it, so an unchanged hash is not written twice.
                    if (composer.S || composer.O() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(columnModifier, composer, setModifier)

                    // Header row: cancel and remove actions
                    val companion = w2.o_2.a
                    val headerWidth = androidx.compose.foundation.layout.c_2.d(companion, 1.0f)
                    val outerPadding = 20f
                    val verticalGap = 12f
                    val smallGap = 8f
                    val headerModifier = androidx.compose.foundation.layout.a_2.p(
                        headerWidth, outerPadding, verticalGap, outerPadding, smallGap
                    )
                    val top = w2.c_2.W
                    // The header row repeats the column's node setup, using its own policy, locals
                    // and modifier.
                    val headerPolicy = i1.f1_2.a(i1.i_2.a, top, composer, 48)
                    val headerKeyHash = composer.T.hashCode()
                    val headerLocalMap = composer.l()
                    val headerNodeModifier = w2.a_2.c(composer, headerModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(headerPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(headerLocalMap, composer, setLocals)
                    if (composer.S || composer.O() != headerKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    k2.b_2.D(headerNodeModifier, composer, setModifier)
                    val closeIcon = AppIcon.X
                    val cancelLabel = n3.c_2.u0(R.string.bipe_app_cancel, composer)
                    val cancelChanged = composer.h(viewModel)
                    // An action is rebuilt only when viewModel changed or nothing has been stored
                    // yet (identity with the empty marker). Otherwise the stored lambda is reused,
                    // so callers get the same instance across calls.
                    var cancelAction: Any? = composer.O()
                    val empty = k2.m_2.a
                    if (cancelChanged || cancelAction === empty) {
                        cancelAction = viewModel::cancel
                        composer.k0(cancelAction)
                    }
                    UploadActionButton(6, cancelLabel, composer, closeIcon, cancelAction as () -> Unit)
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    i1.c_2.d(composer, LayoutWeightElement(1.0f, true))
                    // The remove button appears only while at least one attachment exists.
                    if (!(attachments.value as List<*>).isEmpty()) {
                        // Each branch passes a different constant to a0, and the single p(false)
                        // after the if/else closes whichever one ran.
                        composer.a0(-1902902151)
                        val trashIcon = AppIcon.TRASH
                        val removeLabel = n3.c_2.u0(R.string.bipe_catalog_remove, composer)
                        // All three inputs are checked, because the remove action captures
                        // viewModel, pagerState and attachments together.
                        val removeChanged =
                            composer.h(viewModel) or composer.f(pagerState) or composer.f(attachments)
                        var removeAction: Any? = composer.O()
                        if (removeChanged || removeAction === empty) {
                            removeAction = UploadPreviewActions(viewModel, pagerState, attachments, 1)
                            composer.k0(removeAction)
                        }
                        UploadActionButton(6, removeLabel, composer, trashIcon, removeAction as () -> Unit)
                    } else {
                        composer.a0(-1909196577)
                    }
                    composer.p(false)
                    // This closes the header row opened by its d0. The order matters, because the
                    // branch group must close first.
                    composer.p(true)

                    // Attachment pager
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    val pagerModifier =
                        androidx.compose.foundation.layout.c_2.d(LayoutWeightElement(1.0f, true), 1.0f)
                    val focusChanged = composer.h(focusManager)
                    var tapHandler: Any? = composer.O()
                    if (focusChanged || tapHandler === empty) {
                        tapHandler = PreviewTapHandler(0, focusManager)
                        composer.k0(tapHandler)
                    }
                    val tappableModifier =
                        p3.f0_2.b(pagerModifier, Unit, tapHandler as PointerInputEventHandler)
                    // The key provider is rebuilt only when the attachments holder changes, so
                    // page keys stay stable while the same holder is shown.
                    val attachmentsChanged = composer.f(attachments)
                    var pageKeyProvider: Any? = composer.O()
                    if (attachmentsChanged || pageKeyProvider === empty) {
                        pageKeyProvider = PageKeyProvider(attachments, 0)
                        composer.k0(pageKeyProvider)
                    }
                    val pageKey = pageKeyProvider as Function1<Any?, Any?>
                    val pageContent =
                        s2.h_2.d(-924454874, AttachmentPageContent(0, attachments, previewState), composer)
                    ke.y_2.a(
                        0.0f, 0, 15356, null, null, null, null, composer, null, pagerState, null,
                        pageContent, null, tappableModifier, pageKey, false
                    )
                    // The indicator appears only with two or more attachments. Zero or one
                    // attachment shows none.
                    if ((attachments.value as List<*>).size > 1) {
                        composer.a0(1663431775)
                        UploadPageIndicator(attachments.value as List<*>, pagerState, composer, 0)
                    } else {
                        composer.a0(1656456155)
                    }
                    composer.p(false)

                    // Footer: image actions, caption field and send button
                    val footerWidth = androidx.compose.foundation.layout.c_2.d(companion, 1.0f)
                    val footerPadding = 16f
                    val footerModifier = androidx.compose.foundation.layout.a_2.p(
                        footerWidth, footerPadding, verticalGap, footerPadding, verticalGap
                    )
                    // Footer children are spaced 10 apart. The caption row below uses smallGap
                    // (8).
                    val footerPolicy = i1.s_2.a(i1.i_2.g(10f), start, composer, 6)
                    val footerKeyHash = composer.T.hashCode()
                    val footerLocalMap = composer.l()
                    val footerNodeModifier = w2.a_2.c(composer, footerModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(footerPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(footerLocalMap, composer, setLocals)
                    if (composer.S || composer.O() != footerKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(footerKeyHash, composer, footerKeyHash, setKeyHash)
                    }
                    k2.b_2.D(footerNodeModifier, composer, setModifier)
                    val items = attachments.value as List<*>
                    // current is null-checked, so the image actions are skipped when no attachment
                    // comes back for the current page.
                    val current = ke.n_2.q0(pagerState.k(), items) as UploadAttachment?
                    if (current != null && current.type == AttachmentType.IMAGE) {
                        composer.a0(-532008914)
                        // Y is keyed by the attachment id and closed by the p(false) at the end of
                        // this branch. The surrounding a0 is closed after the if/else.
                        composer.Y(2061049068, current.id)
                        val imagePath = current.path
                        // The image action captures both viewModel and pagerState, so a change in
                        // either rebuilds it.
                        val imageChanged = composer.h(viewModel) or composer.f(pagerState)
                        var imageAction: Any? = composer.O()
                        if (imageChanged || imageAction === empty) {
                            imageAction = ImagePreviewAction(5, viewModel, pagerState)
                            composer.k0(imageAction)
                        }
                        UploadImageActions(imagePath, imageAction as Function1<Any?, Any?>, composer, 0)
                        composer.p(false)
                    } else {
                        composer.a0(-539392463)
                    }
                    composer.p(false)
                    val centerVertically = w2.c_2.X
                    val rowPolicy = i1.f1_2.a(i1.i_2.g(smallGap), centerVertically, composer, 54)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocalMap = composer.l()
                    val rowNodeModifier = w2.a_2.c(composer, companion)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(rowLocalMap, composer, setLocals)
                    if (composer.S || composer.O() != rowKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    k2.b_2.D(rowNodeModifier, composer, setModifier)
                    val placeholder = n3.c_2.u0(R.string.bipe_app_upload_caption_placeholder, composer)
                    // The field shows caption.value, and edits go through viewModel::editCaption
                    // rather than being written back here.
                    val captionText = caption.value as String
                    val editChanged = composer.h(viewModel)
                    var editAction: Any? = composer.O()
                    if (editChanged || editAction === empty) {
                        editAction = viewModel::editCaption
                        composer.k0(editAction)
                    }
                    val typography = h2.na_2.a
                    val captionStyle = g4.n0_2.a(
                        (composer.j(typography) as h2.ma_2).j, colors.textPrimary, 0L, null, null, 0L, 0L, null,
                        16777214
                    )
                    val cursorBrush = d3.p0_2(accent)
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    val captionModifier = androidx.compose.foundation.layout.a_2.n(
                        h0.h_2.w(LayoutWeightElement(1.0f, true), q1.e_2.b(24), colors.border, colors.borderWidth),
                        footerPadding, 13
                    )
                    r1.i_2.a(
                        captionText, editAction as Function1<Any?, Any?>, captionModifier, false, captionStyle, null,
                        null, false, 4, 0, null, null, null, cursorBrush,
                        s2.h_2.d(-363743408, CaptionFieldDecoration(colors, placeholder, caption, 0), composer),
                        composer, 805306368, 196608, 15832
                    )
                    val sendChanged = composer.h(viewModel)
                    var sendAction: Any? = composer.O()
                    if (sendChanged || sendAction === empty) {
                        sendAction = viewModel::send
                        composer.k0(sendAction)
                    }
                    val circle = q1.e_2.a
                    // flag carries canSend from the constructor. It both enables the button and
                    // picks the border: colors.border when sending is not allowed, accent when it
                    // is.
                    val canSend = flag
                    val sendModifier =
                        h0.h_2.w(companion, circle, if (!canSend) colors.border else accent, colors.borderWidth)
                    h2.r7_2.f(
                        sendAction as () -> Unit, sendModifier, canSend, null,
                        s2.h_2.d(-1603660944, SendButtonContent(colors, canSend, isPreparing, 0), composer),
                        composer, 196608, 24
                    )
                    // This closes the caption row opened by its d0.
                    composer.p(true)
                    // The preparing text is shown only while isPreparing holds true. The cast
                    // fails if the value is not a Boolean.
                    if (isPreparing.value as Boolean) {
                        composer.a0(-529477826)
                        val preparingText = n3.c_2.u0(R.string.bipe_app_upload_preparing, composer)
                        val preparingStyle = (composer.j(typography) as h2.ma_2).o
                        val preparingColor = colors.textSecondary
                        h2.ga_2.b(
                            preparingText, androidx.compose.foundation.layout.c_2.d(companion, 1.0f), preparingColor,
                            0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, preparingStyle, composer, 48,
                            0, 65016
                        )
                    } else {
                        composer.a0(-539392463)
                    }
                    composer.p(false)
                    // These close the footer column and then the outer column, in the reverse of
                    // the order they were opened. Dropping or reordering either one unbalances the
                    // nesting.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }

            1 -> {
                val runner = first as l1.b_2
                val modifier = second as w2.r_2
                val owner = third as l1.y_2
                val attachments = fourth as i1.a1_2
                val vertical = fifth as i1.h_2
                val topStart = sixth as i1.f_2
                val message = seventh as e1.r0_2
                val onRemoveAttachment = eighth as Function1<Any?, Unit>
                // The composer arrives as player. invited is only cast, but the cast still fails
                // if it is not an Int.
                val lastmessage = player as k2.r_2
                invited as Int
                val member = k2.b_2.G(1769473)
                // flag here is the lastmessage Boolean given to the kind 1 constructor.
                nb.a_2.c(runner, modifier, owner, attachments, vertical, topStart, message, flag, onRemoveAttachment, lastmessage, member)
                return Unit
            }

            else -> {
                val lastmessage = first as TimelineMessage
                val member = second as VoiceMessage
                val state = third as PlayerState
                val call = fourth as Function0<Unit>
                val onMessageClick = fifth as Function1<Any?, Unit>
                val attachmentUri = sixth as Function0<Unit>
                val filename = seventh as ProfileRepository
                val repository = eighth as MediaStore2
                val onAttachJoin = player as k2.r_2
                invited as Int
                val member7 = k2.b_2.G(1)
                // flag here is the onAttachJoin Boolean given to the kind 2 constructor.
                MessageContentByType(lastmessage, member, state, call, onMessageClick, attachmentUri, filename, repository, flag, onAttachJoin, member7)
                return Unit
            }
        }
    }

    /**
     * The arguments fill the slots in the order given, and onAttachJoin becomes flag.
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
     * isPreparing is stored in the fifth slot and viewModel in the sixth, not in parameter order.
     * canSend becomes flag.
     */
    constructor(
        colors: BipeColors,
        pagerState: n1.c_2,
        focusManager: b3.i_2,
        attachments: k2.a1_2<*>,
        viewModel: UploadPreviewViewModel,
        previewState: k2.a1_2<*>,
        canSend: Boolean,
        caption: k2.a1_2<*>,
        isPreparing: k2.a1_2<*>
    ) : this(
        0, colors, pagerState, focusManager, attachments, isPreparing, viewModel,
        previewState, caption, canSend
    )
}
