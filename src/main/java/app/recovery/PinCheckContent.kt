/*
 * Renders the account PIN check's body as a plain function object over (Composer, Int), so
 * AccountPinCheck can pass it to composableLambda. The constructor captures the colours, the
 * checking flag and both callbacks. invoke builds the column directly and does not use changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.recovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R

/** The content of the account PIN check: a wait while [checking], then going on to add the e-mail or leaving. */
class PinCheckContent(
    val colors: BipeColors,
    val checking: Boolean,
    val onConfirm: () -> Unit,
    val onClose: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.bipe_recovery_email), color = colors.inkPrimary)
            // While checking is true, a spinner stands in the Continue button's place, so
            // onConfirm cannot be tapped until the check ends. Close stays shown in both cases.
            if (checking) {
                CircularProgressIndicator()
            } else {
                PrimaryButton(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_action_continue)) }
            }
            TertiaryButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
        }
    }
}
