/*
 * Wraps three pieces of Compose UI, a share sheet, the message composer bar and an order card, in
 * a class that can be passed around as a (Composer, Int) -> Unit value. Each secondary constructor
 * captures its arguments in a composable lambda that calls one content function, and invoke
 * forwards the composer and change flags to that lambda. The content reads and writes the State
 * holders passed in while it composes, so callers keep ownership of them and see any changes the
 * UI makes. The order card reads fields from the order, formats them through OrderFormat and hands
 * the shared busy, note and dialog flags on to OrderCardActions.
 */
package app.chat.ui2

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import composer.ComposerBar
import composer.ComposerExtras
import composer.ComposerMode
import composer.ComposerViewModel
import composer.MentionState
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import media.MediaResolver
import model.Order
import model.OrderStatus
import model.RefuseReason
import orders.OrderActions
import orders.OrderCardActions
import orders.OrderFormat
import palette.AppColors
import rooms.RoomClient
import rooms.RoomEntry
import theme.LocalAppColors

/**
 * Composable content for the share sheet, the message composer and the order card,
 * exposed as a plain `(Composer, Int) -> Unit` function.
 */
class ComposableLambdas private constructor(
    private val content: @Composable () -> Unit
) : (Composer, Int) -> Unit {

    /**
     * Share-sheet variant: every argument goes unchanged, and in the same order, to
     * ShareSheetContent, so the parameter order here must match that function's.
     */
    constructor(
        query: MutableState<String>,
        shareState: ShareUiState,
        colors: AppColors,
        targets: List<RoomEntry>,
        selected: MutableState<RoomEntry?>,
        mediaResolver: MediaResolver,
        pickOnly: Boolean,
        scope: CoroutineScope,
        client: RoomClient,
        onFinish: (String?) -> Unit,
        sending: MutableState<Boolean>,
        error: MutableState<String?>,
        highlighted: MutableState<String?>,
        message: MutableState<String>
    ) : this({
        ShareSheetContent(
            query, shareState, colors, targets, selected, mediaResolver, pickOnly, scope, client, onFinish,
            sending, error, highlighted, message
        )
    })

    /**
     * Composer variant: the lambda captures the State holders themselves rather than their values,
     * so each recomposition reads whatever they hold at that moment.
     */
    constructor(
        viewModel: ComposerViewModel,
        mediaResolver: MediaResolver,
        mode: MutableState<ComposerMode>,
        view: View,
        context: Context,
        draft: State<String>,
        mentions: State<MentionState>,
        pendingMedia: MutableState<Any?>,
        compact: Boolean,
        onAttach: () -> Unit,
        emojiVisible: MutableState<Boolean>,
        menuOpen: MutableState<Boolean>,
        sheetState: MutableState<Any?>,
        pickerState: MutableState<Any?>
    ) : this({
        ComposerContent(
            viewModel, mediaResolver, mode, view, context, draft, mentions, pendingMedia, compact, onAttach,
            emojiVisible, menuOpen, sheetState, pickerState
        )
    })

    /**
     * Order-card variant: plain values such as order, status and isOwn stay fixed for the life of
     * this instance, so a changed order needs a new instance, while the MutableState flags can
     * change underneath it.
     */
    constructor(
        isOwn: Boolean,
        senderName: String?,
        order: Order,
        colors: AppColors,
        status: OrderStatus,
        context: Context,
        note: MutableState<String?>,
        scope: CoroutineScope,
        onChanged: () -> Unit,
        actions: OrderActions,
        onMessage: (String) -> Unit,
        busy: MutableState<Boolean>,
        refuseDialog: MutableState<Boolean>,
        reasonPicker: MutableState<Boolean>
    ) : this({
        OrderCardContent(
            isOwn, senderName, order, colors, status, context, note, scope, onChanged, actions, onMessage,
            busy, refuseDialog, reasonPicker
        )
    })

    // A composable lambda is, at runtime, a function of the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/**
 * Bridges the view model and the state holders to ComposerBar's parameters. Values are unwrapped
 * from their State here, so the reads happen during composition. View-model methods are passed as
 * references or as small lambdas.
 */
@Composable
private fun ComposerContent(
    viewModel: ComposerViewModel,
    mediaResolver: MediaResolver,
    mode: MutableState<ComposerMode>,
    view: View,
    context: Context,
    draft: State<String>,
    mentions: State<MentionState>,
    pendingMedia: MutableState<Any?>,
    compact: Boolean,
    onAttach: () -> Unit,
    emojiVisible: MutableState<Boolean>,
    menuOpen: MutableState<Boolean>,
    sheetState: MutableState<Any?>,
    pickerState: MutableState<Any?>
) {
    // The arguments are positional, so their order must match ComposerBar's parameter list, and
    // swapping two lambdas of the same type would still compile. canSend() is called again on each
    // recomposition of this function.
    ComposerBar(
        draft.value,
        viewModel.canSend(),
        mode.value,
        mentions.value,
        mediaResolver,
        viewModel::editDraft,
        { sendDraft(view, viewModel, mode) },
        viewModel::cancelReply,
        viewModel::cancelEdit,
        viewModel::pickSuggestion,
        {
            // The extras slot gets the same emojiVisible, menuOpen and mentions holders that the
            // bar uses. Toggles made inside the extras therefore show up in the bar's arguments on
            // the next recomposition.
            ComposerExtras(
                viewModel, pendingMedia, compact, onAttach, emojiVisible, menuOpen, sheetState, mentions,
                pickerState
            )
        },
        emojiVisible.value,
        { menuOpen.value = true },
        { viewModel.startRecording(context) },
        viewModel::endRecording
    )
}

/**
 * Lays out the order card as a column. It holds a header with the title and status, then the name
 * and creation time on own cards, then one line per item. After those come the total, the
 * fulfillment and payment line, a refuse reason when refused, an optional note and the action
 * buttons.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OrderCardContent(
    isOwn: Boolean,
    senderName: String?,
    order: Order,
    colors: AppColors,
    status: OrderStatus,
    context: Context,
    note: MutableState<String?>,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    actions: OrderActions,
    onMessage: (String) -> Unit,
    busy: MutableState<Boolean>,
    refuseDialog: MutableState<Boolean>,
    reasonPicker: MutableState<Boolean>
) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon: contentDescription is null, so accessibility services skip it and
            // read the title text instead.
            Icon(
                painterResource(R.drawable.phosphor_checks),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.highlight
            )
            // weight(1f) gives the title all leftover width, which pushes the status label to the
            // end of the row.
            Text(
                stringResource(R.string.bipe_order_card_title),
                Modifier.weight(1f),
                color = colors.highlight,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
            // The when has no else branch, so it must cover every OrderStatus value. A new status
            // will not compile until it is mapped here and in statusColor.
            val statusLabel = when (status) {
                OrderStatus.SENT -> R.string.bipe_order_status_sent
                OrderStatus.ACCEPTED -> R.string.bipe_order_status_accepted
                OrderStatus.REFUSED -> R.string.bipe_order_status_refused
                OrderStatus.READY -> R.string.bipe_order_status_ready
                OrderStatus.DONE -> R.string.bipe_order_status_done
                OrderStatus.CANCELLED -> R.string.bipe_order_status_cancelled
            }
            // These colors come from LocalAppColors, not from the colors parameter used by the
            // rest of the card. READY and DONE share the success color, and REFUSED and CANCELLED
            // share textSecondary.
            val statusColor = when (status) {
                OrderStatus.SENT -> LocalAppColors.current.pending
                OrderStatus.ACCEPTED -> LocalAppColors.current.success
                OrderStatus.REFUSED -> LocalAppColors.current.textSecondary
                OrderStatus.READY, OrderStatus.DONE -> LocalAppColors.current.success
                OrderStatus.CANCELLED -> LocalAppColors.current.textSecondary
            }
            Text(
                stringResource(statusLabel),
                color = statusColor,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // The name and timestamp appear only on cards where isOwn is true.
        if (isOwn) {
            // senderName wins when it is non-null, and otherwise the customer's name is used. If
            // both are null, no name line is drawn.
            val name = senderName ?: order.customer.name
            if (name != null) {
                Text(name, color = colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            }
            // runCatching turns a timestamp that Instant.parse rejects, such as one without a zone
            // offset, into null. A malformed createdAt then hides the date line instead of
            // throwing during composition.
            val createdAt = runCatching { Instant.parse(order.createdAt) }.getOrNull()
            if (createdAt != null) {
                Text(
                    OrderFormat.formatDate(createdAt) + " \u00b7 " + OrderFormat.formatTime(createdAt),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Draws one text line per item in list order. An empty item list draws nothing between the
        // header and the total.
        for (item in order.items) {
            Text(
                OrderFormat.formatItem(context, item),
                color = colors.textPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Text(
            stringResource(R.string.bipe_order_total) + " \u00b7 " + OrderFormat.formatPrice(order.total),
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        // Only the exact string "delivery" selects the delivery label. Any other value, including
        // "Delivery" with a capital letter, shows pickup.
        val fulfillment = stringResource(
            if (order.fulfillment == "delivery") R.string.bipe_order_delivery else R.string.bipe_order_pickup
        )
        // The pay-on-site text is appended for every order, whatever its fulfillment.
        Text(
            fulfillment + " \u00b7 " + stringResource(R.string.bipe_order_pay_on_site),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        // The refuse reason is shown only while status is REFUSED, even if order.refuseReason is
        // set under another status.
        if (status == OrderStatus.REFUSED) {
            val reasonId = order.refuseReason
            // Picks the RefuseReason entry whose id equals the stored id. A null id, or one that
            // matches no entry, gives null, and the reason line is skipped.
            val reason = if (reasonId != null) RefuseReason.entries.firstOrNull { it.id == reasonId } else null
            if (reason != null) {
                Text(
                    stringResource(
                        R.string.bipe_order_refuse_reason_label,
                        stringResource(OrderFormat.refuseReasonLabel(reason))
                    ),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // OrderCardActions receives the same note holder, so text it writes appears here in the
        // error color. A null note hides the line.
        val noteText = note.value
        if (noteText != null) {
            Text(noteText, color = colors.error, style = MaterialTheme.typography.bodySmall)
        }
        // FlowRow wraps the action buttons onto further lines when they do not fit the width of
        // the card.
        FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The actions read and write the shared busy, note, refuseDialog and reasonPicker
            // holders, while onChanged and onMessage are passed on unchanged.
            OrderCardActions(
                isOwn, status, scope, onChanged, context, actions, order, onMessage, busy, note,
                refuseDialog, reasonPicker, colors
            )
        }
    }
}
