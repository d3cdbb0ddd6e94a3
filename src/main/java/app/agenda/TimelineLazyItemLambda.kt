/*
 * Emits lazy list and grid entries for bookings, orders, quote requests, message search hits and
 * media tiles. Each function extends a lazy scope, so it must be called inside a lazy list or grid
 * content block, and it draws each entry through another composable. Several click handlers write
 * into MutableState holders that the caller supplies, such as a selected item or a
 * sheet-visibility flag, and the screen observes those holders. The three paged lists load more
 * when their last entry is composed, through a LaunchedEffect keyed by that entry.
 */
package app.agenda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.agenda.AgendaComposables.AgendaBookingCard
import app.api.model.Order
import app.chat3.id
import app.chat3.loadMore
import app.chat3.openHit
import app.media2.eventId
import app.media2.loadMore
import app.media2.message
import app.api.model.QuoteRequest
import app.chat3.ChatListViewModel
import app.chat3.MessageHit
import app.chat3.MessageHitRow
import app.chat3.SearchController
import app.media2.MediaItem
import app.media2.MediaTile
import app.media2.RoomTimelineHolder
import app.appearance.ProfileRepository
import app.profiles.senderDisplayName
import app.room2.ThreadListPaginator
import app.room2.ThreadListState
import app.ui.AppColors
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.ThreadListItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import java.text.NumberFormat

/** One row per booking, with a divider between rows. */
internal fun LazyListScope.agendaBookingItems(
    bookings: List<BookingView>,
    actions: ProfileNameCache,
    selectedBooking: MutableState<BookingView?>,
    onAction: (BookingView) -> Unit,
    showHoursSheet: MutableState<Boolean>,
    onCancelled: () -> Unit, // a card's cancel runs it once done
) {
    // The index is used only to skip the divider before the first row, so three bookings give two
    // dividers.
    itemsIndexed(bookings) { index, booking ->
        if (index > 0) {
            HorizontalDivider()
        }
        // Selecting the card stores this booking in selectedBooking, and the hours action sets
        // showHoursSheet to true; nothing here sets it back to false.
        AgendaBookingCard(
            booking,
            false,
            actions,
            { selectedBooking.value = booking },
            onCancelled,
            { showHoursSheet.value = true },
            { onAction(booking) },
            true,
        )
    }
}

/** One card per order, subtitled with the saved contact name when there is one. */
internal fun LazyListScope.orderItems(
    orders: List<Order>,
    actions: ProfileNameCache,
    contactNames: SnapshotStateMap<String, String>,
    onOrderAction: (Order) -> Unit,
    showOrderSheet: MutableState<Boolean>,
) {
    // Items have no explicit key, so they are identified by position. Reading the snapshot map
    // contactNames during composition means a contact name saved later recomposes the card.
    items(orders) { order ->
        val userId = actions.session.userId
        val peerId = order.peer.userId
        // A null peerId skips the lookup, so the subtitle falls back to the order's own peer name.
        val contactName = if (peerId != null) contactNames[peerId] else null
        // Without a saved contact, fall back to the order's own name, marked when it is a web record.
        val subtitle = contactName ?: order.peer.name?.let { name ->
            if (order.isWebRecord) {
                // For example, a web-record order whose peer is named "Ana" and that has no saved
                // contact shows "Ana · " followed by the localized mark. If the peer name is null,
                // the subtitle stays null.
                name + " \u00b7 " + stringResource(R.string.bipe_web_record_mark)
            } else {
                name
            }
        }
        // userId is the signed-in session's id. One callback only sets showOrderSheet to true, and
        // onOrderAction is passed through unchanged.
        OrderCard(order, true, actions, userId, subtitle, { showOrderSheet.value = true }, onOrderAction)
    }
}

/** One rounded card per quote request. */
internal fun LazyListScope.quoteRequestItems(
    quotes: List<QuoteRequest>,
    contactNames: SnapshotStateMap<String, String>,
    colors: AppColors,
    onAccept: (QuoteRequest) -> Unit,
    rejecting: MutableState<QuoteRequest?>,
) {
    // A requester with no saved contact name gets an empty string rather than null.
    items(quotes) { quote ->
        val name = contactNames[quote.requesterId] ?: ""
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = colors.surface,
        ) {
            // QuoteCardContent returns content that is invoked at once inside the Surface, and the
            // rejecting holder is passed down unchanged.
            QuoteCardContent(colors, name, quote, onAccept, rejecting)()
        }
    }
}

/** Message search hits; reaching the last row loads the next page. */
internal fun LazyListScope.messageHitItems(
    hits: List<MessageHit>,
    vm: ChatListViewModel,
    hitsState: State<List<MessageHit>>,
    query: State<String>,
    onOpen: (MessageHit, String) -> Unit,
) {
    // Paging compares against the current list in hitsState rather than against hits. An empty
    // list has a lastIndex of -1, so no row triggers loading.
    itemsIndexed(hits) { index, hit ->
        if (index == hitsState.value.lastIndex) {
            // Keying on the hit id runs loadMore once for each last row. After a page arrives, a
            // new row becomes last and its key starts the next load.
            LaunchedEffect(hit.id) { vm.loadMore() }
        }
        // The query is read from its State at click time, so the hit opens with the current search
        // text.
        MessageHitRow(hit, onClick = { vm.openHit(hit, query.value, onOpen) })
    }
}

/** Search hits of the in-room search; reaching the last row loads the next page. */
internal fun LazyListScope.searchHitItems(
    hits: List<MessageHit>,
    search: SearchController,
    onOpen: (String) -> Unit,
    onDismiss: () -> Unit,
    hitsState: State<List<MessageHit>>,
) {
    itemsIndexed(hits) { index, hit ->
        if (index == hitsState.value.lastIndex) {
            // This follows the same paging rule as the message hits, driven by the search
            // controller.
            LaunchedEffect(hit.id) { search.loadMore() }
        }
        // onDismiss runs before onOpen receives the hit's id.
        MessageHitRow(hit, false, {
            onDismiss()
            onOpen(hit.id)
        })
    }
}

/** Media grid cells; reaching the last cell loads the next page. */
internal fun LazyGridScope.mediaGridItems(
    mediaItems: ArrayList<MediaItem>,
    timeline: RoomTimelineHolder,
    selectedMedia: MutableState<MediaItem?>,
    profiles: ProfileRepository,
) {
    // Here the last index comes from mediaItems itself, not from a separate State.
    itemsIndexed(mediaItems) { index, item ->
        if (index == mediaItems.lastIndex) {
            // The effect is keyed by event id, so each new last cell requests one more timeline
            // page.
            LaunchedEffect(item.eventId) { timeline.loadMore() }
        }
        // Tapping a tile stores its item in selectedMedia, and the tile renders from the item's
        // message and the profile repository.
        MediaTile(item.message, profiles, { selectedMedia.value = item })
    }
}
