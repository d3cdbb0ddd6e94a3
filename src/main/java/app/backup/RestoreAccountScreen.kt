package app.backup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.api.model.AccountApi
import app.dispatch2.SessionStore
import app.matrix.ClientSetup
import app.people.ScreenScaffold
import app.recovery.OldPhoneScanScreen
import app.recovery.QrLoginController
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * Joining a team from the add-account screen: this phone scans the code that the person adding
 * you shows, and the account that it hands over is restored, added to the signed-in accounts and
 * passed to [onRestored] by its user id.
 */
@Composable
fun RestoreAccountScreen(api: AccountApi, sessionStore: SessionStore, onClose: () -> Unit, onRestored: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val model = remember(sessionStore) {
        QrLoginController(context, sessionStore, scope) { session ->
            scope.launch {
                val account = ClientSetup.restoreSession(context, session, sessionStore)
                (context.applicationContext as BipeApplication).matrixClient.forgetAccount(account)
                onRestored(account.userId)
            }
        }
    }
    ScreenScaffold(stringResource(R.string.bipe_team_join_row), "account-team-join", onClose) {
        OldPhoneScanScreen(model, true, currentComposer, 0)
    }
}
