/*
 * Renders the device-verification and recovery-key screens in Compose and builds a JSON statistics
 * attachment from stored counters. Each screen collects its model's state flows and switches on a
 * phase value; button taps call straight back into the model. When the observed phase reaches its
 * finished state, a keyed effect calls the caller's close callback. rememberDeviceUnlock turns a
 * biometric check with a PIN fallback into a suspend action; approval and recovery-key setup
 * receive it rather than running it here. utdReportFile reads the stored counters while holding
 * UnableToDecryptReporter.lock and totals them into a single report.
 */
package app.verification

import android.content.Context
import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.bipe.app.R
import org.json.JSONException
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.RecoveryState
import app.api.model.ApiClient
import app.ui.LocalAppColors as LocalThemeColors
import app.ui.icons.AppIcon as PhosphorIcon
import app.matrix.AccountSession
import app.pin.authenticateUser
import app.pin.pinGate
import app.pin.rememberPinPrompt
import app.security.PinGate
import app.settings.BipeReportFile
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton

/** Secondary, centred explanation text of the verification surfaces. */
@Composable
fun VerificationBody(text: String) {
    Text(
        text,
        color = LocalThemeColors.current.inkSecondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Device-verification UI: renders the [SessionVerificationModel]'s state and dispatches
 * its actions, one column per phase.
 */
@Composable
fun DeviceVerificationContent(model: SessionVerificationModel, close: () -> Unit) {
    val intro by model.step.collectAsState()
    // The phase is kept both as a State object and as a delegated value, so the effect below can
    // read phaseState.value while `phase` drives the `when` branches.
    val phaseState = model.phase.collectAsState()
    val phase by phaseState
    val requester by model.approverDevice.collectAsState()
    val symbols by model.emojis.collectAsState()
    val mismatch by model.mismatch.collectAsState()
    val canStart by model.canStart.collectAsState()
    val approveCountdown by model.countdown.collectAsState()
    val requesterPlace by model.requesterPlace.collectAsState()
    val showPlace by model.showPlace.collectAsState()
    // The unlock action combines a biometric reason, the PIN prompt title and reason, a PIN gate
    // built from the model's session and API client, and model::checkAccountPin as the PIN
    // checker; it is handed to model.approve.
    val unlock = rememberDeviceUnlock(
        stringResource(R.string.bipe_app_verify_biometric),
        stringResource(R.string.bipe_app_verify_incoming_title),
        stringResource(R.string.bipe_pin_reason_approve_device, "8"),
        pinGate(model.session, model.apiClient),
        model::checkAccountPin,
    )
    val colors = LocalThemeColors.current
    // The effect restarts on every phase change and calls close once each time the phase becomes
    // DONE; the DONE branch below still renders until the caller removes this content.
    LaunchedEffect(phase) {
        if (phaseState.value == VerificationState2.DONE) close()
    }
    Column(
        modifier = Modifier.fillMaxWidth().testTag("device-verification"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (phase) {
            // Both waiting phases share the spinner and the cancel button. Only the NEW_PHONE
            // intro adds the title and body, and it adds the start button only when canStart is
            // also true.
            VerificationState2.WAITING_FOR_OTHER, VerificationState2.REQUESTING -> {
                if (intro == SetupMode.NEW_PHONE) {
                    VerificationTitle(stringResource(R.string.bipe_app_verify_title))
                    VerificationBody(stringResource(R.string.bipe_app_verify_body))
                }
                CircularProgressIndicator(color = colors.accentFill)
                VerificationBody(stringResource(R.string.bipe_app_verify_waiting))
                if (intro == SetupMode.NEW_PHONE && canStart) {
                    SecondaryButton(
                        onClick = { model.start() },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.bipe_app_verify_start))
                    }
                }
                // Cancel calls close right after model.cancel, without waiting for the phase to
                // become CANCELLED.
                SecondaryButton(
                    onClick = {
                        model.cancel()
                        close()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.bipe_app_cancel))
                }
            }
            VerificationState2.INCOMING, VerificationState2.CONFIRM_IDENTITY -> {
                val context = LocalContext.current
                val device = requester
                // The name falls back from displayName to deviceId, and then to an empty string
                // while no requesting device is known.
                val name = device?.displayName ?: device?.deviceId ?: ""
                // With no first-seen time, the current time is used, so the text shows only a time
                // of day.
                val requestedAt = device?.firstSeenAt ?: System.currentTimeMillis()
                // A request first seen today shows only its time. One seen on an earlier day also
                // shows the date with an abbreviated month. DateUtils.isToday judges this in the
                // device's local time zone.
                val flags =
                    if (DateUtils.isToday(requestedAt)) {
                        DateUtils.FORMAT_SHOW_TIME
                    } else {
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                    }
                val requestedText = DateUtils.formatDateTime(context, requestedAt, flags)
                VerificationTitle(stringResource(R.string.bipe_app_verify_incoming_title))
                VerificationBody(stringResource(R.string.bipe_app_verify_incoming_body, name, requestedText))
                // Until showPlace is true, a spinner stands where the location would be. Once it
                // is true, a null place shows the "unknown" text rather than hiding the line.
                if (showPlace) {
                    val place = requesterPlace
                    val placeText =
                        if (place != null) {
                            stringResource(R.string.bipe_link_computer_place, place)
                        } else {
                            stringResource(R.string.bipe_link_computer_place_unknown)
                        }
                    Text(
                        placeText,
                        color = colors.inkPrimary,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        stringResource(R.string.bipe_link_computer_place_source),
                        color = colors.inkSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    CircularProgressIndicator(color = colors.accentFill)
                }
                VerificationBody(stringResource(R.string.bipe_device_approval_never_for_others))
                // Approval only unlocks once the incoming request is shown and the countdown ran out.
                val canApprove = phase == VerificationState2.INCOMING && approveCountdown == 0
                // In CONFIRM_IDENTITY the button stays disabled even at a countdown of 0, because
                // canApprove also requires INCOMPLETE to be INCOMING.
                PrimaryButton(
                    onClick = { model.approve(unlock) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canApprove,
                ) {
                    // While the countdown is positive, it is appended in parentheses. For example,
                    // 3 gives "<approve text> (3)"; at 0 the plain label is shown.
                    Text(
                        stringResource(R.string.bipe_app_verify_approve) +
                            if (approveCountdown > 0) " ($approveCountdown)" else "",
                    )
                }
                // Unlike cancel, decline does not call close here; the screen changes only when
                // the model's phase does.
                SecondaryButton(
                    onClick = model::decline,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.bipe_app_verify_decline))
                }
            }
            // In WAITING_FOR_MATCH the emoji stay visible, but the match and no-match buttons are
            // replaced by a spinner, so neither can be tapped again in that phase.
            VerificationState2.COMPARE, VerificationState2.WAITING_FOR_MATCH -> {
                VerificationTitle(stringResource(R.string.bipe_app_verify_compare))
                EmojiGrid(symbols)
                if (phase == VerificationState2.WAITING_FOR_MATCH) {
                    CircularProgressIndicator(color = colors.accentFill)
                    VerificationBody(stringResource(R.string.bipe_app_verify_waiting))
                } else {
                    PrimaryButton(
                        onClick = model::match,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.bipe_app_verify_match))
                    }
                    SecondaryButton(
                        onClick = model::noMatch,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.bipe_app_verify_no_match))
                    }
                }
            }
            VerificationState2.DONE ->
                VerificationStatus(
                    PhosphorIcon.CHECK_CIRCLE,
                    colors.statusSuccess,
                    stringResource(R.string.bipe_app_verify_done),
                )
            // The same CANCELLED phase shows the mismatch text when model.mismatch is true, and
            // the generic cancelled text otherwise.
            VerificationState2.CANCELLED ->
                VerificationStatus(
                    PhosphorIcon.X,
                    colors.inkDisabled,
                    stringResource(
                        if (mismatch) R.string.bipe_app_verify_mismatch else R.string.bipe_app_verify_cancelled,
                    ),
                )
            VerificationState2.FAILED ->
                VerificationStatus(
                    PhosphorIcon.WARNING_CIRCLE,
                    colors.trustCautionInk,
                    stringResource(R.string.bipe_error_generic),
                )
        }
    }
}

/** The big glyph + label status body (verified / cancelled / error). */
@Composable
fun VerificationStatus(
    icon: PhosphorIcon,
    tint: Color,
    label: String,
) {
    // The icon is decorative (null description), so screen readers get the status only from the
    // label. The top padding is applied inside the 56dp size, so the glyph is drawn in a 48dp-high
    // area.
    Icon(
        painter = painterResource(icon.drawableRes),
        contentDescription = null,
        modifier = Modifier.size(56.dp).padding(top = 8.dp),
        tint = tint,
    )
    Text(
        label,
        color = LocalThemeColors.current.inkPrimary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}

/** Recovery-key entry: a monospace key field, the check result and submit / "no key" actions. */
@Composable
fun RecoveryKeyEntry(status: EncryptionStatusModel, close: () -> Unit, noKey: () -> Unit) {
    val scope = rememberCoroutineScope()
    // The input holder is remembered per status instance, so a new status object starts a fresh
    // RecoveryKeyInput with an empty key. Its work runs in this composition's scope, which is
    // cancelled when the screen leaves.
    val input = remember(status) { RecoveryKeyInput(status, scope) }
    val key by input.key.collectAsState()
    val checkState = input.phase.collectAsState()
    val check by checkState
    val colors = LocalThemeColors.current
    val focusRequester = remember { FocusRequester() }
    // Focus is requested once, on first composition, so the key field is focused when the screen
    // opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // This follows the same pattern as device verification: every change of check restarts the
    // effect, and reaching DONE calls close.
    LaunchedEffect(check) {
        if (checkState.value == SendGreetingAction.DONE) close()
    }
    Column(
        modifier = Modifier.fillMaxWidth().testTag("recovery-key-enter"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            stringResource(R.string.bipe_app_recovery_key_enter_title),
            color = colors.inkPrimary,
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            stringResource(R.string.bipe_app_recovery_key_enter_body),
            color = colors.inkSecondary,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Editing is locked while a check runs and after success, and the error outline appears
        // only for WRONG_KEY. The Password keyboard type turns off suggestions, but no visual
        // transformation is set, so the key stays readable across 2 to 4 lines.
        OutlinedTextField(
            value = key,
            onValueChange = input::editKey,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            enabled = check != SendGreetingAction.CHECKING && check != SendGreetingAction.DONE,
            textStyle = MaterialTheme.typography.bodyLarge.copy(fontFamily = FontFamily.Monospace),
            isError = check == SendGreetingAction.WRONG_KEY,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
            ),
            singleLine = false,
            maxLines = 4,
            minLines = 2,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colors.inkPrimary,
                unfocusedTextColor = colors.inkPrimary,
                cursorColor = colors.accentFill,
                focusedBorderColor = colors.accentFill,
                unfocusedBorderColor = colors.lineStrong,
                errorBorderColor = colors.trustDangerLine,
            ),
        )
        // Each check state gets its own feedback line. EDITING shows nothing, and FAILED shows the
        // network error rather than the wrong-key text.
        when (check) {
            SendGreetingAction.EDITING -> Unit
            SendGreetingAction.CHECKING ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = colors.accentFill,
                        strokeWidth = 2.dp,
                    )
                    Text(stringResource(R.string.bipe_app_recovery_key_checking), color = colors.inkSecondary)
                }
            SendGreetingAction.WRONG_KEY ->
                Text(stringResource(R.string.bipe_app_recovery_key_wrong), color = colors.trustDangerInk)
            SendGreetingAction.DONE ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.phosphor_check_circle),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.statusSuccess,
                    )
                    Text(stringResource(R.string.bipe_app_recovery_key_enter_done), color = colors.inkPrimary)
                }
            SendGreetingAction.FAILED ->
                Text(stringResource(R.string.bipe_error_network), color = colors.trustDangerInk)
        }
        // Whether submit is enabled depends only on RecoveryKeyInput.isSubmittable, given the
        // current key text and check state.
        PrimaryButton(
            onClick = input::submit,
            modifier = Modifier.fillMaxWidth(),
            enabled = RecoveryKeyInput.isSubmittable(key, check),
        ) {
            Text(stringResource(R.string.bipe_app_recovery_key_enter_submit))
        }
        // The "no key" action is disabled only during CHECKING; it remains available after a wrong
        // key, a failure or success.
        TextButton(
            onClick = noKey,
            modifier = Modifier.fillMaxWidth(),
            enabled = check != SendGreetingAction.CHECKING,
        ) {
            Text(stringResource(R.string.bipe_app_recovery_key_none), color = colors.inkSecondary)
        }
    }
}

/** Full-screen recovery-key setup; back is blocked while the key is shown or being created. */
@Composable
fun RecoveryKeySave(session: AccountSession, api: ApiClient, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The setup model is created once per session and, through the effect below, closed when this
    // screen leaves composition or the model is replaced.
    val model = remember(session) { EncryptionSetupViewModel(scope, session, api) }
    DisposableEffect(model) {
        onDispose { model.close() }
    }
    val colors = LocalThemeColors.current
    val recoveryState by model.recoveryStateFlow.collectAsState()
    val recoveryKey by model.recoveryKey.collectAsState()
    val status = LocalEncryptionStatus.current
    val mode by model.mode.collectAsState()
    val failure by model.failure.collectAsState()
    val copied by model.copied.collectAsState()
    // The "saved" confirmation is held here without a key, so it survives a session change and is
    // passed down for the content to read and set.
    val confirmSaved = remember { mutableStateOf(false) }
    // Recovery counts as ready for both ENABLED and INCOMPLETE; every other RecoveryState,
    // including a null value, gives false.
    val recoveryReady = recoveryState == RecoveryState.ENABLED || recoveryState == RecoveryState.INCOMPLETE
    val unlock = rememberDeviceUnlock(
        stringResource(R.string.bipe_app_recovery_key_biometric),
        stringResource(R.string.bipe_pin_enter_title),
        stringResource(R.string.bipe_pin_reason_recovery_key, "8"),
        pinGate(model.session, model.api),
        model::checkAccountPin,
    )
    // When the handler is disabled during SHOW_KEY or CREATING, a back press is not routed to
    // onClose here; it goes to any outer handler instead.
    BackHandler(enabled = mode != SetupMode.SHOW_KEY && mode != SetupMode.CREATING) {
        onClose()
    }
    Surface(
        modifier = Modifier.fillMaxSize().testTag("recovery-key-save"),
        color = colors.surfaceBase,
    ) {
        // Every flow is collected at this level, and the plain values are passed down, together
        // with the model for actions.
        RecoveryKeySaveContent(
            colors = colors,
            model = model,
            onClose = onClose,
            status = status,
            recoveryReady = recoveryReady,
            unlock = unlock,
            mode = mode,
            recoveryState = recoveryState,
            recoveryKey = recoveryKey,
            copied = copied,
            failure = failure,
            context = context,
            confirmSaved = confirmSaved,
        )
    }
}

/** The emoji to compare, in rows of four (two at large font scales), each with its name beneath. */
@Composable
fun EmojiGrid(symbols: List<VerificationSymbol>) {
    // A font scale of exactly 1.5 already switches to two emoji per row.
    val perRow = if (LocalDensity.current.fontScale >= 1.5f) 2 else 4
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // For example, 7 symbols at four per row become rows of 4 and 3, and the second row gets
        // one empty weighted cell so each emoji keeps a quarter of the width. An empty list draws
        // no rows.
        symbols.chunked(perRow).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                row.forEach { symbol ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clearAndSetSemantics { contentDescription = symbol.label },
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(symbol.symbol, fontSize = 40.sp)
                        Text(
                            symbol.label,
                            color = LocalThemeColors.current.inkSecondary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // Empty cells keep a short last row aligned to the grid.
                repeat(perRow - row.size) {
                    Column(modifier = Modifier.weight(1f)) {}
                }
            }
        }
    }
}

/** Shared title style for the verification surfaces. */
@Composable
fun VerificationTitle(text: String) {
    Text(
        text,
        color = LocalThemeColors.current.inkPrimary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall,
    )
}

/**
 * Returns a suspend action that asks the user to confirm with biometrics, falling back to
 * the account PIN prompt.
 */
@Composable
fun rememberDeviceUnlock(
    reason: String,
    pinTitle: String,
    pinReason: String,
    pinGate: PinGate?,
    checkPin: suspend (String) -> Boolean,
): suspend () -> Boolean {
    val context = LocalContext.current
    val cancel = stringResource(R.string.bipe_app_cancel)
    val pinPrompt = rememberPinPrompt(pinTitle, pinReason, pinGate, checkPin)
    // Reading the reason through rememberUpdatedState lets the remembered lambda use the latest
    // text without being rebuilt; the PIN title and reason reach the prompt through
    // rememberPinPrompt.
    val currentReason by rememberUpdatedState(reason)
    // The action is rebuilt only when the context, the cancel text or the PIN prompt object
    // changes; each call runs a new authenticateUser and returns its result.
    return remember(context, cancel, pinPrompt) {
        suspend { authenticateUser(context, currentReason, cancel, pinPrompt) }
    }
}

/** Builds the "unable to decrypt" statistics attachment from the stored per-cause counters. */
@Throws(JSONException::class)
internal fun utdReportFile(context: Context): BipeReportFile =
    synchronized(UnableToDecryptReporter.lock) {
        // The preferences are read while UnableToDecryptReporter.lock is held, so all of these
        // values are taken within one lock hold.
        val prefs = context.applicationContext.getSharedPreferences("bipe_utd", Context.MODE_PRIVATE)
        // A missing "counts" entry is read as "{}", which gives an empty causes object and a total
        // of 0. A stored value that is not a JSON object throws JSONException out of this
        // function.
        val causes = JSONObject(prefs.getString("counts", null) ?: "{}")
        var total = 0
        // The total is the sum of every cause's integer count, with optInt giving 0 for values it
        // cannot read as a number. For example, {"a":2,"b":3} gives 5.
        for (cause in causes.keys()) {
            total += causes.optInt(cause)
        }
        val report = JSONObject()
            .put("causes", causes)
            .put("total", total)
            .put("late", prefs.getInt("late", 0))
        // "last" is added only when it is stored, while "late" defaults to 0.
        prefs.getString("last", null)?.let { report.put("last", it) }
        // The JSON text is encoded as UTF-8 bytes and named utd.json with a JSON content type.
        BipeReportFile("utd.json", "application/json", report.toString().encodeToByteArray())
    }
