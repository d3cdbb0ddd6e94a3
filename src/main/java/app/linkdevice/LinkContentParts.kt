package app.linkdevice

import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.api.model.BipeSeat
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.verification.PhoneApproval
import kotlinx.coroutines.CoroutineScope
import chat.bipe.app.R

// What LinkContentKt.kt's link screens read: the built state's fields under the names the screens
// give them, and the team's seats.

/** A seat of the account's team that the new device may take (the seats list's entries). */
typealias SeatDraft = BipeSeat

/** The team that a person is added to: the account they join. */
val PersonToAdd.teamName: String get() = accountName

val LoginState.availability: LinkSupport get() = support
val LoginState.phoneStep: CheckingStep get() = showPhase
val LoginState.qrPayload: String? get() = qrCode
val LoginState.enteredCheckCode: String get() = typedCheckCode
val LoginState.phoneError: LinkError? get() = showError
val LoginState.continueCountdown: Int get() = secondsLeft
val LoginState.detailsLoaded: Boolean get() = placeKnown
val LoginState.deviceName: String? get() = device
val LoginState.ipAddress: String? get() = ip
val LoginState.errorDetails: String? get() = errorCode
val LoginState.seats: List<SeatDraft> get() = people
val LoginState.selectedSeatId: String? get() = pickedSeatId

/** Whether the screen is done with: it closes. */
val LoginState.result: Boolean get() = isClosed

// The link screens' colours.
internal val BipeColors.textPrimary: Color get() = inkPrimary
internal val BipeColors.textSecondary: Color get() = inkSecondary
internal val BipeColors.accent: Color get() = accentInk
internal val BipeColors.success: Color get() = statusSuccess
internal val BipeColors.error: Color get() = trustDangerInk
internal val BipeColors.cardBackground: Color get() = surfaceRaised
internal val BipeColors.background: Color get() = surfaceBase
internal val BipeColors.warning: Color get() = trustCautionInk
internal val BipeColors.warningBackground: Color get() = trustCautionWash

// The account card's account (a signed-in session): its id, and its name on the homeserver
// without the @ and the server.
val AccountSession.id: String get() = userId
val AccountSession.userName: String? get() = userId.removePrefix("@").substringBefore(':')

/** The account's display name at the homeserver; "@name" while none is known. */
@Composable
fun accountDisplayName(session: AccountSession): String =
    produceState("@" + session.userName.orEmpty(), session) {
        runCatching { session.client.displayName() }.getOrNull()?.takeIf { it.isNotBlank() }?.let { value = it }
    }.value

/** The account menu's items: the other accounts; one picked closes the menu and is handed on. */
@Composable
fun ColumnScope.AccountMenuItems(accounts: List<AccountSession>, currentId: String, onSelect: ((String) -> Unit)?, expanded: MutableState<Boolean>) {
    for (account in accounts) {
        if (account.userId == currentId) continue
        DropdownMenuItem(text = { Text(accountDisplayName(account)) }, onClick = {
            expanded.value = false
            onSelect?.invoke(account.userId)
        })
    }
}

/** [onAppeared] each time the activity comes to the front, [onLeftFront] each time it leaves it. */
fun activityVisibility(activity: ComponentActivity, onAppeared: () -> Unit, onLeftFront: () -> Unit): DisposableEffectScope.() -> DisposableEffectResult = {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) onAppeared() else if (event == Lifecycle.Event.ON_PAUSE) onLeftFront()
    }
    activity.lifecycle.addObserver(observer)
    onDispose { activity.lifecycle.removeObserver(observer) }
}

/** The warning shows: the phone buzzes, and its countdown starts. */
fun warningShown(view: View, controller: LinkDeviceController): DisposableEffectScope.() -> DisposableEffectResult = {
    view.performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) HapticFeedbackConstants.REJECT else HapticFeedbackConstants.LONG_PRESS)
    controller.onShown()
    onDispose { }
}

/** The warning's continue button: the seconds left while its countdown runs. */
fun continueLabel(state: LoginState): @Composable RowScope.() -> Unit = {
    Text(
        if (state.continueCountdown == 0) stringResource(R.string.bipe_link_computer_continue)
        else stringResource(R.string.bipe_pause_countdown, state.continueCountdown.toString())
    )
}

/** Once the screen is done with, it closes, and the phone approval shown over it with it. */
suspend fun closeWhenDone(state: androidx.compose.runtime.State<LoginState>, onClose: () -> Unit, phoneApproval: PhoneApproval?) {
    if (!state.value.result) return
    onClose()
    phoneApproval?.dismiss()
}

/** A task for a LaunchedEffect. */
fun task(block: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit = block
