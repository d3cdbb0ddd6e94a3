package app.recovery

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R

/**
 * The recovery screens' small parts under the names that people.ScreenLambda's recovery bodies
 * (kinds 1 and 2) call them by: a note is [NoteText], the full-width button [ActionButton] and the
 * spinner [LoadingBox], in their compiled form; and the beta form's field labels.
 */
object RecoveryComponents {
    fun StatusText(text: String, isError: Boolean, composer: Composer, changed: Int, defaults: Int) =
        NoteText(text, isError, composer, changed, defaults)

    fun PrimaryButton(label: String, enabled: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        ActionButton(label, enabled, onClick, composer, changed, defaults)

    fun LoadingIndicator(changed: Int, composer: Composer) = LoadingBox(changed, composer)

    val emailLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_recovery_email)) }

    val passwordLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_recovery_beta_password)) }

    val pinLabel: @Composable () -> Unit = { Text(stringResource(R.string.bipe_recovery_beta_pin)) }
}
