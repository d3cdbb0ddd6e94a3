package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.matrix.AccountSession

/**
 * Runs [AccountSession.logout] for this account, then marks the app state as
 * [Failed] for [index].
 */
internal suspend fun AccountSession.loadAppState(
    index: Int,
    context: Context,
    store: SessionStore,
    appState: MutableState<AppState>,
) {
    // Only the application context is handed on, not the caller's context.
    val appContext = context.applicationContext
    val updater = ProfileUpdater(context.applicationContext)
    logout(appContext, store, updater, false)
    // Set only after logout returns; if logout throws, the state is left unchanged.
    appState.value = Failed(index)
}
