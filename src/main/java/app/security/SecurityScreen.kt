/*
 * Shows how the signed-in account is protected, as a list of rows that fill in as the data
 * arrives. When the page first composes for a session, one effect reads the device's verification
 * state off the main thread and then asks the account server for the account's status. The results
 * are kept in remembered state, so each group of rows appears only once its value is set. A failed
 * verification read just hides its row. A failed status read shows an error line instead of the
 * status rows.
 */
package app.security

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.api.model.BipeAccountStatus
import app.matrix.AccountSession
import app.profiles.AccountPage
import app.profiles.AccountRow
import app.profiles.errorText
import chat.bipe.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.VerificationState

/**
 * How the account is protected: whether this device is verified, the PIN (set, or blocked), the
 * recovery e-mail and key, and the accounts linked for recovery, as the account server reports them.
 */
@Composable
fun showSecurityScreen(session: AccountSession, api: AccountApi, onBack: () -> Unit) {
    val context = LocalContext.current
    var status by remember { mutableStateOf<BipeAccountStatus?>(null) }
    var verification by remember { mutableStateOf<VerificationState?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(session) {
        // Using getOrNull turns any failure into null, so the verified row is left out rather than
        // shown as an error.
        verification = runCatching { withContext(Dispatchers.IO) { session.client.encryption().verificationState() } }.getOrNull()
        // Without an access token the effect stops here and sets neither status nor error, so at
        // most the verification row appears.
        val token = session.accessToken() ?: return@LaunchedEffect
        runCatching { api.getAccount(token) }.onSuccess { status = it }.onFailure { error = errorText(context, it) }
    }
    val yes = stringResource(R.string.bipe_security_on)
    val no = stringResource(R.string.bipe_security_off)
    AccountPage(stringResource(R.string.bipe_security_title), "security", onBack) {
        verification?.let { state ->
            item(key = "verified") { AccountRow(stringResource(R.string.bipe_settings_row_verify), if (state == VerificationState.VERIFIED) yes else no) }
        }
        status?.let { account ->
            item(key = "pin") {
                // Blocked is checked first, so pinBlocked=true with pinSet=true shows "blocked". A
                // null flag counts as not true: pinBlocked=null with pinSet=true shows "on".
                val pin = when {
                    account.pinBlocked == true -> stringResource(R.string.bipe_security_blocked)
                    account.pinSet == true -> yes
                    else -> no
                }
                AccountRow(stringResource(R.string.bipe_settings_row_pin), pin)
            }
            item(key = "email") {
                // A confirmed e-mail wins over a pending one, and the "none" text is shown only
                // when both are null.
                AccountRow(stringResource(R.string.bipe_settings_row_fallback_email), account.email ?: account.emailPending ?: stringResource(R.string.bipe_account_email_none))
            }
            item(key = "key") { AccountRow(stringResource(R.string.bipe_settings_row_recovery_key), if (account.recoveryTokenSet == true) yes else no) }
            // The "link-" prefix keeps these keys apart from the fixed keys such as "pin" or
            // "email".
            account.links.forEach { link ->
                item(key = "link-" + link.remoteUserId) { AccountRow(link.remoteUserId, link.state) }
            }
        }
        // This row is added whatever else loaded, so it shows below any verification row.
        error?.let { text -> item(key = "error") { Text(text, Modifier.padding(16.dp, 4.dp), color = MaterialTheme.colorScheme.error) } }
    }
}
