package app.recovery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.api.model.RecoveryMethod
import app.settings2.AccountSettingsModel
import app.settings2.showLabeledRow
import app.settings2.showSettingsScaffold
import chat.bipe.app.R

/**
 * The ways back into the account, from settings: the recovery e-mail (added or replaced and
 * confirmed by mail), or the phone number the account is linked to.
 */
@Composable
fun showRecoveryScreen(model: AccountSettingsModel, onBack: () -> Unit, method: RecoveryMethod = RecoveryMethod.EMAIL) {
    val state = model.state.collectAsState().value
    if (method == RecoveryMethod.PHONE) {
        showSettingsScaffold(stringResource(R.string.bipe_settings_row_fallback_phone), "recovery-phone", onBack) {
            item { showLabeledRow(stringResource(R.string.bipe_settings_row_phone_number), value = state.phoneNumber, onClick = null) }
        }
        return
    }
    val email = state.account?.email
    RecoveryEmailAddScreen(
        model.api, model.session, email, state.account?.emailPending, email != null,
        { model.refreshStatus() },
        onBack, currentComposer, 0,
    )
}
