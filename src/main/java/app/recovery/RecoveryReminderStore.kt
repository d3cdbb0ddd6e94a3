package app.recovery

import android.content.Context
import android.content.SharedPreferences
import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.Instant

/**
 * Store de persistance pour le rappel d'activation de la récupération.
 *
 * On persiste, dans des préférences partagées – clé-valeur – par utilisateur·ice :
 * - Depuis quand le rappel existe (écrit à la première création du store).
 * - Jusqu'à quand il a été reporté.
 * - Un compteur.
 *
 * L'appartenance à l'équipe est lue dans les préférences « bipe.team ».
 */
class RecoveryReminderStore(
    context: Context,
    val scope: CoroutineScope,
    val session: AccountSession,
    val api: AccountApi,
) {
    /**
     * Read once at construction; a missing entry counts as not a member.
     */
    val isTeamMember: Boolean =
        context.getSharedPreferences("bipe.team", Context.MODE_PRIVATE).getBoolean(session.userId, false)
    val prefs: SharedPreferences =
        context.getSharedPreferences("bipe.recoveryReminder", Context.MODE_PRIVATE)
    /**
     * Keys carry the user id, so each account has its own reminder data.
     */
    val sinceKey = "since.${session.userId}"
    val snoozedUntilKey = "snoozedUntil.${session.userId}"
    val countKey = "count.${session.userId}"

    // un report enregistré à 0 ou moins compte comme absent
    val _state: MutableStateFlow<RecoveryState2> = MutableStateFlow(
        RecoveryState2(
            null,
            prefs.getLong(snoozedUntilKey, 0L).takeIf { it > 0L }?.let { Instant.ofEpochMilli(it) },
        )
    )
    /**
     * The account stays null until it is fetched; only the snooze time comes from storage.
     */
    val state: StateFlow<RecoveryState2> = _state.asStateFlow()

    init {
        // Written only when absent, so later store instances keep the first creation time in epoch
        // milliseconds.
        if (!prefs.contains(sinceKey)) {
            prefs.edit().putLong(sinceKey, System.currentTimeMillis()).apply()
        }
    }

    /** Fetches the account's recovery ways into the state. */
    suspend fun checkSnooze() = checkSnoozeState(this)

    /** Puts the reminder off for a week, counting each time it is put off. */
    fun dismiss() {
        val until = Instant.now().plus(java.time.Duration.ofDays(7))
        prefs.edit().putLong(snoozedUntilKey, until.toEpochMilli()).putInt(countKey, prefs.getInt(countKey, 0) + 1).apply()
        _state.value = _state.value.copy(snoozedUntil = until)
    }
}
