package app.room2

import android.content.Context
import app.matrix.AccountSession
import kotlinx.coroutines.delay
import org.gallarel.rustcomponents.sdk.Action
import org.gallarel.rustcomponents.sdk.PushCondition
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.RuleKind
import org.gallarel.rustcomponents.sdk.Tweak

/**
 * Ponemos el por defecto de grupos a "solo si te mencionan" (MENTIONS_AND_KEYWORDS_ONLY:
 * las palabras clave cuentan como mención). No notifica por mensajes nuevos de un grupo en el
 * que no te nombren. NO es una regla de override: es el modo por defecto de las salas.
 * Se hace una sola vez por cuenta; queda marcado en las preferencias.
 */
object QuietGroupsNotifier {

    private const val PREFS_NAME = "bipe_quiet_groups"

    suspend fun configureNotificationRules(context: Context, accountSession: AccountSession) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The flag is keyed by user id, so each account on the device is configured once,
        // independently of the others.
        if (prefs.getBoolean(accountSession.userId, false)) return

        val settings = accountSession.client.getNotificationSettings()

        // getRawPushRules puede fallar; reintentamos hasta 10 veces, esperando 3 s tras cada
        // fallo. Si tras los reintentos no se pueden leer las reglas, no se toca nada ni se
        // marca como hecho, para que se reintente la próxima vez.
        var rules: String? = null
        // Worst case is 10 attempts with 30 s of waiting, since the delay also runs after the last
        // failure before giving up.
        for (attempt in 1..10) {
            rules = runCatching { settings.getRawPushRules() }.getOrNull()
            if (rules != null) break
            delay(3000)
        }
        val rulesText = rules ?: return

        runCatching {
            // Regla override: en los inicios de encuesta, notificar con el sonido por defecto.
            if (!rulesText.contains("chat.bipe.poll_start")) {
                // The rule id is matched as plain text anywhere in the raw rules, so any existing
                // occurrence skips creation and reruns never add it twice.
                settings.setCustomPushRule(
                    "chat.bipe.poll_start",
                    RuleKind.Override,
                    listOf(Action.Notify, Action.SetTweak(Tweak.Sound("default"))),
                    listOf(PushCondition.EventMatch(key = "type", pattern = "*.poll.start")),
                )
            }

            // Grupos: por defecto solo x mención. isEncrypted=false,
            // isOneToOne=false = grupos. Idempotente.
            settings.setDefaultRoomNotificationMode(
                isEncrypted = false,
                isOneToOne = false,
                mode = RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY,
            )

            // Grupos cifrados (isEncrypted=true, isOneToOne=false): solo si su modo por defecto es
            // EXACTAMENTE mentions_and_keywords_only se devuelve a all_messages; los demás modos
            // (p. ej. mute) se conservan.
            if (settings.getDefaultRoomNotificationMode(true, false) ==
                RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
            ) {
                settings.setDefaultRoomNotificationMode(
                    isEncrypted = true,
                    isOneToOne = false,
                    mode = RoomNotificationMode.ALL_MESSAGES,
                )
            }

            // This is the last step inside runCatching, so the flag is stored only when every
            // earlier call succeeded; apply writes it asynchronously.
            prefs.edit().putBoolean(accountSession.userId, true).apply()
        }
        // Si falla alguna llamada no se marca como hecho → se reintentará la próxima vez.
    }
}
