/*
 * Composables for a person's profile screen: the person's card with photo, name, handle, trust
 * marks and bio, their social handles and stored phone numbers, and the rows for messaging, shared
 * media, notifications and reporting. Each part reads the ProfileState or values its caller passes
 * in, and draws from that. Taps either flip a MutableState the caller owns (the gallery flag, a
 * report switch) or call a route or the view model. The only state kept here is the company seal
 * dialog's open flag inside showPersonCard. The report button's label is drawn through
 * ScreenItemsContent kind 0.
 */
package app.people

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.dalbera.marks.VerifiedState
import app.ui.LocalAppColors
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.avatar
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The profile screens' names for the palette's roles.
internal val BipeColors.accent: Color get() = accentFill
/**
 * secondaryText and inkTertiary both resolve to inkSecondary, so changing inkSecondary changes
 * both.
 */
internal val BipeColors.secondaryText: Color get() = inkSecondary
internal val BipeColors.inkTertiary: Color get() = inkSecondary
internal val BipeColors.onTrustDanger: Color get() = inkOnAccent

/** The not-found screen's retry. */
@Composable
internal fun RetryButtonLabel() = Text(stringResource(R.string.bipe_app_retry))

/** The person's card: photo, name, @handle, trust marks and bio. */
@Composable
internal fun showPersonCard(
    presenter: PersonProfileViewModel,
    state: ProfileState,
    expanded: Boolean,
    onOpenLinkEditor: () -> Unit,
    onEditLink: (SocialLink) -> Unit,
) {
    val person = state.person
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The public profile's photo URL, when present, takes precedence over the account's avatar
        // URL.
        avatar(person.displayName, state.publicPhotoUrl ?: person.avatarUrl, presenter.people.media, 64f, person.userId)
        Column {
            Text(person.displayName, style = MaterialTheme.typography.titleLarge)
            // A person without a handle gets no @ line.
            person.handle?.let { Text("@$it", style = MaterialTheme.typography.bodyMedium) }
        }
    }
    // A company's mark opens its seal (CompanyBadgeContent): the register's lines and the badge's details.
    val sealOpen = remember { mutableStateOf(false) }
    // Every mark is shown as a label, but only the three company kinds are clickable, and all of
    // them open the same dialog.
    state.marks.forEach { mark ->
        val company = mark.kind == TrustMarkKind.COMPANY || mark.kind == TrustMarkKind.COMPANY_REVOKED || mark.kind == TrustMarkKind.COMPANY_SUSPENDED
        Text(mark.text, if (company) Modifier.clickable { sealOpen.value = true } else Modifier, style = MaterialTheme.typography.labelMedium)
    }
    // The flag is remembered per composition, so the dialog stays open across recompositions until
    // it is dismissed or OK is pressed.
    if (sealOpen.value) {
        val colors = LocalAppColors.current
        // The colours are read here in composable scope and handed to CompanyBadgeContent. A seal
        // that is not a VerifiedState is passed as null in the fourth argument.
        AlertDialog(
            onDismissRequest = { sealOpen.value = false },
            confirmButton = { TextButton({ sealOpen.value = false }) { Text(stringResource(android.R.string.ok)) } },
            text = { CompanyBadgeContent(state.seal, LocalContext.current, colors, state.seal as? VerifiedState, 0).Content() },
            containerColor = colors.surfaceBase,
        )
    }
    // A null bio draws nothing.
    state.bio?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
}

/** The person's social handles; a tap opens the handle's page. */
@Composable
internal fun showStringList(items: List<SocialLink>) {
    // An empty list draws nothing at all, not even the tagged column.
    if (items.isEmpty()) return
    val uris = LocalUriHandler.current
    // UI tests can find the handle list by the "person-handles" tag.
    Column(Modifier.testTag("person-handles")) {
        items.forEach { link ->
            ListItem(
                headlineContent = { Text("@" + link.handle) },
                supportingContent = { Text(link.platform.name) },
                modifier = if (link.url.isEmpty()) Modifier else Modifier.clickable { uris.openUri(link.url) },
            )
        }
    }
}

/** The numbers that the device's contacts keep for the person. */
@Composable
internal fun showItemList(items: List<String>) {
    // With no numbers, neither the rows nor the footer are drawn.
    if (items.isEmpty()) return
    Column {
        // Every number gets the same supporting label, and the footer is drawn once, after the
        // last number.
        items.forEach { ListItem(headlineContent = { Text(it) }, supportingContent = { Text(stringResource(R.string.bipe_person_number)) }) }
        Text(stringResource(R.string.bipe_person_number_footer), style = MaterialTheme.typography.bodySmall)
    }
}

/** One card of the profile's sections. */
@Composable
internal fun showContentCard(content: @Composable ColumnScope.() -> Unit) {
    OutlinedCard(Modifier.fillMaxWidth()) { Column(Modifier.padding(4.dp), content = content) }
}

/** The person's contact actions: a message opens (or starts) the direct chat. */
@Composable
internal fun PersonContactActions(
    presenter: PersonProfileViewModel,
    routes: PersonProfileRoutes,
    scope: CoroutineScope,
    uiState: State<ProfileState>,
    context: Context,
    savedInDeviceBook: MutableState<Boolean>,
    title: String,
) {
    ListItem(
        headlineContent = { Text(stringResource(R.string.bipe_app_person_message)) },
        modifier = Modifier.clickable(enabled = !uiState.value.openingChat) {
            scope.launch {
                // On success, the room returned by openDirectMessage goes straight to
                // routes.openChat. Any exception shows the generic error message through the view
                // model.
                runCatching { presenter.people.openDirectMessage(presenter.userId) }
                    .onSuccess(routes.openChat)
                    .onFailure { presenter.showMessage(context.getString(R.string.bipe_error_generic)) }
            }
        },
    )
}

/** The direct chat's shared media; a tap opens the gallery. */
@Composable
internal fun SharedMediaEntry(mediaViewerOpen: MutableState<Boolean>) {
    // The tap only raises the caller's flag. The caller decides when to show and close the
    // gallery.
    ListItem(headlineContent = { Text(stringResource(R.string.bipe_gallery_media)) }, modifier = Modifier.clickable { mediaViewerOpen.value = true })
}

/** The direct chat's notification settings. */
@Composable
internal fun NotificationSettingsEntry(route: (String) -> Unit, roomId: String) {
    // The room id is passed through unchanged to the route.
    ListItem(headlineContent = { Text(stringResource(R.string.bipe_settings_notifications)) }, modifier = Modifier.clickable { route(roomId) })
}

/** The profile's last actions: reporting the direct chat, once there is one. */
@Composable
internal fun PersonFooterActions(expanded: Boolean, colors: BipeColors, roomId: String?, routes: PersonProfileRoutes, showMenu: MutableState<Boolean>) {
    // Without a direct chat room there is nothing to report, so no row is drawn.
    if (roomId == null) return
    ListItem(
        headlineContent = { Text(stringResource(R.string.bipe_app_report_chat), color = colors.trustDangerInk) },
        modifier = Modifier.clickable { routes.openReport(roomId) },
    )
}

/** A switch row of the report dialog. */
@Composable
internal fun ConfirmDialog(setting: String, selected: Boolean, onSelectedChange: (Boolean) -> Unit) {
    // The switch state is owned by the caller: the row shows selected and reports each toggle
    // through onSelectedChange.
    ListItem(headlineContent = { Text(setting) }, trailingContent = { Switch(selected, onSelectedChange) })
}

/** The report reason's placeholder. */
@Composable
internal fun ReportReasonPlaceholder() = Text(stringResource(R.string.bipe_app_report_reason_hint))

/** The report button's label, a spinner while the report is being sent: the first commit's ScreenItemsContent kind 0. */
@Composable
internal fun ReportSubmitLabel(colors: BipeColors, isSubmitting: MutableState<Boolean>) {
    // With changed flags 0, shouldExecute gets true ((0 and 0x11) != 16), so the body always runs.
    // If isSubmitting is true, it draws an 18dp spinner in inkOnAccent; otherwise it draws the
    // send label.
    ScreenItemsContent(isSubmitting, colors, 0)(null, currentComposer, 0)
}
