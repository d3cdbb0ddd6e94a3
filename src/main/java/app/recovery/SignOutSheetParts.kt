package app.recovery

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.SignOutWarning
import app.dalbera.ui.BipeColors
import app.settings.BackupState
import app.settings.SessionManager
import app.settings.VerificationMethod
import chat.bipe.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The names that ScreenContents' sign-out sheet (SignOutSheetContent) reaches.

/** The line that tells this way back. */
val SignOutWarning.messageRes: Int
    get() = when (this) {
        VerificationMethod.EMAIL -> R.string.bipe_app_sign_out_way_email
        VerificationMethod.LINKED_ACCOUNT -> R.string.bipe_app_sign_out_way_linked
        VerificationMethod.RECOVERY_KEY -> R.string.bipe_app_sign_out_way_key
    }

/** Whether the account's messages are backed up: it has a recovery key. */
val BackupState.isBackedUp: Boolean get() = hasRecoveryKey

/**
 * Signs the account out ([onSignedOut], the app's sign-out of the account that [sessionManager]
 * shows), with the sheet's buttons off while it runs; a failure turns them on again and is told.
 */
fun signOut(
    scope: CoroutineScope,
    isSigningOut: MutableState<Boolean>,
    signOutFailed: MutableState<Boolean>,
    sessionManager: SessionManager,
    onSignedOut: () -> Unit,
) {
    isSigningOut.value = true
    signOutFailed.value = false
    scope.launch {
        try {
            onSignedOut()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            signOutFailed.value = true
            isSigningOut.value = false
        }
    }
}

/** The primary button of a sheet with no way back: it closes the sheet, to add one. */
@Composable
fun RowScope.SignOutBackLabel() {
    Text(stringResource(R.string.bipe_app_sign_out_add_way))
}

/** The sign-out button's content: its label, or a progress while the sign-out runs. */
@Composable
fun RowScope.SignOutButtonContent(isSigningOut: MutableState<Boolean>, colors: BipeColors) {
    if (isSigningOut.value) {
        CircularProgressIndicator(Modifier.size(18.dp), color = colors.inkOnAccent, strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.bipe_settings_row_sign_out))
    }
}

/** The sheet's cancel. */
@Composable
fun RowScope.SignOutCancelLabel() {
    Text(stringResource(R.string.bipe_app_cancel))
}
