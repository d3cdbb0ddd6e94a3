package app.recovery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import chat.bipe.app.R

// The names that ScreenContents' PIN recovery step (PinRecoveryStepContent) reaches: the recovery's
// model and PIN step under the names it gives them, and the step's pieces.

/** The recovery flow's model, which the PIN step names PinRecoveryViewModel. */
typealias PinRecoveryViewModel = RecoveryViewModel

/** Where the PIN step stands, as the PIN step names it. */
typealias PinPhase = PinStep

/** "Forgot your PIN?": leaves the PIN step for the e-mail recovery (onBack; at the e-mail recovery's own PIN, it starts the PIN over). */
fun RecoveryViewModel.forgotPin() = onBack()

/** The PIN step's Continue once the saved token is refused: back to the recovery's start, whose rows are built again without it. */
fun RecoveryViewModel.backToStart() {
    step.value = RecoveryStep.START
}

/** The recovery screens' full-width button (ActionButton). */
@Composable
fun RecoveryButton(text: String, onClick: () -> Unit) = ActionButton(text, true, onClick, currentComposer, 0, 2)

/** The recovery screens' note (NoteText), in the danger colour when [isError]. */
@Composable
fun RecoveryNote(text: String, isError: Boolean = false) = NoteText(text, isError, currentComposer, 0, 0)

/** The recovery screens' progress (LoadingBox). */
@Composable
fun RecoveryProgress() = LoadingBox(0, currentComposer)

/** The PIN's eight places: one dot filled for each digit typed, all in the danger colour when [isError]. */
@Composable
fun PinDots(count: Int, isError: Boolean) {
    val colors = LocalAppColors.current
    val ink = if (isError) colors.trustDangerInk else colors.accentInk
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)) {
        repeat(8) { place ->
            val dot = Modifier.size(14.dp)
            Box(if (place < count) dot.background(ink, CircleShape) else dot.border(1.5.dp, ink, CircleShape))
        }
    }
}

/** The PIN field's box: the typed digits stay hidden (the dots above show how many), the field itself still takes them. */
@Composable
fun PinFieldDecoration(colors: BipeColors, pin: State<String>, innerTextField: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().alpha(if (pin.value.isEmpty()) 1f else 0f)) {
        innerTextField()
    }
}

/** The label of the PIN step's "Forgot your PIN?". */
@Composable
fun ForgotPinLabel(colors: BipeColors) {
    Text(stringResource(R.string.bipe_pin_forgot), color = colors.accentInk)
}

/** The PIN step's failure: why a new PIN was refused ([weakness]), or a wrong PIN with the tries left. */
fun pinFailure(weakness: app.password.PasswordDescription?, step: PinStep, attempts: Int?): app.ui.UiText? = when {
    weakness != null -> app.ui.UiText(weakness::toMessage)
    step == PinStep.WRONG -> app.ui.UiText { it.getString(R.string.bipe_pin_wrong, (attempts ?: 0).toString()) }
    else -> null
}
