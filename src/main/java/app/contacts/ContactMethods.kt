package app.contacts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.profiles.AccountPage
import app.profiles.AccountRow
import app.recovery.RecoveryEmailAddScreen
import chat.bipe.app.R

/**
 * The account's contact methods: the recovery e-mail (confirmed, or waiting for its owner to confirm it)
 * and the phone. Tapping the e-mail opens the recovery e-mail form, which sends a new address to the
 * account server; then [onChanged] reloads the account.
 */
@Composable
fun showContactMethods(
    api: AccountApi,
    session: AccountSession,
    email: String?,
    phone: String?,
    confirmed: Boolean,
    onChanged: () -> Unit,
    onBack: () -> Unit,
) {
    var editing by remember { mutableStateOf(false) }
    if (editing) {
        RecoveryEmailAddScreen(api, session, email, null, email != null, onChanged, { editing = false }, currentComposer, 0)
        return
    }
    AccountPage(stringResource(R.string.bipe_profile_contact_methods), "contact-methods", onBack) {
        item(key = "email") {
            AccountRow(stringResource(R.string.bipe_email_title), email ?: stringResource(R.string.bipe_account_email_none)) { editing = true }
        }
        if (email != null && !confirmed) {
            item(key = "pending") { Text(stringResource(R.string.bipe_email_pending), Modifier.padding(16.dp, 4.dp)) }
        }
        item(key = "phone") {
            AccountRow(stringResource(R.string.bipe_settings_row_phone_number), phone ?: stringResource(R.string.bipe_privacy_number_not_linked))
        }
        item(key = "footer") { Text(stringResource(R.string.bipe_email_footer), Modifier.padding(16.dp, 8.dp)) }
    }
}
