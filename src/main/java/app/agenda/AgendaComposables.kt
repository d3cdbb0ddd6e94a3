package app.agenda

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.getBusinessCatalog
import app.api.model.BipeBooking
import app.api.model.BipeCatalogItem
import app.api.model.BipeSlot
import app.api.model.Booking
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The agenda's composables and helpers that the screens of other folders call by this one name. */
object AgendaComposables {

    /** Escapes text for an iCalendar TEXT value: backslash, semicolon, comma and line breaks. */
    @JvmStatic
    fun escapeIcalText(text: String): String =
        text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n")

    @JvmStatic
    fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * The booking sheet with a business ([route]): service, person, time, then confirm. A [serviceId]
     * starts at that service; an [initialBooking] is moved to the picked slot; with [onSaved] the
     * picked slot is handed to it instead of being booked. [onDone] gets whether something was booked.
     */
    @JvmStatic
    @Composable
    fun showAgendaSheet(
        actions: ProfileNameCache,
        route: String,
        serviceId: String?,
        initialBooking: BipeBooking? = null,
        onSaved: Function4<Booking?, LocalDate, String, BipeCatalogItem?, Unit>? = null,
        onDone: (Boolean) -> Unit,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val viewModel = remember(actions, route) { BookingViewModel(context, actions, route, scope, initialBooking, onSaved) }
        LaunchedEffect(viewModel) {
            viewModel.setLoading(true)
            try {
                val services = getBusinessCatalog(actions.accountApi, route).filter { it.active && it.kind == "service" }
                viewModel.items.value = services
                val preset = services.firstOrNull { it.id == (serviceId ?: initialBooking?.serviceId) }
                if (preset != null) {
                    viewModel.selectService(preset)
                    viewModel.step.value = BookingStep.PERSON
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModel.setError(FormatUtils.errorMessage(context, e, R.string.bipe_agenda_load_failed))
            }
            viewModel.setLoading(false)
        }
        // A confirmed or moved booking ends the sheet.
        LaunchedEffect(viewModel.saved.value) { if (viewModel.saved.value != null) onDone(true) }
        BackHandler { viewModel.navigateBack { onDone(false) } }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("agenda-sheet"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            when (viewModel.step.value) {
                BookingStep.SERVICE -> ServicePicker(viewModel)
                BookingStep.PERSON -> PersonPicker(viewModel)
                BookingStep.TIME -> TimePicker(viewModel)
                BookingStep.CONFIRM -> {
                    val held = viewModel.pendingConfirmation.value
                    Text(stringResource(R.string.bipe_agenda_confirm), style = MaterialTheme.typography.titleMedium)
                    if (held != null) Text(FormatUtils.formatInstantDate(Instant.parse(held.start)) + " " + FormatUtils.formatInstantTime(Instant.parse(held.start)))
                    Button(
                        onClick = {
                            viewModel.setLoading(true)
                            scope.launch {
                                try {
                                    viewModel.saved.value = actions.withSessionApi(ApiCallCoroutine(0, viewModel, held)) as BipeBooking
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    viewModel.setError(FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save))
                                }
                                viewModel.setLoading(false)
                            }
                        },
                        enabled = held != null && !viewModel.loading.value,
                    ) { Text(stringResource(R.string.bipe_agenda_confirm)) }
                }
            }
            ErrorNotice(viewModel)
        }
    }

    /** The business's services; picking one loads the people who do it. */
    @JvmStatic
    @Composable
    fun ServicePicker(viewModel: BookingViewModel) {
        val context = LocalContext.current
        Text(stringResource(R.string.bipe_agenda_service), style = MaterialTheme.typography.titleMedium)
        if (viewModel.loading.value) CircularProgressIndicator()
        for (item in viewModel.items.value) {
            Column(
                modifier = Modifier.fillMaxWidth().clickable(enabled = viewModel.catalogEnabled.value) {
                    viewModel.selectService(item)
                    viewModel.step.value = BookingStep.PERSON
                }.padding(vertical = 8.dp),
            ) {
                Text(item.name)
                Text(
                    listOfNotNull(item.durationMinutes?.let { FormatUtils.formatDuration(context, it) }, FormatUtils.formatPrice(context, item.price)).joinToString(" · "),
                    color = LocalAppColors.current.inkSecondary,
                )
            }
        }
    }

    /** The people who do the picked service; with only one, the time step follows at once. */
    @JvmStatic
    @Composable
    fun PersonPicker(viewModel: BookingViewModel) {
        val persons = viewModel.persons.value
        val pick = { id: String ->
            viewModel.selectedPersonUid.value = id
            viewModel.step.value = BookingStep.TIME
            viewModel.selectDate(viewModel.currentDate())
        }
        LaunchedEffect(persons) { if (!viewModel.loading.value && persons.size == 1) pick(persons.single().id) }
        Text(stringResource(R.string.bipe_agenda_person), style = MaterialTheme.typography.titleMedium)
        if (viewModel.loading.value) CircularProgressIndicator()
        for (person in persons) {
            Text(person.name, modifier = Modifier.fillMaxWidth().clickable { pick(person.id) }.padding(vertical = 8.dp))
        }
    }

    /** One day's free slots, with the day before and after; picking a slot holds it (or moves the booking). */
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun TimePicker(viewModel: BookingViewModel) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val date = viewModel.selectedDate.value
        Text(stringResource(R.string.bipe_agenda_time), style = MaterialTheme.typography.titleMedium)
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { viewModel.selectDate(date.minusDays(1)) }, enabled = date.isAfter(viewModel.businessToday)) { Text("‹") }
            Text(FormatUtils.formatMediumDate(date))
            TextButton(onClick = { viewModel.selectDate(date.plusDays(1)) }) { Text("›") }
        }
        if (viewModel.slotsLoading.value) CircularProgressIndicator()
        val slots = viewModel.slots.value?.days?.firstOrNull { it.date == date.toString() }?.slots.orEmpty()
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (slot in slots) {
                FilterChip(
                    selected = false,
                    enabled = !viewModel.loading.value,
                    onClick = { scope.launch { pickSlot(viewModel, slot, context) } },
                    label = { Text(FormatUtils.formatInstantTime(Instant.parse(slot.start))) },
                )
            }
        }
    }

    private suspend fun pickSlot(viewModel: BookingViewModel, slot: BipeSlot, context: android.content.Context) {
        val item = viewModel.selectedItem.value ?: return
        val personUid = viewModel.selectedPersonUid.value ?: return
        val onSaved = viewModel.onSaved
        if (onSaved != null) {
            onSaved(viewModel.initialBooking, viewModel.selectedDate.value, slot.start, item)
            return
        }
        viewModel.setError(null)
        viewModel.setLoading(true)
        try {
            val moving = viewModel.initialBooking
            if (moving != null) {
                viewModel.saved.value = viewModel.business.withSessionApi(BookingRequestLambda(0, personUid, viewModel, moving, slot)) as BipeBooking
            } else {
                viewModel.pendingConfirmation.value = viewModel.business.withSessionApi(BookingRequestLambda(1, personUid, viewModel, item, slot)) as BipeBooking
                viewModel.step.value = BookingStep.CONFIRM
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.setError(FormatUtils.errorMessage(context, e, R.string.bipe_agenda_error_save))
        }
        viewModel.setLoading(false)
    }

    /** The wizard's last error, if any. */
    @JvmStatic
    @Composable
    fun ErrorNotice(viewModel: BookingViewModel) {
        viewModel.error.value?.let { Text(it, color = LocalAppColors.current.trustDangerInk) }
    }
}
