/*
 * Provides the agenda setup's smaller pieces: day times at a fixed step (30 gives 48 times, 00:00
 * to 23:30; the step must be positive), a generic read-only dropdown, the people list, a service's
 * summary line, a bottom sheet wrapper and the service editor. The editor keeps its own field
 * state and builds a catalogue input from those fields plus what the existing service already
 * holds. It then sends a POST or PUT and reloads the setup through the view model before closing.
 * Any failure stays in the editor as text.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaState
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.room2.SectionTitle
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.time.LocalTime
import kotlinx.coroutines.launch

// The agenda setup's own pieces (AgendaScreens): time slots, the dropdown, the service editor and its sheet.

/** The times of a day from 00:00, [stepMinutes] apart. */
fun buildTimeSlots(stepMinutes: Int): List<LocalTime> = (0 until 24 * 60 step stepMinutes).map { LocalTime.of(it / 60, it % 60) }

/** A read-only field showing [selected] that opens the [options] (value to label); picking one hands its value on. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> PickerField(label: String, selected: String, options: List<Pair<T, String>>, enabled: Boolean = true, onSelect: (T) -> Unit) {
    // Kept across recompositions and starting closed; only this field opens or closes its menu.
    val expanded = remember { mutableStateOf(false) }
    // Open requests are dropped while disabled, so a disabled field never shows its options.
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { if (enabled) expanded.value = it }) {
        // The field ignores typing, so its text changes only when the caller passes a new
        // selected.
        OutlinedTextField(
            value = selected, onValueChange = {}, readOnly = true, enabled = enabled, label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded.value) },
            modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable, enabled),
        )
        // Dismissing closes the menu without calling onSelect, so the selection stays as it was.
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            for ((value, text) in options) {
                // The menu closes before the value is handed on, and the caller must update
                // selected for the field to show the pick.
                DropdownMenuItem(text = { Text(text) }, onClick = { expanded.value = false; onSelect(value) })
            }
        }
    }
}

/** The agenda's people, as the settings list them. */
@Composable
fun AgendaPeopleSection(business: ProfileNameCache, agendas: List<BipeAgenda>) {
    SectionTitle(stringResource(R.string.bipe_agenda_setup_people))
    // One line per agenda in list order; an empty list leaves only the title.
    for (person in agendas) Text(person.name, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = LocalAppColors.current.inkPrimary)
}

/** A service's line: its duration, its price and who does it, e.g. "30 min · R$ 50,00 · Ana". */
fun BipeCatalogItem.summary(context: Context, names: String): String =
    listOfNotNull(
        durationMinutes?.let { context.getString(R.string.bipe_agenda_duration, it.toString()) },
        price.amountCents?.let { FormatUtils.formatCurrency(it) },
        names.ifEmpty { null },
    ).joinToString(" · ")

/**
 * Swiping the sheet away or tapping outside it calls onDismiss; the caller decides whether the
 * sheet leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServiceSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) { content() }
}

/** Edits [service] (or a new one, when null) of the agenda: its name, duration and price, in reais and cents; saving reloads the setup. */
@Composable
fun ServiceEditor(business: ProfileNameCache, agenda: BipeAgendaState, viewModel: BusinessEditorState, service: BipeCatalogItem?, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These remembers have no key, so the fields take the service's values only on first
    // composition. A different service passed to the same composition keeps the old text.
    val name = remember { mutableStateOf(service?.name ?: "") }
    // A new service, or one without a duration, starts at 30 minutes.
    val minutes = remember { mutableStateOf((service?.durationMinutes ?: 30).toString()) }
    val price = remember { mutableStateOf(service?.price?.amountCents?.let(FormatUtils::formatCents) ?: "") }
    val error = remember { mutableStateOf<String?>(null) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.bipe_agenda_service)) }, singleLine = true)
        AgendaComposables.showLabeledField(stringResource(R.string.bipe_catalog_duration), minutes.value, true) { minutes.value = it }
        AgendaComposables.showLabeledField(stringResource(R.string.bipe_agenda_price), price.value, true) { price.value = it }
        error.value?.let { Text(it, color = LocalAppColors.current.trustDangerInk) }
        // Save needs a non-blank name and whole minutes; the price is not checked here. Mode
        // example: "on_request" with "150" typed becomes "fixed". With the price left so that
        // parseMoney gives null, it stays "on_request". A new service is always "fixed". A new
        // service's sort is the count of services, so with 3 existing it gets 3. Its agendas are
        // all the agenda's people.
        TextButton(enabled = name.value.isNotBlank() && minutes.value.toIntOrNull() != null, onClick = {
            // The price is read as the catalogue's editor reads it, and a price typed in over "on request"
            // makes it fixed; what the editor doesn't show stays as the service has it.
            val cents = FormatUtils.parseMoney(price.value)
            val input = BipeCatalogItemInput(
                kind = "service", name = name.value.trim(),
                price = BipeCatalogPrice(service?.price?.mode?.takeIf { cents == null || it != "on_request" } ?: "fixed", amountCents = cents),
                description = service?.description, category = service?.category, active = service?.active ?: true,
                sort = service?.sort ?: agenda.services.size, soldOutToday = service?.soldOutToday ?: false, durationMinutes = minutes.value.toInt(),
                bufferBeforeMinutes = service?.bufferBeforeMinutes, bufferAfterMinutes = service?.bufferAfterMinutes,
                agendaIds = service?.agendaIds ?: agenda.agendas.map { it.id },
            )
            scope.launch {
                try {
                    // The returned item is not used; the reload below fetches the fresh state.
                    business.withSessionApi<BipeCatalogItem> { api, token ->
                        val path = listOf("v1", "me", "business", "catalog", "items") + listOfNotNull(service?.id)
                        // A new service posts to v1/me/business/catalog/items; an existing one
                        // with id "s1" is put to v1/me/business/catalog/items/s1.
                        api.executeRequest(if (service == null) "POST" else "PUT", path, api.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer())
                    }
                    // The reload runs before onDone so the setup lists the saved service. If the
                    // reload fails, the catch below shows the error and the editor stays open.
                    viewModel.loadSlots()
                    onDone()
                } catch (e: Exception) {
                    // The fields keep their values, so saving again resends the same input.
                    error.value = errorMessage(context, e)
                }
            }
        }) { Text(stringResource(R.string.bipe_agenda_save)) }
    }
}
