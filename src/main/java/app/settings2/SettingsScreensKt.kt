/*
 * Builds the Compose screens of the account settings area, along with the plain helpers they call.
 * showSettingsRoute keeps a back stack of SettingsPage entries and draws the page on top, or the
 * root list when the stack is empty. Group pages come from showSettingsContent, which picks the
 * visible rows of each section and passes them to the LazyColumn in showSettingsScaffold. Several
 * flows keep their progress in remembered MutableState values and move through it one step at a
 * time: the privacy export (startExportWithAuth, then exportPrivacyData, with showExportState
 * drawing a dialog per status), the PIN change (showPinChangeScreen driving showPinKeypad and
 * showPinResult) and PIN verification (handleVerifyResult feeding VerifyState). Choice pages read
 * the "bipe_settings" shared preferences, and the shared rows, headers, banners and keypad keys
 * take their colours from LocalAppColors.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt")

package app.settings2

import calvodex.DeletionBannerLambda
import app.selectors.SelectorFunction
import app.matrix.AccountSession
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.backup.BackupModel
import app.backup.showBackupScreen
import chat.bipe.app.R
import app.contacts.showContactMethods
import app.dalbera.ui.FeedbackType
import app.dalbera.ui.Constants
import app.dalbera.ui.SettingsGroup
import app.dalbera.ui.SettingsValue as SettingsItem
import app.dalbera.ui.BipeSettingsSection
import app.devices.DevicesController
import app.api.performHaptic
import app.ui.icons.AppIcon
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import app.settings2.PinSetup
import app.settings2.AppSettingsStore as AppLock
import app.media.MediaQuality
import app.navigation.ProfileActions
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.api.model.BipeException as ServerFailureLike
import pairing.PairingRequest
import pairing.showPairingScreen
import app.linkdevice.DeviceType
import app.profiles.ProfileController
import app.profiles.showProfile
import app.profiles.showProfileEdit
import app.profiles.showProfileHandle
import app.api.model.RecoveryMethod
import app.recovery.showRecoveryScreen
import app.recovery.SignOutSheetContent
import app.appearance.ThemeMode as Appearance
import app.appearance.AppIconManager as AppearanceSettings
import app.rooms.RoomsRepository
import app.security.showSecurityScreen
import app.ui.LocalAppColors
import app.notifications.NotificationSettingsScreen
import app.timeline.showChatTimeline
import app.util.appVersionName
import app.verification.LocalVerificationStatus
import app.verification.VerificationStatus
import app.verification.showVerificationScreen

/**
 * Shows the changelog list in the device's language and loads it again whenever reloadKey changes.
 */
@Composable
fun showVersionHistory(onBack: () -> Unit) {
    // currentLanguage reduces the locale to "en" or "pt", so the changelog is only ever asked for
    // in one of those two.
    val language = currentLanguage(LocalContext.current)
    val colors = LocalAppColors.current
    // The list starts as null before the first load, which lets the list items tell "not loaded
    // yet" apart from a loaded empty list.
    val versions = remember { mutableStateOf<List<ChangelogUpdate>?>(null) }
    val loading = remember { mutableStateOf(false) }
    // versionHistoryItems receives reloadKey, and bumping it restarts the LaunchedEffect below,
    // which runs the load again. The first run happens with key 0 when the screen enters
    // composition.
    val reloadKey = remember { mutableIntStateOf(0) }
    LaunchedEffect(reloadKey.intValue) {
        loadVersionHistory(loading, language, versions)
    }
    showSettingsScaffold(stringResource(R.string.bipe_help_versions), "version-history", onBack) {
        versionHistoryItems(language, versions, loading, colors, reloadKey)
    }
}

/**
 * Maps a failure to a user-facing string. A NetworkException gets the network text, and a
 * ServerFailure whose code is RATE_LIMITED gets the rate-limit text. Every other ServerFailure and
 * every other subtype falls back to the generic error.
 */
fun errorMessage(context: Context, error: ServerFailureLike): String {
    return when (error) {
        is NetworkException -> context.getString(R.string.bipe_error_network)
        is ServerFailure -> if (error.code == AgendaErrorCode.RATE_LIMITED) {
            context.getString(R.string.bipe_error_rate_limited)
        } else {
            context.getString(R.string.bipe_error_generic)
        }
        else -> context.getString(R.string.bipe_error_generic)
    }
}

/**
 * Turns a verification outcome into VerifyState. Failed, Cancelled and Unavailable set their state
 * and return without any network call. Only Verified plays the success haptic and then asks the
 * account whether a PIN is set.
 */
suspend fun handleVerifyResult(
    view: View,
    pinSetup: PinVerifier,
    state: MutableState<VerifyState>,
    outcome: VerifyOutcome,
) {
    when (outcome) {
        is VerifyOutcome.Failed -> {
            // The second argument is false for every failure that comes through here.
            state.value = VerifyState.Failed(outcome.reason, false)
            return
        }
        VerifyOutcome.Cancelled -> {
            state.value = VerifyState.Cancelled
            return
        }
        VerifyOutcome.Unavailable -> {
            state.value = VerifyState.Unavailable
            return
        }
        VerifyOutcome.Verified -> performHaptic(view, FeedbackType.Success)
    }
    // withFallback gets both the live fetch and the stored-status fetch. Any exception that
    // escapes the call is caught by runCatching and turns status into null.
    val status = runCatching {
        AccountApi.withFallback(pinSetup::fetchStatus, pinSetup::fetchStoredStatus)
    }.getOrNull()
    // A missing status counts as no PIN, because null and pinSet false both give Checked(false).
    // The caller therefore sees the same state for a failed lookup as for an account without a
    // PIN.
    state.value = VerifyState.Checked(status?.pinSet == true)
}

/**
 * Only the first configured locale is checked. An English first locale gives "en", and any other
 * language gives "pt". For example, a device with fr-FR first and en-US second yields "pt".
 */
fun currentLanguage(context: Context): String {
    return if (context.resources.configuration.locales.get(0).language == "en") {
        "en"
    } else {
        "pt"
    }
}

/**
 * Runs the export itself. Status goes to PREPARING, the export is fetched, written to a file on
 * the IO dispatcher, and offered through a share chooser. Any exception along the way sets an
 * error string and the FAILED status, which showExportState then shows.
 */
suspend fun exportPrivacyData(
    context: Context,
    model: AccountSettingsModel,
    state: ScreenStateHolder,
) {
    state.status.value = ExportStatus.PREPARING
    try {
        val export = model.fetchPrivacyExport()
        val file: File = withContext(Dispatchers.IO) { writeExportFile(context, export) }
        // Status goes back to IDLE before the chooser opens. This closes the progress dialog, and
        // startExportWithAuth accepts a new request even while the chooser is still up.
        state.status.value = ExportStatus.IDLE
        // The authority is the package name plus ".export". getUriForFile throws
        // IllegalArgumentException when no provider with that authority covers the file, and the
        // catch below turns that into the export error.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".export", file)
        // The read grant lets the app that receives the share open the content URI without any
        // storage permission of its own.
        val intent = Intent(Intent.ACTION_SEND).setType("application/json")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The NEW_TASK flag lets the chooser start even when context is not an Activity.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (error: Exception) {
        // Only a rate-limited server failure gets its own message. Network errors, file-write
        // errors and share errors all show the generic export error.
        state.error.value = if (error is ServerFailure && error.code == AgendaErrorCode.RATE_LIMITED) {
            R.string.bipe_error_rate_limited
        } else {
            R.string.bipe_privacy_export_error
        }
        // The error resource is set before FAILED, so the failure dialog already has its text when
        // it appears.
        state.status.value = ExportStatus.FAILED
    }
}

/**
 * Each call builds a new PinVerifier for this session and API; the callers in this file don't keep
 * or share it.
 */
fun AccountSession.createPinController(api: AccountApi): PinVerifier = PinVerifier(this, api)

/**
 * Gate in front of exportPrivacyData. It does nothing unless status is IDLE, so a second tap
 * during a prompt, dialog or export is ignored. Without usable biometrics it moves to ENTER_PIN
 * when the app lock reports isLocked, and otherwise fails at once. With biometrics it shows a
 * prompt first.
 */
suspend fun startExportWithAuth(
    context: Context,
    model: AccountSettingsModel,
    state: ScreenStateHolder,
) {
    if (state.status.value != ExportStatus.IDLE) {
        return
    }
    // canUseBiometrics decides the path. When it says no, the app-lock PIN dialog in
    // showExportState is the only other way to confirm identity.
    if (!canUseBiometrics(context)) {
        if (AppLock.getInstance(context).settings.isLocked()) {
            state.status.value = ExportStatus.ENTER_PIN
            return
        }
        state.error.value = R.string.bipe_privacy_export_error
        state.status.value = ExportStatus.FAILED
        return
    }
    // Status is set before the prompt so the IDLE guard above blocks re-entry while the prompt is
    // open. showExportState draws nothing for CONFIRM_IDENTITY.
    state.status.value = ExportStatus.CONFIRM_IDENTITY
    val prompt = context.getString(R.string.bipe_privacy_export_biometric)
    // A refused or cancelled prompt returns to IDLE without an error, so the user can simply try
    // again.
    if (!authenticateWithBiometrics(context, prompt)) {
        state.status.value = ExportStatus.IDLE
        return
    }
    exportPrivacyData(context, model, state)
}

/**
 * Returns the text of a primitive at key. A missing key, a nested object or an array gives null,
 * and so does a JSON null, through contentOrNull. Numbers and booleans come back as their text, so
 * 3 becomes "3".
 */
fun getJsonString(key: String, json: JsonObject): String? = (json[key] as? JsonPrimitive)?.contentOrNull

/**
 * One-of-many picker stored in the "bipe_settings" preferences under key. Each option pair is the
 * stored value first and the label second. The first selection is the stored string, or default
 * when nothing is stored.
 */
@Composable
fun showSettingsChoice(
    title: String,
    options: List<Pair<String, String>>,
    key: String,
    default: String,
    onSelect: (String) -> Unit = {},
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val preferences = remember { context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE) }
    // Read once per screen: a value written to the preferences elsewhere while this page is open
    // is not picked up here.
    val selected = remember { mutableStateOf(preferences.getString(key, null) ?: default) }
    showSettingsScaffold(title, "settings-group", onBack) {
        // choiceItems gets the preferences, the key, onSelect and the selection state; this
        // function only sets them up.
        choiceItems(options, preferences, key, onSelect, view, selected)
    }
}

/**
 * Draws the dialog for the current export status. ENTER_PIN, PREPARING and FAILED each have one.
 * Every other status, such as IDLE or CONFIRM_IDENTITY, draws nothing.
 */
@Composable
fun showExportState(model: AccountSettingsModel, state: ScreenStateHolder) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    when (state.status.value) {
        // Dismissing the PIN dialog drops back to IDLE, so the export never starts. The dialog
        // opts out of the platform width so the keypad can use the full screen.
        ExportStatus.ENTER_PIN -> Dialog(
            onDismissRequest = { state.status.value = ExportStatus.IDLE },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            exportPinContent(scope, context, model, state)
        }
        // The progress dialog ignores dismiss requests, so back presses and outside taps cannot
        // hide it while status stays PREPARING.
        ExportStatus.PREPARING -> Dialog(onDismissRequest = {}) {
            exportProgressContent(colors)
        }
        // Dismissing the failure goes back to IDLE, which is the only status in which
        // startExportWithAuth begins a new export.
        ExportStatus.FAILED -> AlertDialog(
            onDismissRequest = { state.status.value = ExportStatus.IDLE },
            confirmButton = { exportFailedConfirm(state) },
            title = { exportFailedTitle() },
            text = { exportFailedText(state) },
        )
        else -> {}
    }
}

/**
 * A 72dp round digit key. clickable drops taps while disabled, so the key tick and onClick run
 * only when enabled, with the haptic first.
 */
@Composable
fun showKeypadKey(label: String, enabled: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val view = LocalView.current
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(colors.surfaceRaised)
            .clickable(enabled = enabled) {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                onClick()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = colors.inkPrimary, style = MaterialTheme.typography.headlineMedium)
    }
}

/**
 * Same size, shape, haptic and enabled handling as showKeypadKey, but with no raised background
 * and a 28dp icon tinted accentInk. description is the icon's spoken label.
 */
@Composable
fun showKeypadIconKey(icon: AppIcon, description: String, enabled: Boolean, onClick: () -> Unit) {
    val view = LocalView.current
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .clickable(enabled = enabled) {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                onClick()
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(icon.drawableRes),
            contentDescription = description,
            modifier = Modifier.size(28.dp),
            tint = LocalAppColors.current.accentInk,
        )
    }
}

/**
 * Full-screen result page. It carries the same "pin-change" test tag as the keypad and loading
 * views, so one tag finds the PIN flow whatever step is showing.
 */
@Composable
fun showPinResult(icon: AppIcon, title: String, actions: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    Surface(
        modifier = Modifier.fillMaxSize().testTag("pin-change"),
        color = colors.surfaceBase,
    ) {
        pinResultContent(icon, colors, title, actions)
    }
}

/**
 * Who-can-message page. chosen starts from the model's stored value, or EVERYONE when there is
 * none. peopleScreenContent gets the selection together with the saving and error flags.
 */
@Composable
fun showMessagingSettings(model: AccountSettingsModel, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // remember(model) rebuilds the people repository and its ProfileRepository only when the model
    // changes. Their work runs on this screen's scope.
    val people = remember(model) { app.people.UserRepository(model.context, model.session, model.api, app.appearance.ProfileRepository(model.session.client), scope) }
    val chosen = remember { mutableStateOf(model.state.value.whoCanMessage ?: app.settings.PeopleTab.EVERYONE) }
    val saving = remember { mutableStateOf(false) }
    val showError = remember { mutableStateOf(false) }
    // The settings' own state follows the choice that the account server stored (one made here: the default that shows
    // until the server's is read is not written over it).
    LaunchedEffect(chosen) { snapshotFlow { chosen.value }.drop(1).collect { model.state.value = model.state.value.copy(whoCanMessage = it) } }
    // The server's choice, once read (refreshStatus), is the one marked.
    val held = model.state.collectAsState().value.whoCanMessage
    // A null server value leaves chosen alone, so the default stays until the server answers. A
    // non-null one overwrites chosen. The collector above then copies that same value back into
    // the state, which leaves held unchanged, so the two effects do not loop.
    LaunchedEffect(held) { if (held != null) chosen.value = held }
    app.people.ScreenScaffold(stringResource(R.string.bipe_messaging_title), "settings-group", onBack,
        content = app.people.peopleScreenContent(LocalAppColors.current, scope, people, chosen, saving, showError))
}

/**
 * Draws nothing while notice is null. The early return comes after collectAsState has subscribed,
 * so a later notice recomposes this function and opens the dialog. Dismissing calls model.dismiss.
 */
@Composable
fun showDismissableDialog(model: NoticeModel) {
    val context = LocalContext.current
    val notice = model.notice.collectAsState().value ?: return
    AlertDialog(
        onDismissRequest = model::dismiss,
        confirmButton = { noticeConfirmButton(model) },
        title = { noticeTitle() },
        text = { noticeText(notice, context) },
    )
}

/**
 * Full PIN change flow. step holds the coarse page: checking, confirm identity or enter PIN. Once
 * on ENTER_PIN, the save's PinStatus picks keypad, saving, done or failed. PinChangeViewModel
 * shares entry, firstPin, currentPin, status and errorRes with this screen, so its writes change
 * what is drawn here.
 */
@Composable
fun showPinChangeScreen(model: AccountSettingsModel, onClose: () -> Unit) {
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val appLock = remember { AppLock.getInstance(context) }
    val entry = remember { PinSetup() }
    // Starts on the identity check. The LaunchedEffect below may move it straight to ENTER_PIN.
    val step = remember { mutableStateOf(PinChangeStep.CONFIRM_IDENTITY) }
    val errorRes = remember { mutableStateOf<Int?>(null) }
    val firstPin = remember { mutableStateOf("") }
    val currentPin = remember { mutableStateOf<String?>(null) }
    // The new PIN's save (the first commit's PinChangeViewModel over OrderFlowCoroutine's setPin).
    val status = remember { mutableStateOf(PinStatus.ENTERING) }
    val save = remember { PinChangeViewModel(context, view, appLock, entry, model, scope, firstPin, status, currentPin, errorRes) }
    // Back is ignored while a save runs. In every other state it closes the whole flow rather than
    // stepping back a page.
    BackHandler(onBack = { if (status.value != PinStatus.SAVING) onClose() })
    LaunchedEffect(Unit) {
        // checkPinChange gets onClose and step, and runs before the reset lookup below.
        checkPinChange(context, onClose, step)
        // A finished PIN reset (the one this phone keeps, DeviceAuth.resolveAccountStatus) leaves the
        // account without a PIN: the new one is set without the old.
        val reset = runCatching { DeviceAuth.instance.resolveAccountStatus(context, model.session.userId, model.api) }.getOrNull()
        // When the server lookup fails, runCatching yields null, which does not equal false. A
        // failed lookup alone therefore never skips the identity check.
        val noPin = reset == ReactionSender || runCatching { model.session.createPinController(model.api).fetchStatus().pinSet }.getOrNull() == false
        // The step only moves if it is still CONFIRM_IDENTITY, so a step already changed by
        // checkPinChange or by the user is left as it is.
        if (step.value == PinChangeStep.CONFIRM_IDENTITY && noPin) step.value = PinChangeStep.ENTER_PIN
    }
    val colors = LocalAppColors.current
    // Once the new PIN is typed, the save's status decides the page.
    val shown = if (step.value != PinChangeStep.ENTER_PIN) step.value else when (status.value) {
        // For example, step ENTER_PIN with status SAVING shows SAVING. That branch shares the
        // keypad with ENTER_PIN, with busy set.
        PinStatus.ENTERING -> PinChangeStep.ENTER_PIN
        PinStatus.SAVING -> PinChangeStep.SAVING
        PinStatus.DONE -> PinChangeStep.DONE
        PinStatus.FAILED -> PinChangeStep.FAILED
    }
    when (shown) {
        PinChangeStep.CHECKING -> Surface(
            modifier = Modifier.fillMaxSize().testTag("pin-change"),
            color = colors.surfaceBase,
        ) {
            pinChangeLoading()
        }
        // The fourth argument stores a verified old PIN in currentPin for the save, and the fifth
        // moves the flow to ENTER_PIN.
        PinChangeStep.CONFIRM_IDENTITY -> showIdentityCheck(
            stringResource(R.string.bipe_pin_change_title),
            stringResource(R.string.bipe_pin_reason_change, "8"),
            model.session.createPinController(model.api),
            { pin -> storeVerifiedPin(model, currentPin, pin) },
            { step.value = PinChangeStep.ENTER_PIN },
            onClose,
        )
        PinChangeStep.ENTER_PIN, PinChangeStep.SAVING -> {
            // The title follows the entry's own step: CREATE asks for a new PIN, and any other
            // mode asks to confirm it.
            val title = context.getString(
                if (entry.step.value == PinMode.CREATE) {
                    R.string.bipe_pin_create_title
                } else {
                    R.string.bipe_pin_confirm_title
                }
            )
            showPinKeypad(
                title = title,
                pin = "•".repeat(entry.getPin().length),
                modifier = Modifier.testTag("pin-change"),
                subtitle = entry.getStepMessage(context),
                error = entry.error.value,
                busy = status.value == PinStatus.SAVING,
                onDigit = { digit -> handlePinChangeDigit(digit, context, view, entry, status, save) },
                onDelete = { entry.setPin(entry.getPin().dropLast(1)) },
            )
        }
        // errorRes falls back to the generic error when the save left it null.
        PinChangeStep.FAILED -> showPinResult(
            AppIcon.WARNING_CIRCLE,
            stringResource(errorRes.value ?: R.string.bipe_error_generic),
        ) {
            // pinChangeRetryActions gets onClose, firstPin and the save, to close the flow or
            // start the new PIN again.
            pinChangeRetryActions(onClose, firstPin, save)
        }
        PinChangeStep.DONE -> {
            showPinResult(AppIcon.CHECK, stringResource(R.string.bipe_pin_changed)) {
                pinChangedActions()
            }
            // Starts once when the DONE branch enters composition, and finishPinChange gets
            // onClose to leave the flow.
            LaunchedEffect(Unit) {
                finishPinChange(onClose)
            }
        }
    }
}

/**
 * Identity confirmation dialog. The effect starts verification once when the dialog appears, and
 * state then drives verificationContent. pinSetup may be null and is passed on unchanged.
 */
@Composable
fun showVerificationDialog(pinSetup: PinVerifier?, onClose: () -> Unit) {
    val context = LocalContext.current
    val view = LocalView.current
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val entry = remember { PinSetup() }
    val state = remember { mutableStateOf<VerifyState>(VerifyState.Idle) }
    val busy = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        startVerification(context, pinSetup, view, state)
    }
    // current is read once per composition, so the dismiss handler and the content act on the same
    // state.
    val current = state.value
    Dialog(
        onDismissRequest = { dismissVerification(current, onClose) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        verificationContent(current, onClose, pinSetup, entry, context, view, scope, colors, busy, state)
    }
}

/**
 * Shared full-screen keypad. onBiometric and onForgot are optional extras. The caller's modifier,
 * often carrying a test tag, comes before fillMaxSize.
 */
@Composable
fun showPinKeypad(
    title: String,
    pin: String,
    modifier: Modifier = Modifier,
    subtitle: String?,
    error: String?,
    busy: Boolean,
    onBiometric: (() -> Unit)? = null,
    onForgot: (() -> Unit)? = null,
    onDigit: (String) -> Unit,
    onDelete: () -> Unit,
) {
    val colors = LocalAppColors.current
    Surface(
        modifier = modifier.fillMaxSize(),
        color = colors.surfaceBase,
    ) {
        pinKeypadContent(colors, title, subtitle, pin, onForgot, busy, error, onDigit, onBiometric, onDelete)
    }
}

/**
 * Problem-report form with attachments. Once status reaches SENT, a confirmation page with a
 * support link replaces the form.
 */
@Composable
fun showProblemReport(model: AccountSettingsModel, onBack: () -> Unit, onOpenSupport: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    val message = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val attachments = remember { mutableStateListOf<Uri>() }
    val status = remember { mutableStateOf(ReportStatus.EDITING) }
    val errorRes = remember { mutableStateOf<Int?>(null) }
    // GetContent hands back null when the user cancels the picker. addReportAttachment receives
    // the result either way.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { result ->
        addReportAttachment(attachments, scope, context, result)
    }
    // The early return drops the form, but the launcher and states above stay remembered because
    // they are created before the return.
    if (status.value == ReportStatus.SENT) {
        Surface(
            modifier = Modifier.fillMaxSize().testTag("problem-report"),
            color = colors.surfaceBase,
        ) {
            reportSentContent(colors, onOpenSupport, onBack)
        }
        return
    }
    showSettingsScaffold(stringResource(R.string.bipe_help_report_problem), "problem-report", onBack) {
        problemReportItems(colors, message, attachments, picker, sending, scope, context, model, status, errorRes)
    }
}

/**
 * Footer under a section. The "pin" section formats its own text, and the other sections use their
 * optional footer resource. In HELP's "about" section, a version line is added that copies through
 * onCopy.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showGroupFooter(section: BipeSettingsSection, group: SettingsGroup, onCopy: () -> Unit) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val footer = if (section.key == "pin") {
            stringResource(R.string.bipe_account_pin_footer, "8")
        } else {
            section.footer?.let { stringResource(it) }
        }
        if (footer != null) {
            Text(footer, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
        if (group == SettingsGroup.HELP && section.key == "about") {
            val copyLabel = stringResource(R.string.bipe_a11y_copy_device_id)
            val versionText = stringResource(R.string.bipe_help_version, appVersionName(LocalContext.current))
            Text(
                versionText,
                modifier = Modifier
                    .combinedClickable(onLongClickLabel = copyLabel, onLongClick = onCopy, onClick = {})
                    .semantics {
                        customActions = listOf(
                            CustomAccessibilityAction(copyLabel) {
                                onCopy()
                                // Returning true reports the accessibility action as handled.
                                true
                            }
                        )
                    },
                color = colors.inkSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * A null title gives a 16dp spacer instead of text, so sections without a title are still set
 * apart.
 */
@Composable
fun showSectionHeader(title: String?) {
    if (title == null) {
        Spacer(Modifier.size(16.dp))
        return
    }
    Text(
        title,
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 6.dp),
        color = LocalAppColors.current.inkSecondary,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Draws one settings group. Each group has a fixed list of sections, and each row is filtered by
 * platform and by live conditions; a section left with no rows is dropped. On DEVICES, a selected
 * device shows its detail page instead of the list. The export, sign-out and cancel-deletion
 * dialogs are drawn after the list when their flags are set.
 */
@Composable
fun showSettingsContent(
    model: AccountSettingsModel,
    group: SettingsGroup,
    onBack: () -> Unit,
    onOpen: (SettingsPage) -> Unit,
    onSignedOut: () -> Unit,
    onOpenChat: ((String) -> Unit)?,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val state = model.state.collectAsState()
    val preferences = remember { context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE) }
    // The three privacy toggles default to true when nothing is stored.
    val hideRequestPhotos = remember { mutableStateOf(preferences.getBoolean("hide_request_photos", true)) }
    val sharePresence = remember { mutableStateOf(preferences.getBoolean("share_presence", true)) }
    val readReceipts = remember { mutableStateOf(preferences.getBoolean("read_receipts", true)) }
    val showSignOut = remember { mutableStateOf(false) }
    val showDeletionSheet = remember { mutableStateOf(false) }
    val cancelDeletionBusy = remember { mutableStateOf(false) }
    val phoneMoveBusy = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val appLock = remember { AppLock.getInstance(context) }
    val pinEnabled = appLock.pinEnabled.collectAsState()
    // Keyed on pinEnabled, so the toggle rereads its stored value whenever the PIN lock is turned
    // on or off. It defaults to false.
    val biometricEnabled = remember(pinEnabled.value) { mutableStateOf(preferences.getBoolean(SettingsItem.ACCOUNT_BIOMETRIC_UNLOCK.key, false)) }
    @Suppress("DEPRECATION")
    val biometricAvailable = remember {
        val sdk = Build.VERSION.SDK_INT
        val manager = if (sdk >= 29) context.getSystemService(BiometricManager::class.java) else null
        manager != null &&
            (if (sdk >= 30) {
                manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            } else {
                manager.canAuthenticate()
            }) == BiometricManager.BIOMETRIC_SUCCESS
    }
    val exportState = remember { ScreenStateHolder() }
    val deletionPending = state.value.deletion != null
    val verificationStatus = LocalVerificationStatus.current
    // Null when no verification status is provided. That case is treated as no attention needed,
    // so the verify row stays hidden.
    val verificationNeeded: Boolean? = if (verificationStatus == null) {
        null
    } else {
        val verificationState = verificationStatus.verificationState.collectAsState()
        val recoveryState = verificationStatus.recoveryState.collectAsState()
        val backupEnabled = verificationStatus.backupEnabled.collectAsState()
        val recoveryKeyStored = verificationStatus.recoveryKeyStored.collectAsState()
        VerificationStatus.needsAttention(
            verificationState.value,
            recoveryState.value,
            backupEnabled.value,
            recoveryKeyStored.value,
        )
    }
    val needsVerification = verificationNeeded ?: false
    // The section list is rebuilt only when PIN lock, group, pending deletion or verification need
    // changes.
    val sections = remember(pinEnabled.value, group, deletionPending, needsVerification) {
        val all: List<BipeSettingsSection> = when (group) {
            SettingsGroup.PRIVACY -> listOf(
                BipeSettingsSection(
                    "talk",
                    R.string.bipe_privacy_who_can_talk,
                    null,
                    listOf(SettingsItem.PRIVACY_MESSAGING, SettingsItem.PRIVACY_CALLS, SettingsItem.PRIVACY_GROUP_INVITES),
                ),
                BipeSettingsSection(
                    "find",
                    R.string.bipe_privacy_who_can_find,
                    null,
                    listOf(
                        SettingsItem.PRIVACY_FIND_BY_PHONE,
                        SettingsItem.PRIVACY_FIND_BY_USERNAME,
                        SettingsItem.PRIVACY_CONTACT_SYNC,
                    ),
                ),
                BipeSettingsSection(
                    "see",
                    R.string.bipe_privacy_what_others_see,
                    null,
                    listOf(SettingsItem.PRIVACY_PRESENCE, SettingsItem.PRIVACY_READ_RECEIPTS),
                ),
                BipeSettingsSection(
                    "data",
                    R.string.bipe_privacy_your_data,
                    null,
                    listOf(
                        SettingsItem.PRIVACY_REQUEST_PHOTOS,
                        SettingsItem.PRIVACY_BLOCKED,
                        SettingsItem.PRIVACY_EXPORT,
                    ),
                ),
            )
            SettingsGroup.ACCOUNT -> listOf(
                BipeSettingsSection("status", null, null, listOf(SettingsItem.ACCOUNT_STATUS)),
                BipeSettingsSection(
                    "waysBack",
                    R.string.bipe_fallback_title,
                    null,
                    listOf(
                        SettingsItem.ACCOUNT_FALLBACK_EMAIL,
                        SettingsItem.ACCOUNT_FALLBACK_PHONE,
                        SettingsItem.ACCOUNT_LINKED_ACCOUNTS,
                        SettingsItem.ACCOUNT_RECOVERY_KEY,
                        SettingsItem.ACCOUNT_GUARDIANS,
                        SettingsItem.ACCOUNT_THEFT_PROTECTION,
                    ),
                ),
                BipeSettingsSection(
                    "pin",
                    R.string.bipe_account_pin_lock_section,
                    R.string.bipe_account_pin_footer,
                    listOf(SettingsItem.ACCOUNT_PIN, SettingsItem.ACCOUNT_PIN_CHANGE, SettingsItem.ACCOUNT_BIOMETRIC_UNLOCK),
                ),
                BipeSettingsSection("region", null, null, listOf(SettingsItem.ACCOUNT_REGION)),
                BipeSettingsSection("leave", null, null, listOf(SettingsItem.ACCOUNT_SIGN_OUT, SettingsItem.ACCOUNT_DELETE)),
            )
            SettingsGroup.DEVICES -> listOf(
                BipeSettingsSection(
                    "devices",
                    R.string.bipe_devices_section_devices,
                    null,
                    listOf(SettingsItem.DEVICES_THIS_DEVICE, SettingsItem.DEVICES_OTHER_DEVICES, SettingsItem.DEVICES_VERIFY),
                ),
                BipeSettingsSection(
                    "assistants",
                    R.string.bipe_devices_section_assistants,
                    null,
                    listOf(SettingsItem.DEVICES_ASSISTANTS, SettingsItem.DEVICES_ASSISTANT_PERMISSIONS),
                ),
            )
            SettingsGroup.CHATS -> listOf(
                BipeSettingsSection(
                    "look",
                    R.string.bipe_chats_appearance,
                    null,
                    listOf(
                        SettingsItem.CHATS_APPEARANCE,
                        SettingsItem.CHATS_TEXT_SIZE,
                        SettingsItem.CHATS_WALLPAPER,
                        SettingsItem.CHATS_BUBBLE_STYLE,
                    ),
                ),
                BipeSettingsSection(
                    "media",
                    R.string.bipe_chats_photos_videos,
                    null,
                    listOf(SettingsItem.CHATS_SHOW_MEDIA, SettingsItem.CHATS_MEDIA_QUALITY, SettingsItem.CHATS_AUTO_DOWNLOAD),
                ),
                BipeSettingsSection(
                    "more",
                    null,
                    null,
                    listOf(
                        SettingsItem.CHATS_LINK_PREVIEWS,
                        SettingsItem.CHATS_STICKER_SUGGESTIONS,
                        SettingsItem.CHATS_LIVE_LOCATION,
                        SettingsItem.CHATS_ARCHIVE,
                    ),
                ),
            )
            SettingsGroup.HELP -> listOf(
                BipeSettingsSection(
                    "help",
                    null,
                    null,
                    listOf(SettingsItem.HELP_CENTER, SettingsItem.HELP_CONTACT_SUPPORT, SettingsItem.HELP_REPORT_PROBLEM),
                ),
                BipeSettingsSection(
                    "about",
                    null,
                    R.string.bipe_about_steward,
                    listOf(
                        SettingsItem.HELP_TERMS,
                        SettingsItem.HELP_PRIVACY,
                        SettingsItem.HELP_LICENSES,
                        SettingsItem.HELP_VERSIONS,
                    ),
                ),
            )
            else -> emptyList()
        }
        // Each section becomes a pair of the section and its visible rows. For example, in ACCOUNT
        // with the PIN off, "pin" keeps its two PIN rows and drops biometric unlock.
        all.mapNotNull { section ->
            val visible = section.rows.filter { item ->
                val platform = item.platform
                // A row with no platform shows everywhere. "android" shows, "ios" hides, and any
                // other value hides.
                val supported = if (platform == null) {
                    true
                } else if (platform != "ios" && platform != "android") {
                    // Flag-gated items are never shown.
                    if (platform.startsWith("flag:")) {
                        platform.removePrefix("flag:")
                    }
                    false
                } else {
                    platform == "android"
                }
                // Rows also follow live conditions. Biometric unlock needs the PIN on and working
                // biometrics, delete is hidden while a deletion is pending, and verify shows only
                // when verification needs attention.
                supported && when (item) {
                    SettingsItem.ACCOUNT_BIOMETRIC_UNLOCK -> pinEnabled.value && biometricAvailable
                    SettingsItem.ACCOUNT_DELETE -> !deletionPending
                    SettingsItem.DEVICES_VERIFY -> needsVerification
                    else -> true
                }
            }
            if (visible.isEmpty()) null else section to visible
        }
    }
    // These strings are resolved here because stringResource is composable, and settingsGroupItems
    // runs in the non-composable LazyListScope builder.
    val biometricWord = context.getString(R.string.bipe_account_biometric_word_android)
    val appLockOffReason = stringResource(R.string.bipe_account_app_lock_off_reason)
    val biometricLabel = stringResource(R.string.bipe_app_lock_biometric, biometricWord)
    val cancelLabel = stringResource(R.string.bipe_app_cancel)
    val deletionCancelReason = stringResource(R.string.bipe_deletion_cancel_reason)
    val deletionCancelled = stringResource(R.string.bipe_deletion_cancelled)
    val deletionCancelError = stringResource(R.string.bipe_deletion_cancel_error)
    val phoneMoveBlockFailed = stringResource(R.string.bipe_phone_move_block_failed)
    // While the group stays DEVICES, remember keeps one DevicesModel, built with the application
    // context and its own coroutine scope.
    val devicesModel: DevicesModel? = if (group == SettingsGroup.DEVICES) {
        val localContext = LocalContext.current
        val devicesScope = rememberCoroutineScope()
        val created = remember { DevicesModel(localContext.applicationContext, model, devicesScope) }
        val sessions = model.state.collectAsState().value.deviceCounts
        // Refresh runs once when the model is created and again whenever the account's device
        // counts change.
        LaunchedEffect(created, sessions) {
            created.refresh()
        }
        created
    } else {
        null
    }
    if (devicesModel != null) {
        val selectedState = devicesModel.state.collectAsState()
        val selectedId = selectedState.value.selectedId
        // A selected id that no longer matches any listed device falls through to the normal group
        // list.
        if (selectedId != null) {
            val device = selectedState.value.devices().firstOrNull { it.deviceId == selectedId }
            if (device != null) {
                DeviceDetailScreen(devicesModel, selectedState.value, device, {}, currentComposer, 0)
                // While the detail page shows, nothing else of the group is drawn, including its
                // dialogs.
                return
            }
        }
    }
    val devicesState = devicesModel?.state?.collectAsState()?.value
    showSettingsScaffold(stringResource(group.title), "settings-group", onBack) {
        settingsGroupItems(
            group, context, model, devicesModel, devicesState, sections, state, scope,
            deletionCancelReason, deletionCancelled, deletionCancelError, cancelDeletionBusy,
            phoneMoveBlockFailed, phoneMoveBusy, preferences, onOpen, appLockOffReason, appLock,
            biometricWord, biometricLabel, cancelLabel, biometricEnabled, view, verificationStatus,
            hideRequestPhotos, sharePresence, readReceipts, pinEnabled, showSignOut, showDeletionSheet,
            exportState,
        )
    }
    // Drawn after the scaffold, so the export dialogs appear above the list.
    showExportState(model, exportState)
    if (devicesModel != null) {
        SignOutStatus(devicesModel, currentComposer, 0)
    }
    if (showSignOut.value) {
        showSignOutDialog(model, { showSignOut.value = false }, onSignedOut)
    }
    if (showDeletionSheet.value) {
        // Closing the cancel-deletion sheet refreshes the account status. deletionPending and the
        // rows then follow the result.
        showCancelDeletionSheet(model) {
            showDeletionSheet.value = false
            model.refreshStatus()
        }
    }
}

/**
 * Navigation host for settings. The model, rooms repository and devices controller are remembered
 * per session, and each pushed SettingsPage is shown by the branch for its type. When the stack is
 * empty, the caller's rootContent or a default group list is shown.
 */
@Composable
fun showSettingsRoute(
    session: AccountSession,
    api: AccountApi,
    pairingRequest: PairingRequest?,
    onClose: () -> Unit,
    onSignedOut: () -> Unit,
    onOpenChat: ((String) -> Unit)?,
    onNavigateBack: (() -> Unit)?,
    profileController: ProfileController?,
    extraPage: (@Composable (() -> Unit) -> Unit)?,
    rootContent: (@Composable (
        AccountSettingsModel,
        (SettingsGroup) -> Unit,
        (SettingsPage) -> Unit,
        () -> Unit,
        (SettingsPage) -> Unit,
    ) -> Unit)?,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val model = remember(session) { AccountSettingsModel(context.applicationContext, scope, session, api) }
    val roomsRepository = remember(session) { RoomsRepository(session.client) }
    val devicesController = remember(session) { DevicesController(context, session, api, roomsRepository, scope) }
    // close() runs when the route leaves composition, and also when a new session brings a new
    // controller.
    DisposableEffect(devicesController) {
        onDispose { devicesController.close() }
    }
    val backStack = remember { mutableStateListOf<SettingsPage>() }
    // With a stack of [Group(ACCOUNT), PinChange], back pops to the group, then to the root, and a
    // third back calls onClose. onNavigateBack runs only after a pop.
    val back: () -> Unit = {
        if (backStack.isEmpty()) {
            onClose()
        } else {
            backStack.removeAt(backStack.lastIndex)
            onNavigateBack?.invoke()
        }
    }
    BackHandler(onBack = back)
    // The status refresh runs once per model, so once per session.
    LaunchedEffect(model) {
        model.refreshStatus()
    }
    // The model's state is cached for its account while the settings show (the next settings start from it).
    LaunchedEffect(model, PageStateCollector(model, 0))
    val openGroup: (SettingsGroup) -> Unit = { group -> backStack.add(SettingsPage.Group(group)) }
    // Opening a chat clears the stack, so settings come back at the root.
    val openChat: (String) -> Unit = { roomId ->
        backStack.clear()
        onOpenChat?.invoke(roomId)
    }
    when (val page = backStack.lastOrNull()) {
        null -> if (rootContent != null) {
            rootContent(
                model,
                openGroup,
                { target -> backStack.add(target) },
                { backStack.add(SettingsPage.ProblemReport) },
                { target ->
                    backStack.clear()
                    backStack.add(target)
                },
            )
        } else {
            showSettingsScaffold(stringResource(R.string.bipe_settings_section), "settings-root", onClose) {
                addSettingsGroups(model, openGroup, false)
            }
        }
        // The notifications group is its own screen.
        is SettingsPage.Group -> if (page.group == SettingsGroup.NOTIFICATIONS) NotificationSettingsScreen(session, api, back) else showSettingsContent(
            model,
            page.group,
            back,
            { target -> backStack.add(target) },
            onSignedOut,
            openChat,
        )
        // The incoming pairing request, which may be null, is passed on as it is.
        SettingsPage.Pairing -> showPairingScreen(pairingRequest, devicesController, back, openChat)
        // A new phone scans this phone's code.
        SettingsPage.PairingPhone -> showPairingScreen(PairingRequest(DeviceType.PHONE), devicesController, back, openChat)
        SettingsPage.Backup -> {
            // Remembered inside this branch only. Leaving the page forgets the model, so coming
            // back builds and loads it again.
            val backupModel = remember(session) { BackupModel(context, scope, session, api) }
            LaunchedEffect(backupModel) {
                backupModel.load()
            }
            showBackupScreen(backupModel, back)
        }
        SettingsPage.Security -> showSecurityScreen(session, api, back)
        SettingsPage.AccountStatus -> AccountStatusScreen(model, back, currentComposer, 0)
        SettingsPage.LinkedAccounts -> LinkedAccountsScreen(model, back, currentComposer, 0)
        SettingsPage.Messaging -> showMessagingSettings(model, back)
        SettingsPage.Support -> showSupportSection(session, api, back)
        SettingsPage.PinChange -> showPinChangeScreen(model, back)
        SettingsPage.Recovery -> showRecoveryScreen(model, back)
        SettingsPage.RecoveryPhone -> showRecoveryScreen(model, back, RecoveryMethod.PHONE)
        SettingsPage.AccountDetails -> showAccountDetails(model, back)
        SettingsPage.TheftProtection -> showTheftProtection(model, back)
        SettingsPage.Region -> LanguageRegionScreen(back, currentComposer, 0)
        SettingsPage.Terms -> showTermsScreen(back)
        SettingsPage.VersionHistory -> showVersionHistory(back)
        SettingsPage.Sessions -> showSessionsScreen(session, back)
        SettingsPage.Verification -> showVerificationScreen(session, api, back)
        SettingsPage.ContactMethods -> {
            val contact = model.state.collectAsState().value
            val email = contact.account?.email
            val phone = contact.phoneNumber
            // The email counts as confirmed only when one exists and no email change is pending.
            val confirmed = email != null && contact.account?.emailPending == null
            showContactMethods(api, session, email, phone, confirmed, model::refreshStatus, back)
        }
        SettingsPage.Profile -> {
            val profile = profileController?.profile?.collectAsState()?.value
            // Without a profile, the page pops itself once through an effect instead of drawing.
            if (profile == null) {
                LaunchedEffect(Unit) {
                    back()
                }
            } else {
                showProfile(
                    profile,
                    ProfileActions(
                        { backStack.add(SettingsPage.ProfileEdit) },
                        { backStack.add(SettingsPage.ProfileHandle) },
                        { backStack.add(SettingsPage.ContactMethods) },
                        { backStack.add(SettingsPage.Sessions) },
                    ),
                    back,
                )
            }
        }
        SettingsPage.ProfileEdit -> showProfileEdit(
            session,
            api,
            { updated -> profileController?.update(updated) },
            back,
        )
        SettingsPage.ProfileHandle -> showProfileHandle(
            session,
            api,
            { profileController?.refresh() },
            { backStack.add(SettingsPage.ProfileEdit) },
            back,
        )
        SettingsPage.Embedded -> if (extraPage != null) {
            extraPage(back)
        }
        SettingsPage.Licenses -> OpenSourceLicencesScreen(back, currentComposer, 0)
        SettingsPage.Accessibility -> AccessibilityScreen(back, currentComposer, 0)
        SettingsPage.DataUsage -> DataUsageScreen(AppLock.getInstance(context), back, currentComposer, 0)
        SettingsPage.PrivacyPolicy -> showPrivacyPolicyScreen(back)
        SettingsPage.About -> showAboutScreen(back)
        SettingsPage.Appearance -> {
            val title = stringResource(R.string.bipe_chats_appearance)
            // Option keys come from the theme entries. The default is "system", and a choice is
            // also passed to setAppearance.
            val options = Appearance.entries.map { option -> option.key to stringResource(option.label) }
            showSettingsChoice(
                title,
                options,
                SettingsItem.CHATS_APPEARANCE.key,
                "system",
                AppearanceSettings::setAppearance,
                back,
            )
        }
        SettingsPage.AppColors -> AppColorsScreen(back, currentComposer, 0)
        SettingsPage.MediaQuality -> {
            val title = stringResource(R.string.bipe_chats_media_quality)
            val options = MediaQuality.entries.map { option -> option.key to stringResource(option.label) }
            // The default is "standard". No onSelect is given, so the choice is only stored.
            showSettingsChoice(title, options, SettingsItem.CHATS_MEDIA_QUALITY.key, "standard", onBack = back)
        }
        SettingsPage.ShowMedia -> {
            val title = stringResource(R.string.bipe_chats_show_media)
            // Stored under "show_media" with "always" as the default, and each choice is passed on
            // through the callback below.
            val options = Category.entries.map { option -> option.value to stringResource(showMediaLabel(option)) }
            showSettingsChoice(
                title,
                options,
                "show_media",
                "always",
                { value -> UiActionCallback(context, 0)(value) },
                back,
            )
        }
        SettingsPage.LiveLocation -> {
            val title = stringResource(R.string.bipe_chats_live_location)
            // Each distance becomes its own key with a label that has " m" added, so 50 gives the
            // key "50" and a label with "50 m". The default is "50".
            val options = Constants.LIVE_LOCATION_DISTANCES.map { distance ->
                distance.toString() to stringResource(R.string.bipe_chats_live_location_distance, "$distance m")
            }
            showSettingsChoice(title, options, "live_location_distance", "50", onBack = back)
        }
        SettingsPage.ProblemReport -> showProblemReport(model, back) { backStack.add(SettingsPage.Support) }
        SettingsPage.HelpCenter -> showHelpCenter(back)
        SettingsPage.Deletion -> AccountDeletionDialog(model, back, currentComposer, 0)
        SettingsPage.SignOut -> showSignOutDialog(model, back, onSignedOut)
        // The lock is turned off behind its PIN, and on with a new one typed twice (as it was when the page opened).
        SettingsPage.AppLock -> if (remember { AppLock.getInstance(context).pinEnabled.value }) {
            PinEntryDialog(stringResource(R.string.bipe_account_app_lock), { disableAppLock(context, back) }, back, currentComposer, 0)
        } else {
            AppLockScreen(back, currentComposer, 0)
        }
    }
}

@Composable
fun showStatusIcon(icon: AppIcon) {
    val colors = LocalAppColors.current
    Box(
        modifier = Modifier
            .size(29.dp)
            .background(colors.accentWash, RoundedCornerShape(7)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(icon.drawableRes),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colors.accentInk,
        )
    }
}

/**
 * Shared page frame. The scaffold's padding goes to the LazyColumn, so the list starts below the
 * top bar.
 */
@Composable
fun showSettingsScaffold(
    title: String,
    tag: String,
    onBack: () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    val colors = LocalAppColors.current
    Scaffold(
        modifier = Modifier.fillMaxSize().testTag(tag),
        topBar = { SettingsTopBar(colors, title, onBack) },
        containerColor = colors.surfaceBase,
    ) { padding ->
        LazyColumn(contentPadding = padding, content = content)
    }
}

/**
 * Root list: a header item and then one row per group. When hideAccount is true, only ACCOUNT is
 * removed; when false, every group in SettingsGroup.all is shown.
 */
fun LazyListScope.addSettingsGroups(
    model: AccountSettingsModel,
    onOpenGroup: (SettingsGroup) -> Unit,
    hideAccount: Boolean,
) {
    item(key = "settings-root-header") {
        settingsRootHeader()
    }
    val groups = SettingsGroup.all.filter { group -> !(hideAccount && group == SettingsGroup.ACCOUNT) }
    items(groups, key = SelectorFunction(17) as (SettingsGroup) -> Any) { group ->
        settingsGroupRow(group, model, onOpenGroup)
    }
}

@Composable
fun showLabeledRow(
    title: String,
    leading: (@Composable () -> Unit)? = null,
    subtitle: String? = null,
    value: String? = null,
    titleColor: Color? = null,
    valueColor: Color? = null,
    danger: Boolean = false,
    chevron: Boolean = false,
    selected: Boolean? = null,
    onClick: (() -> Unit)?,
) {
    val colors = LocalAppColors.current
    // The supporting slot is left out when both subtitle and value are null, so the ListItem lays
    // out as one line.
    val supporting: (@Composable () -> Unit)? = if (subtitle == null && value == null) {
        null
    } else {
        { rowSupportingText(subtitle, valueColor, colors, value) }
    }
    val trailing: (@Composable () -> Unit)? = if (chevron) {
        { rowChevron(colors) }
    } else {
        null
    }
    val listColors = ListItemDefaults.colors(containerColor = colors.surfaceBase)
    var modifier: Modifier = Modifier
    // With selected and onClick, the row acts as a radio button. With only selected, it reports
    // selection to accessibility without being clickable. With only onClick, it is a plain button.
    // With neither, it is inert.
    if (selected != null && onClick != null) {
        modifier = modifier.selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
    } else if (selected != null) {
        modifier = modifier.semantics { this.selected = selected }
    } else if (onClick != null) {
        modifier = modifier.clickable(onClick = onClick)
    }
    ListItem(
        headlineContent = { rowTitle(title, titleColor, colors, danger) },
        modifier = modifier,
        supportingContent = supporting,
        leadingContent = leading,
        trailingContent = trailing,
        colors = listColors,
    )
}

@Composable
fun showToggleRow(
    title: String,
    subtitle: String?,
    checked: Boolean,
    enabled: Boolean = true,
    onChange: (Boolean) -> Unit,
) {
    val colors = LocalAppColors.current
    val supporting: (@Composable () -> Unit)? = if (subtitle == null) {
        null
    } else {
        { toggleSubtitle(subtitle, colors) }
    }
    val listColors = ListItemDefaults.colors(containerColor = colors.surfaceBase)
    // The whole row is the toggle, with the Switch role. toggleable passes the opposite of checked
    // to onChange, and nothing happens while enabled is false.
    val modifier = Modifier.toggleable(
        value = checked,
        enabled = enabled,
        role = Role.Switch,
        onValueChange = onChange,
    )
    ListItem(
        headlineContent = { toggleTitle(title, enabled, colors) },
        modifier = modifier,
        supportingContent = supporting,
        trailingContent = { settingsSwitch(checked, enabled, colors) },
        colors = listColors,
    )
}

/**
 * Sign-out bottom sheet. It opens fully because the partial state is skipped, and it lists the
 * accounts from the sign-out details, or none when those are absent. Dismiss requests are ignored
 * while signingOut is true, so the sheet stays until signing out ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSignOutDialog(
    model: AccountSettingsModel,
    onDismiss: () -> Unit,
    onSignedOut: () -> Unit,
) {
    val colors = LocalAppColors.current
    val state = model.state.collectAsState()
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val signingOut = remember { mutableStateOf(false) }
    val wipeData = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val accounts = state.value.signOutDetails()?.accounts ?: emptyList()
    LaunchedEffect(Unit) {
        loadSignOutInfo(model, loading)
    }
    ModalBottomSheet(
        onDismissRequest = {
            if (!signingOut.value) {
                onDismiss()
            }
        },
        sheetState = sheetState,
        containerColor = colors.surfaceBase,
    ) {
        SignOutSheetContent(colors, accounts, onDismiss, scope, model, onSignedOut, loading, state, wipeData, signingOut)
    }
}

/**
 * Caution-tinted banner with medium rounded corners and 16dp side margins, for short status text.
 */
@Composable
fun showStatusBanner(text: String) {
    val colors = LocalAppColors.current
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = MaterialTheme.shapes.medium,
        color = colors.trustCautionWash,
    ) {
        bannerText(colors, text)
    }
}

/**
 * Opens the support chat. Once the model reports Ready, the normal chat timeline for that room
 * takes over the screen; until then, supportLoading shows the other states with back.
 */
@Composable
fun showSupportSection(session: AccountSession, api: AccountApi, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val supportModel = remember(session) { SupportChatModel(scope, session, api) }
    val roomsRepository = remember(session) { RoomsRepository(session.client) }
    val state = supportModel.state.collectAsState()
    LaunchedEffect(supportModel) {
        supportModel.open()
    }
    val colors = LocalAppColors.current
    val value = state.value
    if (value is SupportChatState.Ready) {
        showChatTimeline(session, roomsRepository, value.roomId, onBack)
    } else {
        Surface(
            modifier = Modifier.fillMaxSize().testTag("support-open"),
            color = colors.surfaceBase,
        ) {
            supportLoading(value, colors, supportModel, onBack)
        }
    }
}

/**
 * Theft-protection page. It loads once and refreshes on every resume. While a PIN is requested,
 * the identity check replaces the page. The picker and confirm dialogs are drawn above the list
 * when their state is set.
 */
@Composable
fun showTheftProtection(model: AccountSettingsModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val theft = remember(model) { TheftProtectionModel(context.applicationContext, model, scope) }
    val state = theft.state.collectAsState()
    val colors = LocalAppColors.current
    val markAction = stringResource(R.string.bipe_theft_mark_action)
    val clearAction = stringResource(R.string.bipe_theft_clear_action)
    LaunchedEffect(theft) {
        theft.load()
    }
    // When the context is not a LifecycleOwner, lifecycle is null and only the first load runs.
    val lifecycle: Lifecycle? = (context as? LifecycleOwner)?.lifecycle
    DisposableEffect(lifecycle, theft) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                theft.refresh()
            }
        }
        lifecycle?.addObserver(observer)
        // The observer is removed on dispose, and also when the lifecycle or model changes, so
        // refreshes never reach an old model.
        onDispose { lifecycle?.removeObserver(observer) }
    }
    if (state.value.pinRequest != null) {
        showIdentityCheck(
            stringResource(R.string.bipe_theft_title),
            stringResource(R.string.bipe_pin_reason_guardians, "8"),
            model.session.createPinController(model.api),
            theft::savePin,
            {},
            theft::cancelPin,
        )
        // Returning here means the list, the picker and the confirm dialogs are not drawn while
        // the PIN is asked for.
        return
    }
    showSettingsScaffold(stringResource(R.string.bipe_theft_title), "theft-protection", onBack) {
        theftProtectionItems(colors, state, theft)
    }
    val pickerItems = state.value.pickerItems
    if (pickerItems != null) {
        AlertDialog(
            onDismissRequest = theft::closePicker,
            confirmButton = { theftPickerConfirm() },
            dismissButton = { theftPickerDismiss(theft) },
            title = { theftPickerTitle() },
            text = { theftPickerList(pickerItems, theft, colors) },
        )
    }
    val pendingConfirm = state.value.pendingConfirm
    if (pendingConfirm != null) {
        val action = pendingConfirm.first
        val target = pendingConfirm.second
        // Only MARK uses the marking texts; any other action uses the clear texts.
        val marking = action == TheftAction.MARK
        AlertDialog(
            onDismissRequest = theft::dismissConfirm,
            confirmButton = { DeletionBannerLambda(theft, context, marking, markAction, clearAction, colors)() },
            dismissButton = { theftDismissButton(theft) },
            title = { theftConfirmTitle(marking, target) },
            text = { theftConfirmText(marking, target) },
        )
    }
}

@Composable
fun showTitleText(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 4.dp),
        color = LocalAppColors.current.inkSecondary,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * One changelog entry, read by accessibility as a single merged node. An empty detail is left out,
 * and a kind other than the four known ones shows no label.
 */
@Composable
fun showVersionEntry(entry: ChangelogUpdate) {
    val colors = LocalAppColors.current
    val kind = entry.kind
    val description = entry.detail
    val kindLabel = when (kind) {
        "improved" -> stringResource(R.string.bipe_versions_kind_improved)
        "new" -> stringResource(R.string.bipe_versions_kind_new)
        "fixed" -> stringResource(R.string.bipe_versions_kind_fixed)
        "removed" -> stringResource(R.string.bipe_versions_kind_removed)
        else -> null
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(entry.headline, color = colors.inkPrimary, fontWeight = FontWeight.Medium)
        if (description.isNotEmpty()) {
            Text(description, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        if (kindLabel != null) {
            Text(kindLabel, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}
