/*
 * Draws the sign-up flow's screens and form pieces. SignupBody picks the screen from the top of
 * the step stack. The header compares the model's step history with its initial steps to decide
 * whether to show a back button. Text edits of the invite code, the PIN and the e-mail go through
 * ActionDispatcher instances of kinds 29, 28 and 27, each bound to the view model and remembered
 * per model, so recomposition keeps the same callback. trackStackChange is a plain function that
 * keeps the last announced step in a MutableState owned by the caller.
 */
package app.chat

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import app.actions.ActionDispatcher
import app.linkdevice.QrCodeScanner
import app.chat.ui.SignupStep
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.matrix.SignupOutcome
import app.ui.LocalAppColors
import app.ui.OnboardingStep
import app.ui.icons.AppIcon
import chat.bipe.app.R

// The parts of the sign-up screens in SignupScreens.kt: field decoration, step bodies and footers.

@Composable
fun FieldDecoration(
    innerTextField: @Composable () -> Unit,
    icon: AppIcon?,
    colors: BipeColors,
    focused: Boolean,
    value: String,
    label: String,
    baseStyle: TextStyle,
) {
    // The icon, when given, sits left of the text with a 10dp gap. It takes the accent colour
    // while the field is focused and the secondary ink otherwise.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        if (icon != null) {
            Icon(
                painterResource(icon.drawableRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (focused) colors.accentFill else colors.inkSecondary,
            )
        }
        // weight(1f) gives the text area all the width the icon leaves. The placeholder and the
        // field both start at its left edge and are centred vertically.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The label stands in the empty field as its placeholder.
            if (value.isEmpty()) Text(label, style = baseStyle.copy(color = colors.inkDisabled))
            // Drawn after the placeholder, the field sits on top of it in the Box. The placeholder
            // vanishes with the first character, since it depends only on value being empty.
            innerTextField()
        }
    }
}

// The back camera reads the invite's QR code (its link or code) while the scanner shows its
// instructions and a way out; without the camera only those show.
@Composable
fun ScannerContent(
    onClose: () -> Unit,
    colors: BipeColors,
    context: Context,
    onScanned: (String) -> Unit,
    cameraGranted: Boolean?,
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            context.getString(R.string.bipe_app_invite_scan_title),
            color = colors.inkPrimary,
            style = MaterialTheme.typography.titleLarge,
        )
        // cameraGranted has three states. Only true mounts the scanner; null, before an answer is
        // known, and false both leave it out.
        if (cameraGranted == true) {
            // The scanned bytes are decoded as UTF-8 text before they reach onScanned. The preview
            // is a 280dp square with 16dp rounded corners, tagged invite-scanner for tests.
            QrCodeScanner({ onScanned(it.decodeToString()) }, Modifier.size(280.dp).clip(RoundedCornerShape(16.dp)).testTag("invite-scanner"), false, currentComposer, 0, 4)
        }
        // Only a denial swaps the instructions for the camera-denied text. With null, the scan
        // instructions show even though no scanner is mounted.
        Text(
            context.getString(
                if (cameraGranted == false) R.string.bipe_signup_camera_denied else R.string.bipe_app_invite_scan_body
            ),
            color = colors.inkSecondary,
            textAlign = TextAlign.Center,
        )
        TextLinkButton(stringResource(R.string.bipe_app_close), onClick = onClose)
    }
}

/**
 * A 160dp disc in the accent wash colour, centred on the whole screen, with nothing inside it.
 */
@Composable
fun SplashContent(colors: BipeColors) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .size(160.dp)
                .background(colors.accentWash, CircleShape)
        )
    }
}

/**
 * badgeScale is applied to the 96dp check badge as given, so 0.5 draws it at 48dp. revealed only
 * switches the title's alpha between 1 and 0, so a hidden title still takes its space and the
 * layout does not shift when it appears.
 */
@Composable
fun DoneContent(colors: BipeColors, badgeScale: Float, revealed: Boolean, status: SignupOutcome?) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .size(96.dp)
                .scale(badgeScale)
                .background(colors.accentFill, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(R.drawable.phosphor_check),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = colors.inkOnAccent,
            )
        }
        Text(
            stringResource(R.string.bipe_signup_done_title),
            modifier = Modifier.alpha(if (revealed) 1f else 0f),
            color = colors.inkPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The group the invite joined, when there is one.
        val group = status?.groupName
        // The group line shows only when an outcome exists and carries a group name; a null status
        // shows the title alone.
        if (group != null) {
            Text(group, color = colors.inkSecondary, style = MaterialTheme.typography.titleMedium)
        }
    }
}

@Composable
fun SignupHeader(onFinished: ((AccountSession) -> Unit)?, model: JoinGroupViewModel) {
    val history by model.stepsState.collectAsState()
    // The fixed 48dp height keeps the header's space the same whether or not the back button is
    // present, so the step content does not jump.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .size(48.dp)
    ) {
        // The back button shows only once the history is longer than the steps the flow started
        // with. For example, with two initial steps a history of three shows it and a history of
        // two does not.
        if (history.size > model.initialSteps.size) {
            IconButton(onClick = model::goBack) {
                Icon(
                    painterResource(AppIcon.CARET_LEFT.drawableRes),
                    contentDescription = stringResource(R.string.bipe_app_back),
                    tint = LocalAppColors.current.inkPrimary,
                )
            }
        }
    }
}

@Composable
fun SignupBody(
    model: JoinGroupViewModel,
    onFinished: ((AccountSession) -> Unit)?,
    screenStack: List<OnboardingStep>,
    header: @Composable () -> Unit,
) {
    // The config and the install referrer are read once per model: by the welcome, or here when
    // the flow starts past it.
    LaunchedEffect(model) {
        // Keyed on the model, the effect runs once per model instance rather than on each
        // recomposition. bootstrap is skipped when initialSteps is empty.
        if (model.initialSteps.isNotEmpty()) model.bootstrap()
    }
    Column(Modifier.fillMaxSize()) {
        header()
        Box(Modifier.weight(1f)) {
            // An empty stack shows the welcome. PIN and PIN_CONFIRM share one screen, told apart
            // by the confirming flag.
            when (screenStack.lastOrNull()) {
                null -> WelcomeScreen(model, null)
                OnboardingStep.INVITE_CODE -> InviteCodeScreen(model)
                OnboardingStep.NAME -> NameScreen(model)
                OnboardingStep.PIN -> PinScreen(model, confirming = false)
                OnboardingStep.PIN_CONFIRM -> PinScreen(model, confirming = true)
                OnboardingStep.FALLBACK -> FallbackScreen(model)
                OnboardingStep.CREATE -> CreateAccountScreen(model)
                OnboardingStep.WAITLIST -> WaitlistCard(model)
            }
        }
    }
}

/** Announces the new step to accessibility services when the top of the stack changes. */
fun trackStackChange(view: View, screenStack: List<OnboardingStep>, lastScreen: MutableState<OnboardingStep?>) {
    // Only a change of the top step announces anything, so repeated calls with the same stack stay
    // silent. lastScreen is updated before the announcement.
    val top = screenStack.lastOrNull()
    if (top != lastScreen.value) {
        lastScreen.value = top
        // The step's enum name is what gets read out, for example PIN_CONFIRM.
        view.announceForAccessibility(top?.name ?: "")
    }
}

@Composable
fun InviteCodeContent(
    model: JoinGroupViewModel,
    checking: Boolean,
    inviteCode: String,
    inviteError: String?,
    onScan: () -> Unit,
) {
    // The change callback is an ActionDispatcher of kind 29 bound to the model. It is cast to a
    // String callback and remembered per model, so recomposition keeps one instance.
    LabeledTextField(
        label = stringResource(R.string.bipe_signup_invite_code),
        value = inviteCode,
        onChange = remember(model) { ActionDispatcher(29, model) as (String) -> Unit },
        codeInput = true,
        icon = AppIcon.HANDSHAKE,
        isError = inviteError != null,
    )
    // The hint shows the error text itself, and only when there is one.
    if (inviteError != null) FieldHint(inviteError, isError = true)
    // Scanning is disabled while the code is being checked.
    ActionCard(stringResource(R.string.bipe_app_invite_scan_title), icon = AppIcon.QR_CODE, enabled = !checking, onClick = onScan)
}

@Composable
fun NameContent(
    colors: BipeColors,
    nameHint: PendingInvite?,
    model: JoinGroupViewModel,
    icon: AppIcon,
    firstName: String,
    lastName: String,
    nameError: Boolean,
) {
    // The terms box's checked state is read from model.isBusy and flipped through toggleTerms.
    val termsAccepted by model.isBusy.collectAsState()
    FormCard {
        // Each name is cut to its first 100 characters, so a 120-character paste keeps 100. Only
        // the first name is marked as an error, and only when nameError is set and the name is
        // blank.
        LabeledTextField(
            label = stringResource(R.string.bipe_signup_first_name),
            value = firstName,
            onChange = { model.firstName.value = it.take(100) },
            icon = icon,
            isError = nameError && firstName.isBlank(),
        )
        LabeledTextField(
            label = stringResource(R.string.bipe_signup_last_name),
            value = lastName,
            onChange = { model.lastName.value = it.take(100) },
            icon = null,
        )
    }
    // The inviter of a valid invite sees the name.
    val inviter = nameHint?.groupName
    // The hint line shows only when the pending invite carries a group name, which fills the
    // string.
    if (inviter != null) Text(stringResource(R.string.bipe_signup_name_hint, inviter), color = colors.inkSecondary)
    TermsAcceptance(termsAccepted, onToggle = model::toggleTerms)
    // The required-name hint follows nameError alone, so it stays even after the first name has
    // been filled.
    if (nameError) FieldHint(stringResource(R.string.bipe_signup_name_required), isError = true)
}

@Composable
fun PinContent(
    model: JoinGroupViewModel,
    colors: BipeColors,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource,
    pin: String,
    pinError: PinError,
    focused: Boolean,
) {
    // Any PinError other than NONE puts PinEntry in its error look.
    val showError = pinError != PinError.NONE
    // The digits go to an invisible field; PinEntry draws them as dots.
    Box {
        // The text is transparent, and the decorationBox draws PinEntry from the PIN's length in
        // place of the inner field, so the digits never appear. The focusRequester lets the caller
        // focus this field, and the keyboard is the number-password kind. Edits go to an
        // ActionDispatcher of kind 28 bound to the model and remembered per model.
        BasicTextField(
            value = pin,
            onValueChange = remember(model) { ActionDispatcher(28, model) as (String) -> Unit },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = TextStyle(color = Color.Transparent),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { PinEntry(pin.length, focused, showError) },
        )
    }
    // A weak first PIN is told by its rule; a confirmation that differs, as such.
    val message = when (pinError) {
        // Each error maps to its own message; NONE maps to null.
        PinError.NONE -> null
        PinError.SEQUENCE -> R.string.bipe_pin_weak_sequence
        PinError.REPEATED_DIGIT -> R.string.bipe_pin_weak_repeated
        PinError.DATE -> R.string.bipe_pin_weak_date
        PinError.MISMATCH -> R.string.bipe_pin_mismatch
    }
    // With no error, the notice shows the create-PIN body filled with the text 8; any error
    // replaces that notice with its message.
    if (message != null) FieldHint(stringResource(message), isError = true)
    else LockedNotice(stringResource(R.string.bipe_pin_create_body, "8"))
}

@Composable
fun FallbackContent(fallbackValue: String, model: JoinGroupViewModel, fallbackMessage: CallEvent, fallbackError: Boolean) {
    // Only the e-mail channel shows a field; any other CallEvent leaves this content empty. Edits
    // go to an ActionDispatcher of kind 27, remembered per model.
    if (fallbackMessage == CallEvent.EMAIL) {
        LabeledTextField(
            label = stringResource(R.string.bipe_signup_email),
            value = fallbackValue,
            onChange = remember(model) { ActionDispatcher(27, model) as (String) -> Unit },
            keyboardType = KeyboardType.Email,
            icon = AppIcon.KEY,
            isError = fallbackError,
        )
        // The invalid-address hint shows only while fallbackError is set.
        if (fallbackError) FieldHint(stringResource(R.string.bipe_signup_email_invalid), isError = true)
    }
}
