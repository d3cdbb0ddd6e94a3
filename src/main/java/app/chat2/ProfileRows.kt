package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.AccountSummary
import app.account.ConversationsViewModel
import app.api.getBookings
import app.api.model.AccountApi
import app.api.model.BipeBooking
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dalbera.model.ReadReceipt
import app.dalbera.model.TrustProfile
import app.dalbera.model.VerificationStep
import app.events.EventSink
import app.matrix.AccountSession
import app.settings2.SettingsPage
import app.settings2.showLabeledRow
import app.trust.model.ReactionSender
import app.ui.LocalAppColors
import app.ui.buttons.TertiaryButton
import app.dalbera.model.RoomCache
import chat.bipe.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The rows of the You screen (ProfileContent), in their plainest form.

/** The spacers between the You screen's sections. */
internal object AppScreens {
    val trustGap: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    val trustCardFooter: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }
    val nameSectionGap: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    val logoutSectionGap: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
    val statusSectionGap: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    /** A missing profile item of the trust checklist, as an action; [isCompany] names a company's name and logo. */
    @Composable
    fun TrustStepCard(item: ReactionSender, isCompany: Boolean, padding: Float, onClick: () -> Unit) {
        val label = when (item) {
            ReactionSender.DISPLAY_NAME -> if (isCompany) R.string.bipe_trust_step_profile_add_company_name else R.string.bipe_trust_step_profile_add_name
            ReactionSender.HANDLE -> R.string.bipe_trust_step_profile_add_handle
            ReactionSender.AVATAR -> if (isCompany) R.string.bipe_trust_step_profile_add_logo else R.string.bipe_trust_step_profile_add_photo
        }
        Text(
            stringResource(label),
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = (16 + padding).dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
            color = LocalAppColors.current.accentInk,
        )
    }

    /** The claim form's notice (ClaimViewModel's: copied, or why a claim failed) under the [part] that it belongs to. */
    @Composable
    fun ClaimBadge(state: ClaimState2, part: KeyStatus) {
        val notice = state.notice ?: return
        if (notice.part == part) Text(stringResource(notice.text), color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** The You screen's title; its action opens the account's profile. */
@Composable
internal fun ProfileTopBar(open: (SettingsPage) -> Unit) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.bipe_you), Modifier.weight(1f), color = colors.inkPrimary, style = MaterialTheme.typography.headlineMedium)
        TertiaryButton(onClick = { open(SettingsPage.Profile) }) { Text(stringResource(R.string.bipe_profile_title)) }
    }
}

/** The account's photo, name and handle; a tap opens its profile. */
@Composable
internal fun ProfileCard(profile: AccountSummary, photos: ProfileRepository?, open: (SettingsPage) -> Unit) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().clickable { open(SettingsPage.Profile) }.padding(16.dp).testTag("profile-card"),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (photos != null) avatar(profile.displayName, profile.avatarUrl, photos, 56f, profile.userId)
        Column {
            Text(profile.displayName, color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
            profile.handle?.let { Text("@$it", color = colors.inkSecondary) }
        }
    }
}

/** An attendant's way out of the company's team: the seat's account signs out of this device. */
@Composable
internal fun LeaveCompanyRow(profile: AccountSummary, session: AccountSession?, accounts: ConversationsViewModel?) {
    showLabeledRow(stringResource(R.string.bipe_team_leave_confirm), danger = true) {
        accounts?.manager?.logoutUser(session?.userId ?: profile.userId)
    }
}

/** The trust checklist: how many of its steps are done, then each step; [open] follows a step's page. */
@Composable
internal fun TrustCard(trust: TrustProfile, open: (SettingsPage) -> Unit) {
    val colors = LocalAppColors.current
    val steps = trust.steps.filterIsInstance<VerificationStep>()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("trust-card")) {
        Text(stringResource(R.string.bipe_trust_title), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
        if (!trust.isComplete()) {
            LinearProgressIndicator({ if (steps.isEmpty()) 0f else trust.countDone().toFloat() / steps.size }, Modifier.fillMaxWidth().padding(vertical = 6.dp))
        }
        Text(stringResource(R.string.bipe_trust_progress, trust.countDone().toString(), steps.size.toString()), color = colors.inkSecondary)
        steps.forEachIndexed { index, step ->
            // The profile step opens the profile form while it is to do; the company's steps open its claim (the route's embedded page).
            val action = if (step.id == app.dalbera.model.RoomCache.PROFILE) ({ open(SettingsPage.ProfileEdit) }) else null
            val claim = if (step.id in setOf(RoomCache.CNPJ, RoomCache.PROOF, RoomCache.DOMAIN)) ({ open(SettingsPage.Embedded) }) else null
            ClaimItemContent(step.status == ReadReceipt.TODO, action, claim, index, step, trust)()
        }
    }
}

/** The names of the trust checklist's steps. */
private val stepNames = mapOf(
    RoomCache.CNPJ to R.string.bipe_trust_step_cnpj, RoomCache.PROOF to R.string.bipe_trust_step_proof,
    RoomCache.DOMAIN to R.string.bipe_trust_step_domain, RoomCache.EMAIL to R.string.bipe_trust_step_email,
    RoomCache.PIX to R.string.bipe_trust_step_pix, RoomCache.GOVBR to R.string.bipe_trust_step_govbr,
    RoomCache.ACCOUNT to R.string.bipe_trust_step_account, RoomCache.PROFILE to R.string.bipe_trust_step_profile,
)

/** One step of the trust checklist: its number, its name and whether it is done. */
@Composable
internal fun TrustStepItem(number: Int, step: VerificationStep, isCompany: Boolean) {
    val colors = LocalAppColors.current
    val mark = when (step.status) {
        ReadReceipt.DONE -> "✓"
        ReadReceipt.TODO -> "○"
        else -> "…"
    }
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$number.", color = colors.inkSecondary)
        Text(stringResource(stepNames.getValue(step.id)), Modifier.weight(1f), color = if (step.status == ReadReceipt.DONE) colors.inkPrimary else colors.inkSecondary)
        Text(mark, color = if (step.status == ReadReceipt.DONE) colors.accentInk else colors.inkSecondary)
    }
}

/** A profile item that the checklist finds missing; a tap opens where it is filled in. */
@Composable
internal fun TrustGapRow(item: Any?, trust: TrustProfile, actions: EventSink) {
    val gap = item as ReactionSender
    AppScreens.TrustStepCard(gap, trust.isCompany, 0f) { actions.open(gap) }
}

/** The account's name, with the invites and the year recap. */
@Composable
internal fun ProfileNameRow(name: String, openInvites: () -> Unit, onRecap: () -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(name.ifBlank { stringResource(R.string.bipe_tab_you) }, color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
        Row {
            TertiaryButton(onClick = openInvites) { Text(stringResource(R.string.bipe_contacts_invite)) }
            TertiaryButton(onClick = onRecap) { Text(stringResource(R.string.bipe_year_recap_title)) }
        }
    }
}

/** The account's own bookings, loaded from the account server while they show; [onOpenChat] opens a business's chat. */
class BipeBookingsViewModel(val session: AccountSession, private val api: AccountApi, private val scope: CoroutineScope, val onOpenChat: (String) -> Unit) {
    private val loaded = MutableStateFlow<List<BipeBooking>>(emptyList())
    val bookings: StateFlow<List<BipeBooking>> = loaded
    private val failed = MutableStateFlow<Throwable?>(null)
    /** Why the last load failed, or null when it succeeded. */
    val failure: StateFlow<Throwable?> = failed

    fun load() {
        scope.launch {
            val token = session.accessToken() ?: return@launch
            try {
                loaded.value = getBookings(api, token)
                failed.value = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failed.value = e
            }
        }
    }
}

/** "My bookings": a tap lists them, each the first commit's booking card (P4's MyBookingsScreen). */
@Composable
internal fun MyBookingsRow(bookings: MutableState<BipeBookingsViewModel?>) {
    val model = bookings.value ?: return
    val open = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    showLabeledRow(stringResource(R.string.bipe_agenda_my_bookings), onClick = { open.value = true })
    if (open.value) app.agenda.MyBookingsScreen(model) { open.value = false }
}

/** Opens the account's sign-out. */
@Composable
internal fun LogoutRow(onLogout: () -> Unit) {
    showLabeledRow(stringResource(R.string.bipe_settings_row_sign_out), danger = true, onClick = onLogout)
}

/** The account's status, with what the accounts' manager last said of it. */
@Composable
internal fun ProfileStatusRow(accounts: ConversationsViewModel?) {
    val notice = accounts?.manager?.notice?.collectAsState()?.value
    // A tap starts the active account's sync again.
    val active = accounts?.manager?.let { manager -> manager.accounts.value.firstOrNull { it.userId == manager.activeUserId.value } }
    showLabeledRow(stringResource(R.string.bipe_settings_row_status), value = notice, onClick = active?.let { session -> { SyncAction(accounts, session, 0).invoke(); Unit } })
}

/** Opens the account's deletion. */
@Composable
internal fun DeleteAccountRow(onDelete: () -> Unit) {
    showLabeledRow(stringResource(R.string.bipe_settings_row_delete), danger = true, onClick = onDelete)
}
