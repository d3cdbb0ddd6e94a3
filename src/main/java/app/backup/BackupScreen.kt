/*
 * Shows and drives the account's chat backup. BackupModel reads the key backup and recovery states
 * from the client's encryption on the IO dispatcher into a StateFlow that starts as null. enable
 * and resetKey share one runner: it marks the state working, runs the key-making call in the given
 * scope, records the new key or an error text, then reloads. showBackupScreen draws nothing until
 * the first load. After that it shows a status row, the key once made, any error, and one button
 * that creates or replaces the key depending on the recovery state.
 */
package app.backup

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.profiles.AccountPage
import app.profiles.AccountRow
import app.profiles.errorText
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener
import org.gallarel.rustcomponents.sdk.RecoveryState

/** The chat backup as the page shows it: the key backup's and the recovery's states, a new key to write down, the last failure. */
data class BackupUiState(
    val backup: BackupState,
    val recovery: RecoveryState,
    val recoveryKey: String? = null,
    val error: String? = null,
    val working: Boolean = false,
)

/** The account's chat backup (the encrypted message keys kept on the server), read from and set up by the client's encryption. */
class BackupModel(private val context: Context, private val scope: CoroutineScope, session: AccountSession, api: AccountApi) {
    private val encryption = session.client.encryption()
    private val mutableState = MutableStateFlow<BackupUiState?>(null)
    val state: StateFlow<BackupUiState?> = mutableState.asStateFlow()

    suspend fun load() {
        val loaded = withContext(Dispatchers.IO) { BackupUiState(encryption.backupState(), encryption.recoveryState()) }
        // Keeps a key already shown across reloads, since the fresh states carry none; without
        // this the reload after enable would erase the key the user must write down.
        mutableState.value = loaded.copy(recoveryKey = mutableState.value?.recoveryKey)
    }

    /** Turns the backup on: the client makes a recovery key, which the page shows once. */
    fun enable() = start {
        // The progress listener ignores every update; only the key that the call returns is used.
        encryption.enableRecovery(false, null, object : EnableRecoveryProgressListener {
            override fun onUpdate(status: EnableRecoveryProgress) = Unit
        })
    }

    /** Replaces the recovery key; the old one stops opening the backup. */
    fun resetKey() = start { encryption.resetRecoveryKey() }

    private fun start(makeKey: suspend () -> String) {
        // Before the first load the state is null, so the working flag and later the key or error
        // are dropped, and only the reload at the end fills the state.
        mutableState.value = mutableState.value?.copy(working = true, error = null)
        scope.launch {
            // Catching the failure lets the working flag be cleared either way; on failure
            // recoveryKey becomes null, which hides any key shown before.
            val key = runCatching { makeKey() }
            mutableState.value = mutableState.value?.copy(working = false, recoveryKey = key.getOrNull(),
                error = key.exceptionOrNull()?.let { errorText(context, it) })
            // A failed reload is swallowed, leaving the state set just above.
            runCatching { load() }
        }
    }
}

@Composable
fun showBackupScreen(model: BackupModel, onBack: () -> Unit) {
    val state by model.state.collectAsState()
    AccountPage(stringResource(R.string.bipe_backup_title), "backup", onBack) {
        // No rows are listed until load has set a state.
        val current = state ?: return@AccountPage
        item(key = "state") {
            val on = current.backup == BackupState.ENABLED
            AccountRow(stringResource(R.string.bipe_backup_title), stringResource(if (on) R.string.bipe_backup_on else R.string.bipe_backup_off))
        }
        current.recoveryKey?.let { key ->
            item(key = "key") {
                AccountRow(stringResource(R.string.bipe_settings_row_recovery_key), stringResource(R.string.bipe_backup_key_body))
                // SelectionContainer lets the user select and copy the key.
                SelectionContainer { Text(key, Modifier.padding(16.dp, 8.dp).testTag("backup-key"), style = MaterialTheme.typography.titleMedium) }
            }
        }
        current.error?.let { text -> item(key = "error") { Text(text, Modifier.padding(16.dp, 4.dp), color = MaterialTheme.colorScheme.error) } }
        item(key = "action") {
            // The button reads the recovery state, not the backup state shown in the row above:
            // with recovery enabled it replaces the key, otherwise it creates one, and it is
            // disabled while a run is working.
            val enabled = current.recovery == RecoveryState.ENABLED
            Button(
                onClick = { if (enabled) model.resetKey() else model.enable() },
                enabled = !current.working,
                modifier = Modifier.padding(16.dp, 8.dp).testTag("backup-action"),
            ) { Text(stringResource(if (enabled) R.string.bipe_app_recovery_key_replace else R.string.bipe_app_recovery_key_create)) }
        }
    }
}
