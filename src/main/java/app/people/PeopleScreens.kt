package app.people

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.appearance.Toaster
import chat.bipe.app.R
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedCard
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dalbera.archive.ArchiveStatus
import app.dalbera.marks.BipePersonProof
import app.dalbera.marks.BrandCheckResult
import app.dalbera.marks.VerifiedState
import chat.bipe.core.CvmLines
import chat.bipe.core.cvmLines
import app.ui.LocalAppColors
import app.recovery.compose
import java.time.Instant
import kotlinx.coroutines.launch
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The people screens' shared pieces. */
object PeopleScreens {

    /**
     * The people screen's contacts check: [people] matches the phone's contacts on the server
     * (the first commit's app.room2.UserProfileLoader, from [context]); [contacts] then holds the matched
     * accounts, [names] their contact names, and [checking] is up while it runs.
     */
    @JvmStatic
    fun startContactsSync(
        scope: kotlinx.coroutines.CoroutineScope,
        contacts: androidx.compose.runtime.MutableState<Set<String>>,
        names: androidx.compose.runtime.MutableState<Map<String, String>>,
        context: android.content.Context,
        people: UserRepository,
        checking: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        if (!people.hasContactsPermission()) return
        checking.value = true
        scope.launch {
            try {
                app.room2.UserProfileLoader(context, people).loadProfiles(emptySet())
                names.value = people.nameMap.value
                contacts.value = people.nameMap.value.keys
            } finally {
                checking.value = false
            }
        }
    }

    /** An icon row in the compiled form (explicit composer; mask bits 2-4 leave tint, danger and background at their defaults). */
    fun IconRow(icon: app.ui.icons.AppIcon, title: String, tint: Long, danger: Boolean, background: Long, onClick: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int, mask: Int) {
        composer.compose { ActionRow(icon, title, null, mask and 8 == 0 && danger, onClick) }
    }

    /**
     * The account's public profile link (ScreenLambda kind 0) in compiled form: the [url], a tap on it
     * shows or hides ([onToggle]) its actions, and while [detailsVisible] these share ([onShare]) and
     * copy ([onCopy]) it (ShareOrCopyAction's variants 0 and 1).
     */
    @Suppress("UNUSED_PARAMETER")
    fun PublicProfileCard(
        scope: androidx.compose.foundation.layout.ColumnScope,
        url: String,
        detailsVisible: Boolean,
        onShare: () -> Unit,
        onCopy: () -> Unit,
        onToggle: () -> Unit,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        composer.compose {
            val colors = LocalAppColors.current
            OutlinedCard(Modifier.fillMaxWidth().testTag("public-profile-link")) {
                Text(url, Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(16.dp), color = colors.accentInk)
                if (detailsVisible) {
                    androidx.compose.foundation.layout.Row(Modifier.padding(horizontal = 8.dp)) {
                        TextButton(onClick = onShare) { Text(stringResource(R.string.bipe_app_share)) }
                        TextButton(onClick = onCopy) { Text(stringResource(R.string.bipe_app_copy)) }
                    }
                }
            }
        }
    }

    /** The button that leads to choosing a handle, for an account without one (ScreenLambda kind 0). */
    val chooseHandleLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(stringResource(R.string.bipe_handle_prompt_action))
    }

    /** A label over its value, as the seal sheets list them. */
    @Composable
    fun showTwoLines(label: String, value: String) {
        val colors = LocalAppColors.current
        Column {
            Text(label, color = colors.inkSecondary, style = MaterialTheme.typography.labelMedium)
            Text(value, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge)
        }
    }

    /** The sheet of a person's verified seal: who vouches for it, under which scheme and until when. */
    @Composable
    fun showBadgeSheet(proof: BipePersonProof, onDismiss: () -> Unit) {
        val colors = LocalAppColors.current
        val context = LocalContext.current
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            icon = {
                // Only the exact style string "fill" picks the filled seal.
                val seal = if (proof.scheme.mark == "fill") ArchiveStatus.SEAL_CHECK_FILL else ArchiveStatus.SEAL_CHECK
                Icon(painterResource(seal.iconRes), null, Modifier.size(40.dp), colors.trustVerifiedInk)
            },
            title = { Text(proof.verifiedVia(context), textAlign = TextAlign.Center) },
            // The seal's dates are epoch seconds, shown as long dates in the device's zone.
            text = personSealContent(proof, context, { seconds ->
                seconds?.let {
                    Instant.ofEpochSecond(it).atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                } ?: ""
            }, colors),
            containerColor = colors.surfaceBase,
        )
    }

    /**
     * A person's profile ([userId]): what [people] knows of them, their handles and trust marks, a message,
     * and with [showDetails] their direct chat's media and notifications; [routes] opens what it leads to.
     */
    @Composable
    internal fun showPersonProfile(people: UserRepository, userId: String, showDetails: Boolean, routes: PersonProfileRoutes, onBack: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val presenter = remember(people, userId) { PersonProfileViewModel(context, people, userId, scope) }
        // The profile's details load as it shows (BackgroundTask's kind 3).
        LaunchedEffect(presenter) { app.actions.BackgroundTask(presenter, null, 3)(this) }
        val uiState = presenter.state.collectAsState()
        val title = uiState.value.person.displayName
        BackHandler(onBack = onBack)
        ScreenScaffold(title, "person-profile", onBack) {
            Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Content(
                    presenter, false, people, title, showDetails, routes, uiState, LocalAppColors.current,
                    remember { mutableStateOf(false) }, remember { mutableStateOf(null) }, scope, context,
                    remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
                )
            }
        }
    }

    /**
     * A person's profile opened from the home: a message opens the direct chat ([onOpenChat]), and the
     * report of the direct chat shows its dialog over the profile; a sent report closes the profile.
     */
    @Composable
    internal fun PersonProfileHost(people: UserRepository, userId: String, onOpenChat: (String) -> Unit, onBack: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val reporting = remember { mutableStateOf<String?>(null) }
        showPersonProfile(people, userId, true, PersonProfileRoutes(onOpenChat, { reporting.value = it }), onBack)
        val roomId = reporting.value ?: return
        val colors = LocalAppColors.current
        val holders = remember(roomId) { List(6) { mutableStateOf(false) } }
        val reason = remember(roomId) { mutableStateOf("") }
        val report = ReportDialogContent(
            colors, true, userId, people.session, roomId, scope, people,
            { text -> Toaster.showToast(text); reporting.value = null; onBack() }, context,
            reason, holders[0], holders[1], holders[2], holders[3], holders[4], holders[5],
        )
        AlertDialog(
            onDismissRequest = { reporting.value = null },
            properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
            confirmButton = {},
            title = { Text(stringResource(R.string.bipe_app_report_chat)) },
            text = { Column(Modifier.verticalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) { with(report) { invoke() } } },
        )
    }

    /** What the securities regulator says of a verified company's badge (its cvm claim): the lines, and whether they warn. */
    fun toBadgeState(state: BrandCheckResult): CvmLines = cvmLines((state as? VerifiedState)?.payload?.cvm?.toString())

    /** A row of [label] over its [value]; with [onClick] it opens something, with [danger] it reads in the danger ink. */
    @Composable
    fun ValueRow(label: String, value: String?, danger: Boolean, onClick: (() -> Unit)?) {
        val colors = LocalAppColors.current
        ListItem(
            headlineContent = { Text(label, color = if (danger) colors.trustDangerInk else colors.inkPrimary) },
            supportingContent = value?.let { { Text(it, color = colors.inkSecondary) } },
            modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
        )
    }

    /** The message for invites refused by the account's reach limit; the generic error when the reach can't be read. */
    suspend fun loadReachLimitMessage(context: android.content.Context, session: app.matrix.AccountSession, api: app.api.model.AccountApi): String {
        val reach = try {
            app.api.model.AccountApi.retryPolicy.runWithAccessToken({ session.client.session().accessToken }) { token -> api.getReach(token) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return if (reach != null) reachMessage(context, reach) else context.getString(chat.bipe.app.R.string.bipe_error_generic)
    }

    /**
     * A person as a row (BoundSettingsAction kind 1): [leading] (their picture), their name
     * [label] over [value], and [trailing]; a tap runs [onClick] while [enabled].
     */
    @Composable
    fun PersonRow(
        label: String,
        value: String?,
        onClick: () -> Unit,
        enabled: Boolean = true,
        trailing: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {},
        leading: @Composable () -> Unit = {},
    ) {
        androidx.compose.foundation.layout.Row(
            Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            leading()
            Column(Modifier.weight(1f)) {
                Text(label, color = LocalAppColors.current.inkPrimary)
                if (value != null) Text(value, color = LocalAppColors.current.inkSecondary)
            }
            trailing()
        }
    }
}
