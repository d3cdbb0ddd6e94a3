/*
 * Holds the parts the settings screens compose: label lookups for enums, LazyListScope extensions
 * that emit the rows of a settings group, the version history, the problem report and theft
 * protection, PIN keypads with the flows that check a PIN, and suspend helpers that load data or
 * ask the device's own lock. Screen state lives in MutableState holders the callers pass in. These
 * functions read those holders to choose what to draw and write them from click handlers or from
 * coroutines launched on the given scope, so the caller recomposes after each change. Lazy-list
 * keys come from SelectorFunction instances cast to key lambdas.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt")

package app.settings2

import app.selectors.SelectorFunction
import app.actions.IndexedCallback
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ServerFailure
import app.appearance.AppIconManager
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors
import app.dalbera.ui.BipeSettingsSection
import app.dalbera.ui.SettingKind
import app.dalbera.ui.SettingsGroup
import app.dalbera.ui.SettingsValue as SettingsItem
import app.core.TaggedHolder
import app.intent.AppUtils
import app.media2.ClientSettingsSync
import app.settings.PeopleTab
import app.settings.PrivacyInfo
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import app.ui.icons.AppIcon
import app.verification.VerificationStatus
import applock.PinResult
import calvodex.DeletionBannerLambda
import app.actions.ChatScreenLambda
import chat.bipe.app.R
import support.SupportClient
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.messageEventContentNew

// The parts that the settings screens of SettingsScreensKt.kt draw and run.

/** The name of each settings group on the root and as its page title. */
val SettingsGroup.title: Int
    get() = when (this) {
        // The when has no else, so a new SettingsGroup entry must get a title here or the code
        // won't compile.
        SettingsGroup.ACCOUNT -> R.string.bipe_settings_group_account
        SettingsGroup.PRIVACY -> R.string.bipe_settings_group_privacy
        SettingsGroup.CHATS -> R.string.bipe_settings_group_chats
        SettingsGroup.NOTIFICATIONS -> R.string.bipe_settings_group_notifications
        SettingsGroup.DEVICES -> R.string.bipe_settings_group_devices
        SettingsGroup.HELP -> R.string.bipe_settings_group_help
    }

/**
 * Maps each show-media choice to its label; like the titles above, every Category entry needs a
 * branch.
 */
fun showMediaLabel(option: Category): Int = when (option) {
    Category.ALWAYS -> R.string.bipe_show_media_always
    Category.PRIVATE -> R.string.bipe_show_media_private
    Category.NEVER -> R.string.bipe_show_media_never
}

/** The changelog of the app's builds for [language], its updates in the order listed; on a failure [versions] stays null. */
suspend fun loadVersionHistory(
    loading: MutableState<Boolean>,
    language: String,
    versions: MutableState<List<ChangelogUpdate>?>,
) {
    // Set before any network work, so versionHistoryItems shows its spinner while versions is
    // still null.
    loading.value = true
    // The system property bipe.changelog.baseUrl, when set, points the history at another address.
    val base = System.getProperty("bipe.changelog.baseUrl", "https://changelog.example").trimEnd('/')
    // Only "pt" gets the Portuguese path; every other language gets the English one.
    val url = if (language == "pt") "$base/versoes/changelog.json" else "$base/en/versions/changelog.json"
    // runCatching wraps the fetch and the parse together: a timeout, a non-200 answer or malformed
    // JSON all leave versions null, which the list shows as the error with a retry.
    versions.value = runCatching {
        // The blocking connection runs on the IO dispatcher while the calling coroutine suspends.
        val text = withContext(Dispatchers.IO) {
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                // Connecting and reading each get 15 seconds before they throw.
                connectTimeout = 15_000
                readTimeout = 15_000
            }
            try {
                // Any status other than 200, such as 404 or 304, throws here and so ends as a null
                // list.
                check(connection.responseCode == HttpURLConnection.HTTP_OK)
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                // The finally block disconnects after success and after any throw.
                connection.disconnect()
            }
        }
        // The top level must be a JSON array, or jsonArray throws. Each element that is an object
        // with an "updates" array contributes its entries; anything else contributes none. flatMap
        // keeps builds and updates in file order.
        Json.parseToJsonElement(text).jsonArray.flatMap { build ->
            ((build as? JsonObject)?.get("updates") as? JsonArray).orEmpty().mapNotNull { entry ->
                val update = entry as? JsonObject ?: return@mapNotNull null
                // jsonPrimitive throws on a non-primitive platform entry, which fails the whole
                // load rather than just this update.
                val platforms = (update["platforms"] as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
                // An update with no platforms list, or one without "android", is dropped.
                if ("android" !in platforms) return@mapNotNull null
                // An update without an id or a headline is skipped; a missing kind or detail
                // becomes an empty string.
                ChangelogUpdate(
                    getJsonString("id", update) ?: return@mapNotNull null,
                    getJsonString("kind", update).orEmpty(),
                    getJsonString("headline", update) ?: return@mapNotNull null,
                    getJsonString("detail", update).orEmpty(),
                )
            }
        }
    }.getOrNull()
    // runCatching catches every throwable, so loading is reset after success and failure alike.
    loading.value = false
}

fun LazyListScope.versionHistoryItems(
    language: String,
    versions: MutableState<List<ChangelogUpdate>?>,
    loading: MutableState<Boolean>,
    colors: BipeColors,
    reloadKey: MutableIntState,
) {
    val list = versions.value
    // The order matters: a list already loaded stays on screen during a reload, because versions
    // is replaced only when the load ends. The spinner shows only when there is no list and a load
    // is running, and the error shows when there is neither.
    when {
        list != null -> items(list, key = SelectorFunction(24) as (ChangelogUpdate) -> Any) { entry -> showVersionEntry(entry) }
        loading.value -> item { CircularProgressIndicator(Modifier.padding(24.dp)) }
        else -> item {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.bipe_versions_error), color = colors.inkSecondary)
                // Retry only increments reloadKey and loads nothing itself, so a new load depends
                // on whatever watches that counter.
                TextButton(onClick = { reloadKey.intValue++ }) { Text(stringResource(R.string.bipe_settings_retry)) }
            }
        }
    }
}

fun LazyListScope.choiceItems(
    options: List<Pair<String, String>>,
    preferences: SharedPreferences,
    key: String,
    onSelect: (String) -> Unit,
    view: View,
    selected: MutableState<String>,
) {
    // Each option is a (stored value, label) pair. A tap writes the preference with apply, which
    // updates memory at once and disk in the background, then moves the check mark, ticks the
    // haptic and finally tells onSelect.
    items(options, key = SelectorFunction(18) as (Pair<String, String>) -> Any) { (value, label) ->
        showLabeledRow(label, selected = selected.value == value) {
            preferences.edit().putString(key, value).apply()
            selected.value = value
            view.performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK)
            onSelect(value)
        }
    }
}

/** Writes the export to a file in the cache's "export" folder, which the ".export" FileProvider shares. */
fun writeExportFile(context: Context, export: String): File {
    // mkdirs creates the folder the first time and does nothing once it exists.
    val folder = File(context.cacheDir, "export").apply { mkdirs() }
    // The fixed name means each export overwrites the previous file.
    return File(folder, "bipe-data.json").apply { writeText(export) }
}

/**
 * Reports exactly what DeviceAuth.isDeviceSecured says; nothing here checks for biometric hardware
 * as such.
 */
fun canUseBiometrics(context: Context): Boolean = DeviceAuth.isDeviceSecured(context)

suspend fun authenticateWithBiometrics(context: Context, prompt: String): Boolean =
    DeviceAuth.authenticateIfSecure(context, prompt)

/** The app lock's PIN, asked before the export where the device has no biometrics. */
@Composable
fun exportPinContent(scope: CoroutineScope, context: Context, model: AccountSettingsModel, state: ScreenStateHolder) {
    // The typed digits and the error text are remembered for as long as this keypad stays
    // composed.
    val pin = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val error = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    showPinKeypad(
        title = stringResource(R.string.bipe_settings_row_export),
        pin = "•".repeat(pin.value.length),
        subtitle = stringResource(R.string.bipe_privacy_export_biometric),
        error = error.value,
        busy = false,
        onDigit = { digit ->
            pin.value += digit
            if (pin.value.length >= 8) {
                // Checked locally against the app-lock settings held by AppSettingsStore; no
                // network is involved.
                val result = TaggedHolder.verifyPin(AppSettingsStore.getInstance(context).settings, pin.value)
                pin.value = ""
                if (result == PinResult.Valid) {
                    // The export runs on the caller's scope, so it isn't tied to this keypad's
                    // composition.
                    scope.launch { exportPrivacyData(context, model, state) }
                } else {
                    // A wrong PIN shows the tries left, as appLockPinWrong counts them from the
                    // stored failures.
                    error.value = appLockPinWrong(context, AppSettingsStore.getInstance(context).settings)
                }
            }
        },
        onDelete = { pin.value = pin.value.dropLast(1) },
    )
}

@Composable
fun exportProgressContent(colors: BipeColors) {
    // The card shown while the export is being prepared: a spinner over the preparing text.
    Column(
        Modifier.background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Text(stringResource(R.string.bipe_privacy_export_preparing), color = colors.inkPrimary)
    }
}

/**
 * This and exportFailedText invoke the same ExportErrorContent as a composable lambda and differ
 * only in the index, 0 here and 1 there.
 */
@Composable
fun exportFailedConfirm(state: ScreenStateHolder) = (ExportErrorContent(state, 0) as @Composable () -> Unit)()

@Composable
fun exportFailedTitle() {
    // The failure dialog is titled with the export row's own label.
    Text(stringResource(R.string.bipe_settings_row_export))
}

@Composable
fun exportFailedText(state: ScreenStateHolder) = (ExportErrorContent(state, 1) as @Composable () -> Unit)()

@Composable
fun pinResultContent(icon: AppIcon, colors: BipeColors, title: String, actions: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(painterResource(icon.drawableRes), null, Modifier.size(56.dp), tint = colors.accentInk)
        Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
        actions()
    }
}

/**
 * Maps who-can-message choices to their labels; the settings row shows this as its value.
 */
fun peopleTabLabel(choice: PeopleTab): Int = when (choice) {
    PeopleTab.EVERYONE -> R.string.bipe_messaging_everyone
    PeopleTab.VERIFIED -> R.string.bipe_messaging_verified
    PeopleTab.CONTACTS -> R.string.bipe_messaging_contacts
}

/** The notice's close: the first commit's DismissCallback (its variant 1, a TextButton on the store's dismiss). */
@Composable
fun noticeConfirmButton(model: NoticeModel) {
    (DismissCallback(model) as @Composable () -> Unit)()
}

@Composable
fun noticeTitle() {
    // The notice dialog is titled with the app's name.
    Text(stringResource(R.string.bipe_app_name))
}

/** The phone's confirmation that is due soon or past (ExpiryCheckCoroutine publishes it), in words. */
@Composable
fun noticeText(notice: Any, context: Context) {
    // The notice must be a BipePhoneLinkState, or this cast throws.
    Text((notice as app.account2.BipePhoneLinkState).toDisplayString(context))
}

/** The PIN change asks the device's own lock first where it has one; refusing it closes the screen. */
suspend fun checkPinChange(context: Context, onClose: () -> Unit, step: MutableState<PinChangeStep>) {
    // Without a device lock the step is left unchanged and nothing is asked.
    if (!DeviceAuth.isDeviceSecured(context)) return
    // CHECKING covers the time the system prompt is up; success moves to CONFIRM_IDENTITY and a
    // refusal closes the whole screen.
    step.value = PinChangeStep.CHECKING
    if (DeviceAuth.authenticateIfSecure(context, context.getString(R.string.bipe_pin_change_title))) {
        step.value = PinChangeStep.CONFIRM_IDENTITY
    } else {
        onClose()
    }
}

@Composable
fun pinChangeLoading() {
    // A full-screen spinner, also used for the Idle verification state.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** Asks the account PIN and has the server check it: [onPin] gets the right PIN, then [onConfirmed] runs. */
@Composable
fun showIdentityCheck(
    title: String,
    reason: String,
    controller: PinVerifier,
    onPin: (String) -> Unit,
    onConfirmed: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val pin = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val error = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    val busy = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // While the keypad is shown, system back closes it instead of going further back.
    androidx.activity.compose.BackHandler(onBack = onClose)
    showPinKeypad(
        title = title,
        pin = "•".repeat(pin.value.length),
        modifier = Modifier.testTag("identity-check"),
        subtitle = reason,
        error = error.value,
        busy = busy.value,
        onDigit = { digit ->
            if (busy.value || pin.value.length >= 8) return@showPinKeypad
            pin.value += digit
            if (pin.value.length == 8) {
                // The entry is copied before launching because pin.value is cleared inside the
                // coroutine.
                val entered = pin.value
                busy.value = true
                scope.launch {
                    // runCatching splits three outcomes: true means the server accepted the PIN,
                    // false means a wrong PIN, and a throw means the check itself failed.
                    val right = runCatching { controller.check(entered) }
                    busy.value = false
                    // The entry is cleared in every outcome, so the next try starts from an empty
                    // keypad.
                    pin.value = ""
                    when {
                        right.getOrNull() == true -> {
                            // onPin runs before onConfirmed, so a caller that keeps the PIN
                            // already has it when the next step starts.
                            onPin(entered)
                            onConfirmed()
                        }
                        // A null triesLeft is shown as 0; with 2 tries left the wrong-PIN text
                        // gets "2".
                        right.isSuccess -> error.value = context.getString(R.string.bipe_pin_wrong, (controller.triesLeft ?: 0).toString())
                        else -> error.value = context.getString(R.string.bipe_error_generic)
                    }
                }
            }
        },
        onDelete = { pin.value = pin.value.dropLast(1) },
    )
}

fun storeVerifiedPin(model: AccountSettingsModel, currentPin: MutableState<String?>, pin: String) {
    // The PIN that showIdentityCheck accepted is kept in currentPin; that is this function's only
    // effect.
    currentPin.value = pin
}

/** A digit of the new PIN; the confirmed PIN goes to [save] (PinChangeViewModel), which sends it with the current one. */
fun handlePinChangeDigit(digit: String, context: Context, view: View, entry: PinSetup, status: MutableState<PinStatus>, save: (String) -> Unit) {
    // Digits are dropped while a save is in flight, so a second save can't start before the first
    // answers.
    if (status.value == PinStatus.SAVING) return
    entry.onDigitEntered(context, view, digit, save)
}

@Composable
fun pinChangeRetryActions(onClose: () -> Unit, firstPin: MutableState<String>, save: (String) -> Unit) {
    val pin = firstPin.value
    // Retry appears only when a first PIN was kept, and it resends that same PIN; close is always
    // offered.
    if (pin.isNotEmpty()) {
        PrimaryButton(onClick = { save(pin) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.bipe_settings_retry))
        }
    }
    TertiaryButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
}

@Composable
fun pinChangedActions() {
    // After a successful change the screen shows only this note and no buttons.
    Text(stringResource(R.string.bipe_pin_never_asked), color = app.ui.LocalAppColors.current.inkSecondary)
}

suspend fun finishPinChange(onClose: () -> Unit) {
    // The 1.5 second pause leaves the success screen visible; if the scope is cancelled, delay
    // throws and onClose doesn't run.
    delay(1500)
    onClose()
}

/** The device's own lock first; then [handleVerifyResult] asks the server whether the account has a PIN. */
suspend fun startVerification(context: Context, pinSetup: PinVerifier?, view: View, state: MutableState<VerifyState>) {
    // An unlocked device gets Unavailable without any prompt; otherwise the system prompt decides
    // between Verified and Cancelled.
    val outcome = when {
        !DeviceAuth.isDeviceSecured(context) -> VerifyOutcome.Unavailable
        DeviceAuth.authenticateIfSecure(context, context.getString(R.string.bipe_pin_change_title)) -> VerifyOutcome.Verified
        else -> VerifyOutcome.Cancelled
    }
    if (pinSetup != null) {
        handleVerifyResult(view, pinSetup, state, outcome)
    } else {
        // Without a verifier, Verified becomes Checked(false), meaning no PIN to ask, which
        // verificationContent answers by closing; Unavailable and Cancelled both become Cancelled.
        state.value = if (outcome == VerifyOutcome.Verified) VerifyState.Checked(false) else VerifyState.Cancelled
    }
}

fun dismissVerification(current: VerifyState, onClose: () -> Unit) {
    // While the check runs the dialog stays.
    if (current != VerifyState.Idle) onClose()
}

@Composable
fun verificationContent(
    current: VerifyState,
    onClose: () -> Unit,
    pinSetup: PinVerifier?,
    entry: PinSetup,
    context: Context,
    view: View,
    scope: CoroutineScope,
    colors: BipeColors,
    busy: MutableState<Boolean>,
    state: MutableState<VerifyState>,
) {
    // Idle shows a spinner. Checked with a PIN and a verifier asks the account PIN, and its
    // confirm and close both end the screen. Checked otherwise closes at once. Every other state
    // shows a message card.
    when (current) {
        VerifyState.Idle -> pinChangeLoading()
        is VerifyState.Checked -> if (current.hasPin && pinSetup != null) {
            showIdentityCheck(
                stringResource(R.string.bipe_pin_change_title),
                stringResource(R.string.bipe_pin_reason_change, "8"),
                pinSetup,
                {},
                onClose,
                onClose,
            )
        } else {
            // Closing inside an effect keyed on Unit runs it once after composition rather than on
            // every recomposition.
            androidx.compose.runtime.LaunchedEffect(Unit) { onClose() }
        }
        else -> Column(
            Modifier.background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A Failed state brings its own reason; Unavailable says the device has no lock, and
            // any other state, such as Cancelled, gets the generic error.
            val message = (current as? VerifyState.Failed)?.reason ?: stringResource(
                if (current == VerifyState.Unavailable) R.string.bipe_identity_no_lock else R.string.bipe_error_generic,
            )
            Text(message, color = colors.inkPrimary)
            TextButton(onClick = onClose) { Text(stringResource(R.string.bipe_app_close)) }
        }
    }
}

@Composable
fun pinKeypadContent(
    colors: BipeColors,
    title: String,
    subtitle: String?,
    pin: String,
    onForgot: (() -> Unit)?,
    busy: Boolean,
    error: String?,
    onDigit: (String) -> Unit,
    onBiometric: (() -> Unit)?,
    onDelete: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
        if (subtitle != null) Text(subtitle, color = colors.inkSecondary)
        Text("•".repeat(pin.length), color = colors.inkPrimary, style = MaterialTheme.typography.headlineMedium, modifier = Modifier.testTag("pin-dots"))
        if (error != null) Text(error, color = colors.trustDangerInk)
        if (busy) CircularProgressIndicator()
        // Digits 1 to 9 sit in three rows of three; 0 goes in the bottom row between the biometric
        // key and delete.
        for (row in listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"))) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Every key, delete and biometric included, is disabled while busy; the forgot-PIN
                // link is not.
                for (digit in row) showKeypadKey(digit, !busy) { onDigit(digit) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            if (onBiometric != null) {
                showKeypadIconKey(AppIcon.LOCK_SIMPLE, stringResource(R.string.bipe_settings_row_biometric_unlock), !busy, onBiometric)
            } else {
                // With no biometric action, a spacer of the same 72 dp keeps 0 in the centre
                // column.
                Spacer(Modifier.size(72.dp))
            }
            showKeypadKey("0", !busy) { onDigit("0") }
            showKeypadKey("⌫", !busy, onDelete)
        }
        if (onForgot != null) TextButton(onClick = onForgot) { Text(stringResource(R.string.bipe_pin_forgot)) }
    }
}

fun addReportAttachment(attachments: SnapshotStateList<Uri>, scope: CoroutineScope, context: Context, result: Uri?) {
    // A cancelled pick gives null and is ignored; a file already attached isn't added again, which
    // keeps the uri-string keys of the attachment rows unique.
    if (result != null && result !in attachments) attachments.add(result)
}

@Composable
fun reportSentContent(colors: BipeColors, onOpenSupport: () -> Unit, onBack: () -> Unit) {
    // The sent screen reuses the result layout with a check icon, offering the support chat or a
    // close.
    pinResultContent(AppIcon.CHECK, colors, stringResource(R.string.bipe_report_sent)) {
        PrimaryButton(onClick = onOpenSupport, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.bipe_settings_row_contact_support))
        }
        TertiaryButton(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
    }
}

/** The problem report: its text and the names of the files picked go to the support chat. */
fun LazyListScope.problemReportItems(
    colors: BipeColors,
    message: MutableState<String>,
    attachments: SnapshotStateList<Uri>,
    picker: ManagedActivityResultLauncher<String, Uri?>,
    sending: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context,
    model: AccountSettingsModel,
    status: MutableState<ReportStatus>,
    errorRes: MutableState<Int?>,
) {
    item(key = "report-text") {
        OutlinedTextField(
            value = message.value,
            onValueChange = { message.value = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("report-text"),
            label = { Text(stringResource(R.string.bipe_app_report_reason)) },
        )
    }
    // The list is copied for this pass; tapping an attachment's row removes it, and the next pass
    // drops its item.
    items(attachments.toList(), key = { it.toString() }) { uri ->
        showLabeledRow(uri.lastPathSegment ?: uri.toString(), onClick = { attachments.remove(uri) })
    }
    item(key = "report-actions") {
        TertiaryButton(onClick = { picker.launch("*/*") }, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(stringResource(R.string.bipe_report_attach))
        }
        // The error line and the send button are the first commit's ChatScreenLambda mode 1: the report (its text
        // and the files' names) goes to the support chat through BipeActionsCoroutine kind 3, which sets the status.
        val support = remember(model) { SupportClient(model.session, model.api) }
        val reason = remember { mutableStateOf<Any?>(null) }
        // The attachment list is the same object, seen through an unchecked cast; the lambda is
        // invoked in place with the current composer, so it composes as part of this item.
        @Suppress("UNCHECKED_CAST")
        ChatScreenLambda(colors, scope, context, support, status, errorRes, message, attachments as SnapshotStateList<Any?>, reason)(null, currentComposer, 0)
    }
}

/** The rows of one settings group, each doing what its kind says (SettingKind). */
fun LazyListScope.settingsGroupItems(
    group: SettingsGroup,
    context: Context,
    model: AccountSettingsModel,
    devicesModel: DevicesModel?,
    devicesState: DevicesState?,
    sections: List<Pair<BipeSettingsSection, List<SettingsItem>>>,
    state: State<AccountSettingsState>,
    scope: CoroutineScope,
    deletionCancelReason: String,
    deletionCancelled: String,
    deletionCancelError: String,
    cancelDeletionBusy: MutableState<Boolean>,
    phoneMoveBlockFailed: String,
    phoneMoveBusy: MutableState<Boolean>,
    preferences: SharedPreferences,
    onOpen: (SettingsPage) -> Unit,
    appLockOffReason: String,
    appLock: AppSettingsStore,
    biometricWord: String,
    biometricLabel: String,
    cancelLabel: String,
    biometricEnabled: MutableState<Boolean>,
    view: View,
    verificationStatus: VerificationStatus?,
    hideRequestPhotos: MutableState<Boolean>,
    sharePresence: MutableState<Boolean>,
    readReceipts: MutableState<Boolean>,
    pinEnabled: State<Boolean>,
    showSignOut: MutableState<Boolean>,
    showDeletionSheet: MutableState<Boolean>,
    exportState: ScreenStateHolder,
) {
    // The deletion banner heads only the account group, and only while a deletion is pending; its
    // action opens the cancel sheet through showDeletionSheet.
    if (group == SettingsGroup.ACCOUNT && state.value.deletion != null) {
        item(key = "deletion-banner") {
            DeletionCancelButton(state.value.deletion!!, cancelDeletionBusy.value, { showDeletionSheet.value = true }, androidx.compose.runtime.currentComposer, 0)
        }
    }
    for ((section, rows) in sections) {
        // Headers and footers get prefixed keys, so they never clash with each other or with the
        // rows' keys.
        item(key = "header-" + section.key) { showSectionHeader(section.title?.let { stringResource(it) }) }
        items(rows, key = SelectorFunction(20) as (SettingsItem) -> Any) { row ->
            val label = if (row == SettingsItem.ACCOUNT_BIOMETRIC_UNLOCK) biometricLabel else stringResource(row.labelRes)
            when (row.kind) {
                SettingKind.SWITCH -> {
                    // Four switches are backed by the caller's state; any other switch row reads
                    // and writes the preferences under its own key.
                    val switch = when (row) {
                        SettingsItem.PRIVACY_REQUEST_PHOTOS -> hideRequestPhotos
                        SettingsItem.PRIVACY_PRESENCE -> sharePresence
                        SettingsItem.PRIVACY_READ_RECEIPTS -> readReceipts
                        SettingsItem.ACCOUNT_BIOMETRIC_UNLOCK -> biometricEnabled
                        else -> null
                    }
                    // The app-lock switch skips the generic handling: its subtitle shows only
                    // while it is on, and a flip goes to KeyguardGate, whose callback opens the
                    // app-lock page.
                    if (row == SettingsItem.ACCOUNT_PIN) {
                        // The first commit's KeyguardGate: on, or off on a phone without a lock of its own, the lock's page
                        // (RoomRow, ChatRepository); off on a phone with one, that lock is asked (SuspendTask kind 12).
                        showToggleRow(label, if (pinEnabled.value) appLockOffReason else null, pinEnabled.value) { on ->
                            KeyguardGate({ _: Any? -> onOpen(SettingsPage.AppLock) }, context, scope, context.getString(R.string.bipe_account_app_lock), appLock).invoke(on)
                        }
                    } else {
                        // A switch with no caller state starts from the stored preference, or
                        // false. remember(row) keeps that first value, so later writes by others
                        // show up only once the row leaves composition and comes back.
                        val checked = switch?.value ?: preferences.getBoolean(row.key, false)
                        val shown = androidx.compose.runtime.remember(row) { androidx.compose.runtime.mutableStateOf(checked) }
                        showToggleRow(label, row.subtitleRes?.let { stringResource(it) }, switch?.value ?: shown.value) { on ->
                            // The privacy switches are the first commit's (IndexedCallback 13, 14): the photos' one
                            // also goes to the account's invite-avatars policy.
                            when (row) {
                                SettingsItem.PRIVACY_REQUEST_PHOTOS -> IndexedCallback(13, context, hideRequestPhotos)(on)
                                SettingsItem.PRIVACY_PRESENCE -> IndexedCallback(14, preferences, sharePresence)(on)
                                // Biometric unlock is turned on behind the phone's own lock (BiometricGate, RoomLoader kind 1).
                                SettingsItem.ACCOUNT_BIOMETRIC_UNLOCK -> BiometricGate(scope, context, biometricLabel, cancelLabel, appLock, biometricEnabled).invoke(on)
                                else -> {
                                    // The generic switch stores its value before the displayed
                                    // state changes.
                                    preferences.edit().putBoolean(row.key, on).apply()
                                    if (switch != null) switch.value = on else shown.value = on
                                }
                            }
                        }
                    }
                }
                // A URL row with no address for the current language does nothing when tapped.
                SettingKind.URL -> showLabeledRow(label, chevron = true) {
                    openUrl(context, (if (currentLanguage(context) == "pt") row.urlPt else row.urlDefault) ?: return@showLabeledRow)
                }
                // An info row shows the account's e-mail, or the user id while there is none, and
                // opens the row's page if pageOf has one.
                SettingKind.INFO -> showLabeledRow(label, value = state.value.account?.email ?: model.session.userId, chevron = true) { pageOf(row)?.let(onOpen) }
                SettingKind.DESTRUCTIVE -> showLabeledRow(label, danger = true) {
                    // Sign-out only raises the sheet's flag; every other destructive row opens the
                    // deletion page.
                    if (row == SettingsItem.ACCOUNT_SIGN_OUT) showSignOut.value = true else onOpen(SettingsPage.Deletion)
                }
                else -> if (row == SettingsItem.DEVICES_OTHER_DEVICES && devicesModel != null && devicesState != null) {
                    // The expandable row needs both the devices model and its state; without
                    // either, this row falls through to the generic branch.
                    otherDevicesRow(label, devicesModel, devicesState)
                } else {
                    val value = when (row) {
                        SettingsItem.DEVICES_THIS_DEVICE ->
                            devicesState?.let { devices -> devices.items.count { it.isThis }.toString() }
                        SettingsItem.PRIVACY_MESSAGING -> state.value.whoCanMessage?.let { stringResource(peopleTabLabel(it)) }
                        // A choice not made yet shows its page's default (showSettingsRoute's choices).
                        SettingsItem.CHATS_SHOW_MEDIA -> Category.entries.find { it.value == preferences.getString(row.key, "always") }?.let { stringResource(showMediaLabel(it)) }
                        // The stored key is matched against the entries; an unknown stored value
                        // finds nothing, so no value is shown.
                        SettingsItem.CHATS_APPEARANCE -> app.appearance.ThemeMode.entries.find { it.key == preferences.getString(row.key, "system") }?.let { stringResource(it.label) }
                        SettingsItem.CHATS_MEDIA_QUALITY -> app.media.MediaQuality.entries.find { it.key == preferences.getString(row.key, "standard") }?.let { stringResource(it.label) }
                        // The stored distance, "50" by default, is shown as "50 m" inside the
                        // string resource.
                        SettingsItem.CHATS_LIVE_LOCATION -> preferences.getString(row.key, "50")?.let { stringResource(R.string.bipe_chats_live_location_distance, "$it m") }
                        else -> null
                    }
                    // A row whose page the settings route doesn't hold opens nothing and shows no chevron.
                    val opens = row == SettingsItem.PRIVACY_EXPORT || row == SettingsItem.DEVICES_THIS_DEVICE || pageOf(row) != null
                    // A row that opens nothing gets a null onClick and no chevron, so it takes no
                    // taps.
                    showLabeledRow(label, value = value, chevron = opens, onClick = if (!opens) null else fun() {
                        when (row) {
                            // The export runs on the screen's scope; startExportWithAuth decides
                            // how the user is checked first.
                            SettingsItem.PRIVACY_EXPORT -> scope.launch { startExportWithAuth(context, model, exportState) }
                            // Tapping this device sets its row as the devices model's message;
                            // without a matching row, nothing happens.
                            SettingsItem.DEVICES_THIS_DEVICE -> devicesState?.items?.firstOrNull { it.isThis }
                                ?.let { devicesModel?.setMessage(it) }
                            else -> pageOf(row)?.let(onOpen)
                        }
                    })
                }
            }
        }
        // The footer is given an empty action.
        item(key = "footer-" + section.key) { showGroupFooter(section, group) {} }
    }
    // These pairing rows, and the chats rows below, come after every section of their group.
    if (group == SettingsGroup.DEVICES) {
        item(key = "pairing") { showLabeledRow(stringResource(R.string.bipe_app_link_computer_scan_title), chevron = true) { onOpen(SettingsPage.Pairing) } }
        item(key = "pairing-phone") { showLabeledRow(stringResource(R.string.bipe_app_link_phone_title), chevron = true) { onOpen(SettingsPage.PairingPhone) } }
    }
    if (group == SettingsGroup.CHATS) {
        item(key = "accessibility") { showLabeledRow(stringResource(R.string.bipe_chats_accessibility), chevron = true) { onOpen(SettingsPage.Accessibility) } }
        item(key = "data-use") { showLabeledRow(stringResource(R.string.bipe_chats_data_use), chevron = true) { onOpen(SettingsPage.DataUsage) } }
    }
}

/** The chat backgrounds' names by ordinal. */
val backgroundNames = listOf(
    R.string.bipe_chat_background_marca, R.string.bipe_chat_background_frutas,
    R.string.bipe_chat_background_cor, R.string.bipe_chat_background_liso,
)

/** The page a row opens, or null for a row whose page the settings route doesn't hold. */
fun pageOf(row: SettingsItem): SettingsPage? = when (row) {
    // Some rows share a page: guardians and theft protection, contact sync and phone number, the
    // two assistant rows. A null here is what hides the chevron and the tap of a row in
    // settingsGroupItems.
    SettingsItem.PRIVACY_MESSAGING -> SettingsPage.Messaging
    SettingsItem.ACCOUNT_STATUS -> SettingsPage.AccountStatus
    SettingsItem.ACCOUNT_LINKED_ACCOUNTS -> SettingsPage.LinkedAccounts
    SettingsItem.ACCOUNT_FALLBACK_EMAIL -> SettingsPage.Recovery
    SettingsItem.ACCOUNT_FALLBACK_PHONE -> SettingsPage.RecoveryPhone
    SettingsItem.ACCOUNT_RECOVERY_KEY -> SettingsPage.Backup
    SettingsItem.ACCOUNT_GUARDIANS, SettingsItem.ACCOUNT_THEFT_PROTECTION -> SettingsPage.TheftProtection
    SettingsItem.ACCOUNT_PIN_CHANGE -> SettingsPage.PinChange
    SettingsItem.ACCOUNT_REGION -> SettingsPage.Region
    SettingsItem.DEVICES_VERIFY -> SettingsPage.Verification
    SettingsItem.DEVICES_ASSISTANTS, SettingsItem.DEVICES_ASSISTANT_PERMISSIONS -> SettingsPage.Security
    SettingsItem.PRIVACY_CONTACT_SYNC, SettingsItem.PHONE_NUMBER -> SettingsPage.ContactMethods
    SettingsItem.CHATS_APPEARANCE -> SettingsPage.Appearance
    // The first commit's page that shows the text size (as the system sets it) is the accessibility page.
    SettingsItem.CHATS_TEXT_SIZE -> SettingsPage.Accessibility
    SettingsItem.CHATS_WALLPAPER -> SettingsPage.AppColors
    SettingsItem.CHATS_SHOW_MEDIA -> SettingsPage.ShowMedia
    SettingsItem.CHATS_MEDIA_QUALITY -> SettingsPage.MediaQuality
    SettingsItem.CHATS_LIVE_LOCATION -> SettingsPage.LiveLocation
    SettingsItem.HELP_CONTACT_SUPPORT -> SettingsPage.Support
    SettingsItem.HELP_REPORT_PROBLEM -> SettingsPage.ProblemReport
    SettingsItem.HELP_LICENSES -> SettingsPage.Licenses
    SettingsItem.HELP_VERSIONS -> SettingsPage.VersionHistory
    SettingsItem.HELP_CENTER -> SettingsPage.HelpCenter
    SettingsItem.HELP_TERMS -> SettingsPage.Terms
    SettingsItem.HELP_PRIVACY -> SettingsPage.PrivacyPolicy
    else -> null
}

@Composable
fun SettingsTopBar(colors: BipeColors, title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The back button carries the "settings-back" test tag.
        TextButton(onClick = onBack, modifier = Modifier.testTag("settings-back")) { Text(stringResource(R.string.bipe_app_back)) }
        Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun settingsRootHeader() {
    // The root list starts with only an 8 dp gap.
    Spacer(Modifier.size(8.dp))
}

@Composable
fun settingsGroupRow(group: SettingsGroup, model: AccountSettingsModel, onOpenGroup: (SettingsGroup) -> Unit) {
    // A group row shows the group's title with a chevron and opens that group on a tap.
    showLabeledRow(stringResource(group.title), chevron = true) { onOpenGroup(group) }
}

@Composable
fun rowSupportingText(subtitle: String?, valueColor: Color?, colors: BipeColors, value: String?) {
    Column {
        // The subtitle sits above the value; the value uses valueColor when given, or the
        // secondary ink.
        if (subtitle != null) Text(subtitle, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        if (value != null) Text(value, color = valueColor ?: colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun rowChevron(colors: BipeColors) {
    // The chevron is a text glyph in the secondary ink.
    Text("›", color = colors.inkSecondary)
}

@Composable
fun rowTitle(title: String, titleColor: Color?, colors: BipeColors, danger: Boolean) {
    // An explicit titleColor wins over the danger red; danger wins over the primary ink.
    Text(title, color = titleColor ?: if (danger) colors.trustDangerInk else colors.inkPrimary)
}

@Composable
fun toggleSubtitle(subtitle: String, colors: BipeColors) {
    Text(subtitle, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
}

@Composable
fun toggleTitle(title: String, enabled: Boolean, colors: BipeColors) {
    // A disabled toggle greys out its title.
    Text(title, color = if (enabled) colors.inkPrimary else colors.inkDisabled)
}

@Composable
fun settingsSwitch(checked: Boolean, enabled: Boolean, colors: BipeColors) {
    // The row is the toggle target, so the switch itself takes no clicks.
    Switch(
        checked = checked,
        onCheckedChange = null,
        enabled = enabled,
        colors = SwitchDefaults.colors(checkedTrackColor = colors.accentFill, checkedThumbColor = colors.inkOnAccent),
    )
}

/**
 * Brings the account state up to date before the sign-out sheet tells what stays and what goes, and
 * sets [lastDevice] when this is the last device signed in to the account (the sheet's history warning).
 */
suspend fun loadSignOutInfo(model: AccountSettingsModel, lastDevice: MutableState<Boolean>) {
    // The status refresh comes before the device check, so the sheet's details are current when it
    // opens.
    model.refreshStatus()
    // A failed check counts as not the last device.
    lastDevice.value = runCatching { model.session.client.encryption().isLastDevice() }.getOrDefault(false)
}

/** The ways back to the account that the sign-out sheet lists, or null while the account is not known. */
fun AccountSettingsState.signOutDetails(): PrivacyInfo? = verificationMethods

@Composable
fun bannerText(colors: BipeColors, text: String) {
    // The banner draws only its text, padded by 12 dp.
    Text(text, Modifier.padding(12.dp), color = colors.inkPrimary)
}

@Composable
fun supportLoading(value: SupportChatState, colors: BipeColors, supportModel: SupportChatModel, onBack: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only Failed offers retry, which calls open again; any other state shows a spinner. Back
        // is always there.
        if (value is SupportChatState.Failed) {
            Text(stringResource(R.string.bipe_error_generic), color = colors.inkPrimary)
            PrimaryButton(onClick = supportModel::open) { Text(stringResource(R.string.bipe_settings_retry)) }
        } else {
            CircularProgressIndicator()
        }
        TertiaryButton(onClick = onBack) { Text(stringResource(R.string.bipe_app_back)) }
    }
}

/** The theft protection page: the last mark, the guardians (added from the verified people, removed), the people guarded. */
fun LazyListScope.theftProtectionItems(colors: BipeColors, state: State<TheftState>, theft: TheftProtectionModel) {
    // The state is read once here, and every item below is built from that single snapshot.
    val current = state.value
    item(key = "theft-intro") { Text(stringResource(R.string.bipe_theft_intro), Modifier.padding(16.dp), color = colors.inkSecondary) }
    // The error is a string resource id, while the last mark is already text.
    current.error?.let { error -> item(key = "theft-error") { showStatusBanner(stringResource(error)) } }
    current.lastMark?.let { mark -> item(key = "theft-last") { showStatusBanner(mark) } }
    item(key = "guardians-header") { showSectionHeader(stringResource(R.string.bipe_settings_row_guardians)) }
    // Each guardian row shows the remove label as its value; a tap hands the guardian to
    // UserListUpdater with index 0.
    items(current.guardians, key = SelectorFunction(21) as (GuardianRow) -> Any) { guardian ->
        showLabeledRow(guardian.name, value = stringResource(R.string.bipe_theft_remove), onClick = UserListUpdater(theft, guardian, 0)::invoke)
    }
    item(key = "guardians-add") { showLabeledRow(stringResource(R.string.bipe_theft_add), chevron = true, onClick = theft::openPicker) }
    item(key = "guardians-footer") { Text(stringResource(R.string.bipe_theft_guardians_footer), Modifier.padding(16.dp), color = colors.inkSecondary) }
    item(key = "guarding-header") { showSectionHeader(stringResource(R.string.bipe_theft_title)) }
    // With nobody guarded, a placeholder line shows, and the items call after it adds nothing.
    if (current.guarding.isEmpty()) {
        item(key = "guarding-empty") { Text(stringResource(R.string.bipe_theft_guarding_empty), Modifier.padding(16.dp), color = colors.inkSecondary) }
    }
    items(current.guarding, key = SelectorFunction(22) as (GuardedRow) -> Any) { guarded ->
        val marked = guarded.stolenAt != null
        showLabeledRow(guarded.name, value = stringResource(if (marked) R.string.bipe_theft_clear_action else R.string.bipe_theft_mark_action)) {
            theft.askConfirm(if (marked) MarkMode.CLEAR else MarkMode.MARK, guarded)
        }
    }
}

/**
 * The picker's confirm slot draws nothing; a pick happens by tapping a person in theftPickerList.
 */
@Composable
fun theftPickerConfirm() {
}

@Composable
fun theftPickerDismiss(theft: TheftProtectionModel) {
    // Cancel only closes the picker.
    TextButton(onClick = theft::closePicker) { Text(stringResource(R.string.bipe_app_cancel)) }
}

@Composable
fun theftPickerTitle() {
    Text(stringResource(R.string.bipe_theft_add))
}

/** The verified people to pick a guardian from; a pick waits for the account PIN. */
@Composable
fun theftPickerList(pickerItems: List<TrustedContact>, theft: TheftProtectionModel, colors: BipeColors) {
    // An empty list shows a message and returns early, so no LazyColumn is built.
    if (pickerItems.isEmpty()) {
        Text(stringResource(R.string.bipe_theft_picker_empty), color = colors.inkSecondary)
        return
    }
    // The whole width of each name takes the tap, which goes to UserListUpdater with index 1.
    androidx.compose.foundation.lazy.LazyColumn {
        items(pickerItems, key = SelectorFunction(23) as (TrustedContact) -> Any) { person ->
            Text(person.name, Modifier.fillMaxWidth().clickable(onClick = UserListUpdater(theft, person, 1)::invoke).padding(12.dp), color = colors.inkPrimary)
        }
    }
}

@Composable
fun theftDismissButton(theft: TheftProtectionModel) {
    // Cancel only dismisses the mark or clear confirmation.
    TextButton(onClick = theft::dismissConfirm) { Text(stringResource(R.string.bipe_app_cancel)) }
}

/**
 * Title and text invoke the same TheftConfirmText as a composable lambda, with indexes 0 and 1.
 */
@Composable
fun theftConfirmTitle(marking: Boolean, target: GuardedRow) = (TheftConfirmText(marking, target, 0) as @Composable () -> Unit)()

@Composable
fun theftConfirmText(marking: Boolean, target: GuardedRow) = (TheftConfirmText(marking, target, 1) as @Composable () -> Unit)()

/** "Other devices" and how many: a tap lists them (each opens its page) and offers signing them all out. */
@Composable
fun otherDevicesRow(label: String, devicesModel: DevicesModel, devicesState: DevicesState) {
    val context = LocalContext.current
    // This device is left out, so the value counts only the others; one other device shows "1".
    val others = devicesState.items.filter { !it.isThis }
    // The open flag is remembered, so the list folds back up once this row leaves composition.
    val open = remember { mutableStateOf(false) }
    Column {
        showLabeledRow(label, value = others.size.toString(), chevron = true) { open.value = !open.value }
        if (open.value) {
            for (device in others) {
                // Each device's item is invoked in place with the current composer, under the row
                // that opened it.
                DeviceListItem(device, device.deviceId, devicesModel, androidx.compose.runtime.currentComposer, 0)
            }
            // Signing all the others out is offered only if at least one of them can be signed
            // out.
            if (others.any { it.canSignOut }) {
                showLabeledRow(stringResource(R.string.bipe_devices_sign_out_others), danger = true) { ActionCallback2(devicesModel, 0).invoke() }
            }
        }
    }
}

/** The wrong-PIN text of the app lock, with the tries left before its lockout begins. */
fun appLockPinWrong(context: Context, lock: TaggedHolder): String {
    // Only a Stored state carries failed attempts; any other state counts as 0 failures.
    val failed = ((lock.readState() as? applock.AppLockState.Stored)?.data?.failedAttempts) ?: 0
    // The tries left are FREE_ATTEMPTS minus the failures, never below 0; after 3 failures the
    // text shows FREE_ATTEMPTS minus 3.
    return context.getString(R.string.bipe_pin_wrong, (applock.LockoutPolicy.FREE_ATTEMPTS - failed).coerceAtLeast(0).toString())
}
