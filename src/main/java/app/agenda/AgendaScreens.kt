/*
 * Renders the agenda screens: a settings form for booking policy and publish state, and a
 * multi-step setup flow covering template, weekly hours, people, a service review and a publish
 * step. SettingsContent keeps each policy field as raw text, parses and range-checks it on every
 * recomposition, and sends a rebuilt policy through the business object only when every field
 * passes. SetupContent creates one BusinessEditorState that every step composable below reads and
 * calls into. Its step value picks the visible step, and the bottom button hands that step to
 * advance. Both screens turn exceptions into user text through errorMessage.
 */
@file:JvmName("AgendaScreens")

package app.agenda

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import app.dalbera.ui.AgendaTemplates
import app.dalbera.ui.BipeAgendaTemplate
import app.agenda.FormatUtils.formatLocalTime as formatTime
import app.api.model.AgendaErrorCode
import app.api.model.BipeAgendaPolicy
import app.api.model.BipeAgendaState
import app.api.model.BipeCatalogItem
import app.api.model.ServerFailure
import app.settings2.SettingRow
import app.settings2.SettingSwitchRow
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.components.SectionFooter
import app.room2.SectionTitle
import app.notifications.SettingsTopBar
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch

// Template key to its localized title
internal val templateTitles: Map<String, Int> =
    mapOf(
        "bipe_agenda_template_pet_grooming" to R.string.bipe_agenda_template_pet_grooming,
        "bipe_agenda_template_barbershop" to R.string.bipe_agenda_template_barbershop,
        "bipe_agenda_template_salon" to R.string.bipe_agenda_template_salon,
        "bipe_agenda_template_clinic" to R.string.bipe_agenda_template_clinic,
        "bipe_agenda_template_classes" to R.string.bipe_agenda_template_classes,
        "bipe_agenda_template_other" to R.string.bipe_agenda_template_other,
    )

@Composable
internal fun SettingsContent(
    business: ProfileNameCache,
    agenda: BipeAgendaState,
    onClose: () -> Unit,
    onEditSetup: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These remember calls have no keys, so every local draft takes its value from agenda on first
    // composition only. A later agenda with different values does not reset what is on screen.
    var published by remember { mutableStateOf(agenda.published) }
    val policy = agenda.policy
    var minNotice by remember { mutableStateOf(policy.minNoticeMinutes.toString()) }
    var horizon by remember { mutableStateOf(policy.horizonDays.toString()) }
    var step by remember { mutableStateOf(policy.slotStepMinutes.toString()) }
    var cancelWindow by remember { mutableStateOf(policy.cancelWindowMinutes.toString()) }
    var maxOpen by remember { mutableStateOf(policy.maxOpenBookingsPerCustomer.toString()) }
    // Only the exact value "request" turns the switch on. Any other stored mode loads as off and
    // is saved back as "auto" by policyDraft.
    var requestMode by remember { mutableStateOf(policy.confirmMode == "request") }
    // saving is shared by the save action and the publish toggle. While either runs, the fields,
    // the switch, the publish button and the save check are all disabled.
    var saving by remember { mutableStateOf(false) }
    var saveError by remember { mutableStateOf<String?>(null) }

    // Empty or non-numeric text parses to -1, which is below every lower bound in validDraft, so
    // the save button turns off. For example "" or "12a" gives -1, and -1 is not in 0..43_200.
    // Text with surrounding spaces also fails to parse.
    val minNoticeValue = minNotice.toIntOrNull() ?: -1
    val horizonValue = horizon.toIntOrNull() ?: -1
    val stepValue = step.toIntOrNull() ?: -1
    val cancelValue = cancelWindow.toIntOrNull() ?: -1
    val maxOpenValue = maxOpen.toIntOrNull() ?: -1
    // policyDraft is rebuilt on each recomposition from the current text. reminderMinutes is
    // copied from the loaded policy because no field on this screen edits it.
    val policyDraft =
        BipeAgendaPolicy(
            minNoticeMinutes = minNoticeValue,
            horizonDays = horizonValue,
            slotStepMinutes = stepValue,
            cancelWindowMinutes = cancelValue,
            confirmMode = if (requestMode) "request" else "auto",
            maxOpenBookingsPerCustomer = maxOpenValue,
            reminderMinutes = policy.reminderMinutes,
        )
    // Bounds for each policy field
    val validDraft =
        minNoticeValue in 0..43_200 &&
            horizonValue in 1..365 &&
            stepValue in 5..240 &&
            cancelValue in 0..43_200 &&
            maxOpenValue in 1..20

    // Clears the old error, sends the draft, and closes the screen only when updateAgenda returns
    // without throwing. On an exception the screen stays open and shows the mapped message. saving
    // is reset on both paths.
    suspend fun save() {
        saving = true
        saveError = null
        try {
            business.updateAgenda(policyDraft)
            onClose()
        } catch (e: Exception) {
            saveError = errorMessage(context, e)
        }
        saving = false
    }

    Column(modifier = Modifier.fillMaxSize().testTag("agenda-settings")) {
        SettingsTopBar(
            title = stringResource(R.string.bipe_agenda_settings_title),
            onBack = onClose,
            actions = {
                TextButton(
                    onClick = { scope.launch { save() } },
                    enabled = validDraft && !saving,
                ) {
                    Icon(Icons.Default.Check, contentDescription = null, tint = colors.accentInk)
                }
            },
        )
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // The label reads the local published flag. That flag changes only after the server
            // call at 167 succeeds, so the text always shows the last accepted state.
            SettingRow(
                title = stringResource(if (published) R.string.bipe_agenda_published else R.string.bipe_agenda_not_published),
                onClick = null,
            )
            // Sends the negated flag together with the agenda object loaded at entry. The local
            // flag is flipped only after success. A failure leaves it as it was and puts the
            // message in saveError, the same slot the save action uses.
            TextButton(
                onClick = {
                    scope.launch {
                        saving = true
                        saveError = null
                        try {
                            business.setAgendaPublished(agenda, !published)
                            published = !published
                        } catch (e: Exception) {
                            saveError = errorMessage(context, e)
                        }
                        saving = false
                    }
                },
                modifier = Modifier.padding(horizontal = 8.dp),
                enabled = !saving,
            ) {
                // The button text stays the same in both states. Only its colour changes:
                // secondary ink while published, accent ink while not.
                Text(
                    stringResource(R.string.bipe_agenda_publish),
                    color = if (published) colors.inkSecondary else colors.accentInk,
                )
            }
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Every field is disabled while a save or publish call runs. This keeps the text
                // from changing under a request that is already built from it.
                AgendaComposables.showLabeledField(stringResource(R.string.bipe_agenda_min_notice), minNotice, !saving) { minNotice = it }
                AgendaComposables.showLabeledField(stringResource(R.string.bipe_agenda_horizon), horizon, !saving) { horizon = it }
                AgendaComposables.showLabeledField(stringResource(R.string.bipe_agenda_slot_step), step, !saving) { step = it }
                AgendaComposables.showLabeledField(stringResource(R.string.bipe_agenda_cancel_window), cancelWindow, !saving) { cancelWindow = it }
                AgendaComposables.showLabeledField(stringResource(R.string.bipe_agenda_max_open), maxOpen, !saving) { maxOpen = it }
            }
            AgendaPeopleSection(business, agenda.agendas)
            SettingSwitchRow(
                title = stringResource(R.string.bipe_agenda_request_mode),
                subtitle = stringResource(R.string.bipe_agenda_request_mode_footer),
                checked = requestMode,
                enabled = !saving,
                onCheckedChange = { requestMode = it },
            )
            SettingRow(
                title = stringResource(R.string.bipe_agenda_time_zone),
                value = agenda.timeZone,
                onClick = null,
            )
            // This row and the people row below both call onEditSetup, so they open the same flow.
            SettingRow(
                title = stringResource(R.string.bipe_agenda_setup_hours),
                showChevron = true,
                onClick = onEditSetup,
            )
            SettingRow(
                title = stringResource(R.string.bipe_agenda_setup_people),
                showChevron = true,
                onClick = onEditSetup,
            )
            // Errors from both the save and the publish toggle appear here, at the bottom of the
            // scrolling column.
            saveError?.let {
                Text(it, modifier = Modifier.padding(16.dp), color = colors.inkSecondary)
            }
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
}

@Composable
internal fun SetupContent(
    business: ProfileNameCache,
    editing: Boolean,
    onClose: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel =
        remember {
            // Created once per entry into composition. It receives the application context, the
            // business object and this composable's coroutine scope.
            BusinessEditorState(context.applicationContext, business, scope)
        }
    // The effect is keyed on the remembered state holder, so it starts once when the screen enters
    // composition and is cancelled when it leaves. It receives the editing flag.
    LaunchedEffect(viewModel, block = app.timeline.MarkReadLambda(viewModel, editing, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    // System back and the top bar arrow make the same call, so both back paths behave the same
    // way.
    BackHandler { viewModel.back(onClose) }
    // Together with creatingService, this drives the sheet opened at 306. A non-null service means
    // edit, and creatingService means a new service.
    var editingService by remember { mutableStateOf<BipeCatalogItem?>(null) }
    var creatingService by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().testTag("agenda-setup")) {
        SettingsTopBar(
            title = stringResource(R.string.bipe_agenda_activate),
            onBack = { viewModel.back(onClose) },
        )
        // While loading, only the spinner shows. The step body and the bottom button are both
        // hidden.
        if (viewModel.loading.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.accentInk)
            }
        } else {
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                when (viewModel.step.value) {
                    SetupStep.TEMPLATE ->
                        TemplatePicker(
                            viewModel = viewModel,
                        )
                    SetupStep.HOURS ->
                        SetupHours(
                            viewModel = viewModel,
                        )
                    SetupStep.PEOPLE ->
                        SetupPeople(
                            viewModel = viewModel,
                        )
                    SetupStep.REVIEW ->
                        SetupReview(
                            viewModel = viewModel,
                            onEditService = { editingService = it },
                            onAddService = { creatingService = true },
                        )
                    // The publish step adds no content of its own beyond a title and the hint. The
                    // action itself is the bottom button, which shows the publish label on this
                    // step.
                    SetupStep.PUBLISH_NOW -> {
                        SectionTitle(stringResource(R.string.bipe_agenda_publish))
                        SectionFooter(stringResource(R.string.bipe_agenda_template_hint))
                    }
                }
                viewModel.error.value?.let {
                    Text(it, modifier = Modifier.padding(16.dp), color = colors.inkSecondary)
                }
            }
            // The TEMPLATE step gets no bottom button. Its only actions are the template rows in
            // TemplatePicker.
            val step = viewModel.step.value
            if (step != SetupStep.TEMPLATE) {
                // Every step needs the state holder to be idle. The HOURS step also needs its
                // hours loaded and every day to pass isValidSchedule, so one bad day blocks going
                // on.
                val canContinue =
                    !viewModel.isBusy() &&
                        (step != SetupStep.HOURS ||
                            (!viewModel.hoursLoading.value && viewModel.days.all { it.isValidSchedule() }))
                PrimaryButton(
                    onClick = { viewModel.advance(step, onClose) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    enabled = canContinue,
                ) {
                    // The spinner replaces the label while busy. The button is already disabled at
                    // that point because canContinue needs !isBusy().
                    if (viewModel.isBusy()) {
                        CircularProgressIndicator(color = colors.accentInk)
                    } else {
                        Text(
                            stringResource(
                                if (step == SetupStep.PUBLISH_NOW) R.string.bipe_agenda_publish else android.R.string.ok,
                            ),
                        )
                    }
                }
            }
        }
    }

    // The sheet needs both a request flag and a current agenda. If currentAgenda() returns null,
    // nothing opens even after a tap. Dismissing and finishing both clear both flags, so the next
    // tap starts fresh.
    val agenda = viewModel.currentAgenda()
    if ((editingService != null || creatingService) && agenda != null) {
        ServiceSheet(
            onDismiss = {
                editingService = null
                creatingService = false
            },
        ) {
            ServiceEditor(
                business = business,
                agenda = agenda,
                viewModel = viewModel,
                service = editingService,
                onDone = {
                    editingService = null
                    creatingService = false
                },
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun SetupHours(
    viewModel: BusinessEditorState,
) {
    val colors = LocalAppColors.current
    // Built once and reused for both pickers of every range. The pickers do not filter the list,
    // so an end before its start can be picked; isValidSchedule then flags that day.
    val slots = remember { buildTimeSlots(15) }
    SectionTitle(stringResource(R.string.bipe_agenda_setup_hours))
    val agenda = viewModel.currentAgenda()
    val people = agenda?.agendas ?: emptyList()
    // The person chips appear only when there are at least two people. With one person there is
    // nothing to switch between.
    if (people.size > 1) {
        FlowRow(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            people.forEach { person ->
                FilterChip(
                    selected = viewModel.selectedAgendaId.value == person.id,
                    onClick = { viewModel.selectAgenda(person) },
                    label = { Text(person.name) },
                )
            }
        }
    }
    // The early return skips the whole day list while the selected person's hours load, leaving
    // just the title, the chips and the spinner.
    if (viewModel.hoursLoading.value) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = colors.accentInk)
        }
        return
    }
    viewModel.days.forEach { day ->
        val open = day.open
        // DayOfWeek.of takes ISO numbers 1 to 7 (Monday is 1) and throws for anything else. The
        // first letter is title-cased for locales whose day names are lowercase, so "lundi" shows
        // as "Lundi".
        val dayName =
            DayOfWeek.of(day.weekday)
                .getDisplayName(TextStyle.FULL, Locale.getDefault())
                .replaceFirstChar { it.titlecase(Locale.getDefault()) }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(dayName, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
                if (!open) {
                    Text(
                        stringResource(R.string.bipe_agenda_closed),
                        color = colors.inkSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Flipping the switch goes through setDayOpen. The ranges shown below depend on the
            // open value read at the top of this loop.
            Switch(
                checked = day.open,
                onCheckedChange = { viewModel.setDayOpen(day, it) },
            )
        }
        if (open) {
            // index identifies which range an edit or removal targets. Each picker passes the
            // other end unchanged, so changing the start of range 1 sends that range's current end
            // along with the new start.
            day.ranges.forEachIndexed { index, (start, end) ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        PickerField(
                            label = stringResource(R.string.bipe_agenda_time),
                            selected = formatTime(start),
                            options = slots.map { it to formatTime(it) },
                            onSelect = { viewModel.updateRange(day, index, it, end) },
                        )
                    }
                    Spacer(modifier = Modifier.size(8.dp))
                    Box(modifier = Modifier.weight(1f)) {
                        PickerField(
                            label = stringResource(R.string.bipe_agenda_time),
                            selected = formatTime(end),
                            options = slots.map { it to formatTime(it) },
                            onSelect = { viewModel.updateRange(day, index, start, it) },
                        )
                    }
                    // The removal button has no visible text. Its description is the start and end
                    // joined by an en dash, so a screen reader can tell rows apart.
                    val rangeLabel = "${formatTime(start)}\u2013${formatTime(end)}"
                    IconButton(onClick = { viewModel.removeRange(day, index) }) {
                        Icon(Icons.Default.Close, contentDescription = rangeLabel, tint = colors.inkSecondary)
                    }
                }
            }
            // Reuses the save-error string as the warning for a day whose ranges fail the check.
            // The same check disables the continue button in SetupContent.
            if (!day.isValidSchedule()) {
                Text(
                    stringResource(R.string.bipe_agenda_error_save),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colors.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            TextButton(
                onClick = { viewModel.addRange(day) },
                modifier = Modifier.padding(start = 8.dp),
            ) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }
        HorizontalDivider(color = colors.lineSubtle)
    }
}

@Composable
internal fun SetupPeople(
    viewModel: BusinessEditorState,
) {
    val colors = LocalAppColors.current
    // Holds the id and name of the person whose name dialog is open, or null when it is closed.
    // The add button opens the same dialog with an empty id and name.
    var labelFor by remember { mutableStateOf<Pair<String, String>?>(null) }
    SectionTitle(stringResource(R.string.bipe_agenda_setup_people))
    val agenda = viewModel.currentAgenda()
    val people = agenda?.agendas ?: emptyList()
    people.forEach { person ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                person.name,
                modifier = Modifier.weight(1f),
                color = colors.inkPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
            TextButton(
                onClick = { labelFor = person.id to person.name },
                enabled = !viewModel.isBusy(),
            ) {
                Icon(Icons.Default.Edit, contentDescription = null)
            }
            // The delete button appears only when at least two people exist, so the last remaining
            // person cannot be removed here.
            if (people.size > 1) {
                TextButton(
                    onClick = { viewModel.removePerson(person) },
                    enabled = !viewModel.isBusy(),
                ) {
                    Icon(Icons.Default.Delete, contentDescription = null, tint = colors.inkSecondary)
                }
            }
        }
        HorizontalDivider(color = colors.lineSubtle)
    }
    TextButton(
        onClick = { labelFor = "" to "" },
        modifier = Modifier.padding(horizontal = 8.dp),
        enabled = !viewModel.isBusy(),
    ) {
        Icon(Icons.Default.Add, contentDescription = null)
    }
    labelFor?.let { (id, name) ->
        var editedName by remember(id) { mutableStateOf(name) }
        AlertDialog(
            onDismissRequest = { labelFor = null },
            // The window's width: with the platform's, a text field in a dialog on a phone's width never goes idle.
            properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.savePerson(id, editedName)
                        labelFor = null
                    },
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { labelFor = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.bipe_agenda_setup_people)) },
            text = {
                OutlinedTextField(
                    value = editedName,
                    onValueChange = { editedName = it },
                    singleLine = true,
                )
            },
            containerColor = colors.surfaceBase,
        )
    }
}

@Composable
internal fun SetupReview(
    viewModel: BusinessEditorState,
    onEditService: (BipeCatalogItem) -> Unit,
    onAddService: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    SectionTitle(stringResource(R.string.bipe_agenda_setup_review))
    // With no current agenda, only the section title is shown.
    val agenda = viewModel.currentAgenda() ?: return
    // names lists the people whose ids appear in the service's agendaIds, joined with ", ". A null
    // list counts as empty. For example, ids [a, b] with people a "A" and b "B" give "A, B". With
    // no matches, summary receives an empty string.
    agenda.services.forEach { svc ->
        val names =
            agenda.agendas
                .filter { (svc.agendaIds ?: emptyList()).contains(it.id) }
                .joinToString { it.name }
        // Tapping anywhere on the row hands the service to onEditService. SetupContent then opens
        // the editor sheet.
        ListItem(
            headlineContent = { Text(svc.name, color = colors.inkPrimary) },
            modifier = Modifier.clickable { onEditService(svc) },
            supportingContent = { Text(svc.summary(context, names), color = colors.inkSecondary) },
            colors = ListItemDefaults.colors(containerColor = colors.surfaceRaised),
        )
        HorizontalDivider(color = colors.lineSubtle)
    }
    TextButton(
        onClick = onAddService,
        modifier = Modifier.padding(horizontal = 8.dp),
    ) {
        Icon(Icons.Default.Add, contentDescription = null)
    }
    SectionFooter(stringResource(R.string.bipe_agenda_template_hint))
}

@Composable
internal fun TemplatePicker(
    viewModel: BusinessEditorState,
) {
    val colors = LocalAppColors.current
    SectionTitle(stringResource(R.string.bipe_agenda_pick_template))
    (AgendaTemplates.templates as List<BipeAgendaTemplate>).forEach { template ->
        val title = templateTitles[template.titleKey]?.let { stringResource(it) } ?: template.id
        ListItem(
            headlineContent = { Text(title, color = colors.inkPrimary) },
            modifier = Modifier.clickable(enabled = !viewModel.isBusy()) { viewModel.applyTemplate(template) },
            colors = ListItemDefaults.colors(containerColor = colors.surfaceRaised),
        )
        HorizontalDivider(color = colors.lineSubtle)
    }
    SectionFooter(stringResource(R.string.bipe_agenda_template_hint))
    // The spinner below the list is the only sign that applying a template is still running.
    if (viewModel.isBusy()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = colors.accentInk)
        }
    }
}

/**
 * Maps exceptions from the save and publish calls to user text. Only a ServerFailure with code
 * BAD_REQUEST and reason "incomplete" gets the publish-incomplete message. Every other
 * ServerFailure and every other exception gets the generic save error. The exception's own message
 * is never shown.
 */
internal fun errorMessage(
    context: Context,
    err: Exception,
): String =
    when (err) {
        is ServerFailure -> {
            if (err.code == AgendaErrorCode.BAD_REQUEST && err.reason == "incomplete") {
                context.getString(R.string.bipe_agenda_publish_incomplete)
            } else {
                context.getString(R.string.bipe_agenda_error_save)
            }
        }
        else -> context.getString(R.string.bipe_agenda_error_save)
    }
