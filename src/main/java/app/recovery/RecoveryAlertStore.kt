package app.recovery

import android.content.Context
import android.content.SharedPreferences
import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Store de persistance pour l'alerte de récupération.
 *
 * On persiste, par utilisateur·ice, la liste des alertes déjà masquées.
 */
class RecoveryAlertStore(
    context: Context,
    val scope: CoroutineScope,
    val session: AccountSession,
    val accountApi: AccountApi,
) {
    val appContext: Context = context.applicationContext
    val prefs: SharedPreferences =
        context.getSharedPreferences("recovery-alert", Context.MODE_PRIVATE)
    /**
     * Keys carry the user id, so each account on the device keeps its own dismissals.
     */
    val keyDismissed = "dismissed.${session.userId}"
    val keyHiddenAt = "since.${session.userId}"

    /**
     * Alerte à montrer ; null tant qu'aucune n'a été chargée.
     */
    val _shown = MutableStateFlow<RecoveryAlert?>(null)
    val shown: StateFlow<RecoveryAlert?> = _shown.asStateFlow()

    val _status = MutableStateFlow(AlertStatus.SHOWN)
    val status: StateFlow<AlertStatus> = _status.asStateFlow()

    /**
     * Charge l'alerte, sauf si une alerte est déjà chargée et n'a pas été annulée.
     */
    fun checkAlert() {
        // A loaded alert is reused unless it was cancelled; otherwise a fresh load is launched.
        if (_shown.value != null && _status.value != AlertStatus.CANCELLED) return
        scope.launch {
            // The check receives the persisted dismissed ids; its result may be null.
            _shown.value = RecoveryAlert.check(
                accountApi,
                appContext,
                prefs.getStringSet(keyDismissed, emptySet()).orEmpty(),
                session.accessToken(),
            )
        }
    }

    /**
     * Oublie l'alerte chargée et revient à l'état « montrée ».
     */
    fun reset() {
        // With _shown null, the next checkAlert loads again.
        _shown.value = null
        _status.value = AlertStatus.SHOWN
    }

    /**
     * Ajoute l'identifiant à la liste persistée des alertes masquées.
     */
    fun dismiss(id: String) {
        // The plus operator builds a new set, leaving the one returned by getStringSet unmodified.
        // Adding an id already present changes nothing.
        val current = (prefs.getStringSet(keyDismissed, emptySet()) ?: emptySet()) + id
        // apply writes asynchronously.
        prefs.edit().putStringSet(keyDismissed, current).apply()
    }
}
