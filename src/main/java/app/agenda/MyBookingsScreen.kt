package app.agenda

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat2.BipeBookingsViewModel
import app.room2.GroupTopBar
import app.ui.icons.AppIcon
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * The account's own bookings (the You screen's "My bookings"), each the first commit's card through
 * agendaBookingItems: its Reschedule opens the booking sheet on it, and the list loads again once it
 * moves or is cancelled; its message button opens the chat with the business; [onClose] leaves.
 */
@Composable
fun MyBookingsScreen(model: BipeBookingsViewModel, onClose: () -> Unit) {
    val actions = remember(model) { ProfileNameCache(model.session) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(model) { model.load() }
    val bookings = model.bookings.collectAsState().value
    val views = produceState(emptyList<BookingView>(), bookings) { value = actions.bookingViews(bookings) }
    val selected = remember { mutableStateOf<BookingView?>(null) }
    // A card's tap sets agendaBookingItems' hours sheet flag: no file shows what sheet of hours it opens.
    val hoursSheet = remember { mutableStateOf(false) }
    FullScreenDialog(onClose) {
        Column(Modifier.fillMaxSize().testTag("my-bookings")) {
            BackHandler(onBack = onClose)
            GroupTopBar(stringResource(R.string.bipe_agenda_my_bookings), onClose, AppIcon.X)
            // A failed load says so over the list, which keeps what it showed before.
            if (model.failure.collectAsState().value != null) Text(stringResource(R.string.bipe_error_generic), Modifier.padding(horizontal = 12.dp))
            LazyColumn(Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                agendaBookingItems(views.value, actions, selected, { view ->
                    scope.launch {
                        val room = model.session.client.getDmRoom(view.business)?.id() ?: return@launch
                        onClose()
                        model.onOpenChat(room)
                    }
                }, hoursSheet, model::load)
            }
        }
        selected.value?.let { view ->
            ChatBarSheet(onDismiss = { selected.value = null }) {
                AgendaComposables.showAgendaSheet(actions, view.business, null, initialBooking = view.booking) { changed ->
                    selected.value = null
                    if (changed) model.load()
                }
            }
        }
    }
}
