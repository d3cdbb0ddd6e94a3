/*
 * Shows an offline notice for one account's sync. It finds the session whose userId matches,
 * subscribes to that session's sync-service state for as long as it is composed, and keeps the
 * latest state in Compose state. It draws a text bar only while that state is OFFLINE or ERROR.
 */
package app.connection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.SyncServiceState
import org.gallarel.rustcomponents.sdk.SyncServiceStateObserver

/**
 * A bar over the chat list while the sync of [userId]'s account can't reach the homeserver (its
 * sync service is offline or stopped on an error); nothing while it runs.
 */
@Composable
fun ConnectionStatusBar(userId: String) {
    val context = LocalContext.current
    // With no matching account it returns before any subscription is made, so nothing is shown.
    val session = (context.applicationContext as BipeApplication).matrixClient.accounts.value.firstOrNull { it.userId == userId } ?: return
    // The state starts as null, which is neither OFFLINE nor ERROR, so no bar appears until the
    // first update arrives.
    val current = remember(session) { mutableStateOf<SyncServiceState?>(null) }
    DisposableEffect(session) {
        // If subscribing throws, the handle is null: no updates ever arrive, and dispose has
        // nothing to cancel.
        val handle = runCatching {
            session.syncService.state(object : SyncServiceStateObserver {
                override fun onUpdate(state: SyncServiceState) {
                    // Writing Compose state here recomposes the function with each new state.
                    current.value = state
                }
            })
        }.getOrNull()
        onDispose { handle?.cancel() }
    }
    // For example, a null or running state returns here and draws nothing.
    if (current.value != SyncServiceState.OFFLINE && current.value != SyncServiceState.ERROR) return
    val colors = LocalAppColors.current
    Text(
        stringResource(R.string.bipe_app_connection_offline),
        Modifier.fillMaxWidth().background(colors.surfaceSunken).padding(horizontal = 16.dp, vertical = 6.dp).testTag("connection-status"),
        color = colors.inkSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
}
