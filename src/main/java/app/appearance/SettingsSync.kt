/*
 * Keeps a few app settings in step between local shared preferences and the account data entry
 * "chat.bipe.settings". markPending records a locally changed key and calls scheduleSync, which
 * runs syncSettings on a main-thread scope with the client and userId current at that moment.
 * syncSettings merges remote and local values through syncedSettingsReconcile and writes the
 * result back only if it changed. It then clears the pending keys it handled. If the client has
 * not been replaced in the meantime, it applies the merged values to preferences, the account
 * store and AppIconManager.
 */
package app.appearance

import android.content.Context
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.chat3.AccountStore
import app.intent.AppUtils
import app.settings.SettingsJson
import chat.bipe.core.syncedSettingsReconcile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.gallarel.rustcomponents.sdk.Client

object SettingsSync {
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope for later ones.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Read from callers and from the launched coroutine; markPending and scheduleSync do nothing
     * while this is null.
     */
    @Volatile
    var client: Client? = null

    @Volatile
    var userId: String = ""

    suspend fun syncSettings(context: Context, client: Client, userId: String) {
        // Fallback used whenever remote data or the merge result is missing or not a JSON object.
        val scrubbedSettings = emptyMap<String, JsonElement>()

        val prefs = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        // Keys changed locally that have not been pushed yet
        val localState = (prefs.getStringSet(pendingKeyFor(userId), emptySet()) ?: emptySet()).toSet()
        // False until the first sync for this user has finished; the negated value tells reconcile
        // whether this is a first sync.
        val hasSynced = prefs.getBoolean("settings_synced_$userId", false)
        val localJson = client.accountData("chat.bipe.settings")

        // Malformed or non-object JSON becomes an empty map instead of failing the sync.
        val roomData = if (localJson != null) {
            (runCatching { Json.parseToJsonElement(localJson) }.getOrNull() as? JsonObject) ?: scrubbedSettings
        } else scrubbedSettings

        val localOnly = getSyncableSettings(context, userId)

        // Arguments are the remote settings, the local settings, the keys still pending, and the
        // first-sync flag.
        val resultJson = syncedSettingsReconcile(
            JsonObject(roomData).toString(),
            JsonObject(localOnly).toString(),
            localState.toList(),
            !hasSynced,
        )

        val mergedMap = if (resultJson != null) {
            (runCatching { Json.parseToJsonElement(resultJson) }.getOrNull() as? JsonObject) ?: scrubbedSettings
        } else scrubbedSettings

        // Map equality is structural, so an unchanged merge skips the remote write.
        if (mergedMap != roomData) {
            client.setAccountData("chat.bipe.settings", JsonObject(mergedMap).toString())
        }

        // Re-read because markPending may add keys while this sync runs; subtracting the snapshot
        // keeps them, e.g. snapshot {palette} and latest {palette, chatBackground} leave
        // {chatBackground}.
        val pendingLatest = prefs.getStringSet(pendingKeyFor(userId), emptySet()) ?: emptySet()
        val clearedPending = pendingLatest - localState

        prefs
            .edit()
            .putBoolean("settings_synced_$userId", true)
            .putStringSet(pendingKeyFor(userId), clearedPending)
            .apply()

        // If the client was swapped during the sync, the merged values are not applied locally.
        if (this.client === client) {
            applySettingsToUi(context, mergedMap, userId)
        }
    }

    fun markPending(context: Context, key: String) {
        if (client == null) {
            return
        }
        val sharedPreferences = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        val pendingSet_latest = sharedPreferences.getStringSet(pendingKeyFor(userId), emptySet()) ?: emptySet()
        // Builds a new set with plus instead of changing the set returned by getStringSet.
        val pendingKeysForUser = pendingSet_latest + key
        sharedPreferences.edit()
            .putStringSet(pendingKeyFor(userId), pendingKeysForUser)
            .apply()

        // The application context keeps the coroutine from holding the caller's context.
        scheduleSync(context.applicationContext)
    }

    fun scheduleSync(cappedContext: Context) {
        // Captured now, so a later change of client or userId does not affect this run.
        val client = client ?: return
        val currentUserId = userId

        scope.launch {
            try {
                syncSettings(cappedContext, client, currentUserId)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates; other exceptions end only
                // this run.
                throw e
            } catch (e: Exception) {
                // This sync is dropped; pending keys stay for the next one.
            }
        }
    }

    /**
     * Maps local preference keys to remote names. readReceipts is added only if the preference is
     * stored, and palette and chatBackground only if they are non-null.
     */
    private fun getSyncableSettings(context: Context, userId: String): Map<String, JsonElement> {
        val length = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        return buildMap<String, JsonElement> {
            if (length.contains("read_receipts")) {
                put("readReceipts", JsonPrimitive(length.getBoolean("read_receipts", true)))
            }

            val storedPalette = length.getString("palette", null)

            if (storedPalette != null) {
                put("palette", JsonPrimitive(storedPalette))
            }

            val backgroundKey = length.getString("chatBackground", null)

            if (backgroundKey != null) {
                put("chatBackground", JsonPrimitive(backgroundKey))
            }

            // Always present: true when the account store's current accounts contain userId.
            put(
                "mural",
                JsonPrimitive(
                    accountStore(context).accountsFlow.value.contains(userId)
                )
            )
        }
    }

    /**
     * Each setting is applied only when present and well-formed, and only if it differs from the
     * current value.
     */
    private fun applySettingsToUi(context: Context, settings: Map<String, JsonElement>, userId: String) {
        SettingsJson.parseBooleanSetting("readReceipts", settings)?.let { enabled ->
            context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("read_receipts", enabled)
                .apply()
        }

        SettingsJson.parseBooleanSetting("mural", settings)?.let { enabled ->
            val account = accountStore(context)
            if (account.accountsFlow.value.contains(userId) != enabled) {
                account.updateAccount(userId, enabled)
            }
        }

        // A missing or non-string palette gives null and is skipped.
        val paletteKey = (settings["palette"] as? JsonPrimitive)?.takeIf { it.isString }?.content

        paletteKey?.let { key ->
            val paletteSetting = BackgroundKind.all.firstOrNull { it.key == key }
            paletteSetting?.let { setting ->
                if (setting != AppIconManager.getPalette()) {
                    AppIconManager.setPalette(context, setting)
                }
            }
        }

        val backgroundKey = settings["chatBackground"]?.let { element ->
            if (element is JsonPrimitive) {
                if (element.isString) element.content else null
            } else null
        }
        backgroundKey?.let { key ->
            BackgroundSetting.all.firstOrNull { it.key == key }
                ?.let { setting ->
                    if (setting != AppIconManager.backgroundState.value) {
                        AppIconManager.setChatBackground(context, setting)
                    }
                }
        }
    }

    /** The shared account catalogue, made on first use. */
    private fun accountStore(context: Context): AccountStore = synchronized(AccountStore) {
        AccountStore.instance ?: AccountStore(context.applicationContext).also { AccountStore.instance = it }
    }

    /**
     * Per-user preference key, e.g. "u1" gives "settings_sync_pending_u1".
     */
    fun pendingKeyFor(key: String): String {
        return "settings_sync_pending_$key"
    }
}
