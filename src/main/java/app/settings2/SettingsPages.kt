/*
 * Draws the settings route's smaller pages: a bottom sheet that cancels a pending account
 * deletion, read-only account details, the list of signed-in accounts and the version row, plus
 * pages that only hand a localized address to the browser and go back at once. Each page reads a
 * model's or client's state flow through collectAsState, so it redraws whenever that flow emits,
 * and each leaves through the onBack or onClose callback its caller passes in. The app-lock
 * switch-off also lives here. With its sibling it shares the SettingsScreensKt JVM class through
 * @file:JvmMultifileClass, so all these top-level functions land on one facade.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt")

package app.settings2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.Constants
import app.dalbera.ui.SettingsValue as SettingsItem
import app.devices.DeviceRow
import app.matrix.AccountSession
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import app.util.appVersionName
import applock.PinResult
import calvodex.ButtonLabelLambda
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import app.core.TaggedHolder
import kotlinx.coroutines.launch

// The pages of the settings route that SettingsScreensKt.kt opens and doesn't hold itself.

/** The pending account deletion, and cancelling it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showCancelDeletionSheet(model: AccountSettingsModel, onClose: () -> Unit) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    // Read on every recomposition; while it is null the sheet shows only its texts and the close
    // button.
    val deletion = model.state.collectAsState().value.deletion
    // Both flags are remembered inside the sheet, so they start out false each time the sheet
    // enters composition again.
    val busy = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    // Swiping the sheet away or tapping outside it calls onClose, the same as the close button
    // below.
    ModalBottomSheet(onDismissRequest = onClose, containerColor = colors.surfaceBase) {
        Column(Modifier.padding(24.dp).testTag("cancel-deletion"), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.bipe_deletion_alert_title), color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.bipe_deletion_cancel_reason), color = colors.inkSecondary)
            // The error line stays up during a retry and is cleared only when the next attempt
            // succeeds.
            if (failed.value) Text(stringResource(R.string.bipe_deletion_cancel_error), color = colors.trustDangerInk)
            if (deletion != null) {
                PrimaryButton(
                    onClick = {
                        busy.value = true
                        scope.launch {
                            // processUpdate answers true on success; the answer is inverted into
                            // failed, so a false keeps the sheet open with the error line and the
                            // button enabled again.
                            failed.value = !model.processUpdate(deletion)
                            busy.value = false
                            // The sheet closes only after success, because a failure has to remain
                            // visible here.
                            if (!failed.value) onClose()
                        }
                    },
                    enabled = !busy.value,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.bipe_app_cancel)) }
            }
            // Always shown, even while the cancel request is still running.
            TertiaryButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
        }
    }
}

/** The account as the server knows it: its id, e-mail, phone and any pending deletion. */
@Composable
fun showAccountDetails(model: AccountSettingsModel, onBack: () -> Unit) {
    val state = model.state.collectAsState().value
    // Each optional row below becomes a lazy-list item only when its value is present, so an
    // account with no e-mail simply has one row fewer.
    showSettingsScaffold(stringResource(R.string.bipe_settings_row_status), "account-details", onBack) {
        // The user id is always the first row and takes no taps.
        item { showLabeledRow(model.session.userId, onClick = null) }
        state.account?.email?.let { email -> item { showLabeledRow(stringResource(R.string.bipe_settings_row_fallback_email), value = email, onClick = null) } }
        state.phoneNumber?.let { phone -> item { showLabeledRow(stringResource(R.string.bipe_settings_row_phone_number), value = phone, onClick = null) } }
        // The banner only signals that a deletion is pending; cancelling it happens in
        // showCancelDeletionSheet.
        if (state.deletion != null) item { showStatusBanner(stringResource(R.string.bipe_deletion_alert_title)) }
    }
}

/** A page that is a web page: it opens in the browser, and the route goes back. */
@Composable
fun showWebPage(row: SettingsItem, onBack: () -> Unit) {
    val context = LocalContext.current
    // Keyed on the row, so the effect runs once for each row shown, not on every recomposition.
    LaunchedEffect(row) {
        // A language of "pt" selects the Portuguese address and every other language the default
        // one; the chosen address must be non-null for this row.
        openUrl(context, (if (currentLanguage(context) == "pt") row.urlPt else row.urlDefault)!!)
        // Going back right after the browser opens means this page, which draws nothing, is never
        // left on the stack.
        onBack()
    }
}

/**
 * Each of these three pages is showWebPage bound to one fixed row.
 */
@Composable
fun showTermsScreen(onBack: () -> Unit) = showWebPage(SettingsItem.HELP_TERMS, onBack)

@Composable
fun showPrivacyPolicyScreen(onBack: () -> Unit) = showWebPage(SettingsItem.HELP_PRIVACY, onBack)

@Composable
fun showHelpCenter(onBack: () -> Unit) = showWebPage(SettingsItem.HELP_CENTER, onBack)

@Composable
fun showAboutScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    showSettingsScaffold(stringResource(R.string.bipe_app_name), "about", onBack) {
        // The version name is formatted into the string resource, and the row takes no taps.
        item { showLabeledRow(stringResource(R.string.bipe_help_version, appVersionName(context)), onClick = null) }
    }
}

/** The accounts signed in on this device, the current one first. */
@Composable
fun showSessionsScreen(session: AccountSession, onBack: () -> Unit) {
    val context = LocalContext.current
    // The application context has to be a BipeApplication for this cast; the accounts flow comes
    // from its client.
    val accounts = (context.applicationContext as BipeApplication).matrixClient.accounts.collectAsState().value
    showSettingsScaffold(stringResource(R.string.bipe_settings_row_this_device), "sessions", onBack) {
        // sortedBy on a Boolean puts false before true, so the current account (false) comes first
        // and the others keep their order; for users A, B and C with B current, the order is B, A,
        // C. Lazy-list keys must be unique, so every user id must appear only once.
        items(accounts.sortedBy { it.userId != session.userId }, key = { it.userId }) { account ->
            showLabeledRow(account.userId, selected = account.userId == session.userId, onClick = null)
        }
    }
}

/**
 * Turns the app lock off, then leaves the page.
 */
fun disableAppLock(context: Context, onBack: () -> Unit) {
    val lock = AppSettingsStore.getInstance(context)
    // The persisted setting changes first, then the in-memory pinEnabled state, so screens
    // watching that state update without waiting on a reload; onBack runs only after both.
    lock.settings.setLockEnabled(false)
    lock.pinEnabled.value = false
    onBack()
}
