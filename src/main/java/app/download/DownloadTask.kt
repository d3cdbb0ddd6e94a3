package app.download

import app.actions.BackgroundTask
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Where the app update stands. */
enum class DownloadPhase { IDLE, CHECKING, NEEDS_PERMISSION, INSTALLING, FAILED }

/** A newer build offered by the download server: its version, APK, build number and checksum. */
data class DownloadResult(val version: String, val url: String, val build: Long, val sha256: String)

data class DownloadState(val phase: DownloadPhase = DownloadPhase.IDLE, val availableUpdate: DownloadResult? = null) {
    companion object {
        fun withPhase(state: DownloadState, phase: DownloadPhase): DownloadState = state.copy(phase = phase)
    }
}

/**
 * The app update, for builds installed outside a store: the check of the download server's
 * latest.json, and the install's outcome (AppUpdateReceiver).
 */
class DownloadTask(val context: Context, val scope: CoroutineScope) {
    val state = MutableStateFlow(DownloadState())

    /** elapsedRealtime of the last check; 0 before the first. */
    @Volatile
    var lastChecked = 0L

    /** The string [key] of [json], or null when it is absent or not a string. */
    fun field(json: JsonObject, key: String): String? = (json[key] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull

    /** Looks for a newer build; a failed check leaves no update offered. */
    suspend fun check() {
        state.update { it.copy(phase = DownloadPhase.CHECKING) }
        val update = runCatching { withContext(Dispatchers.IO) { BackgroundTask(this@DownloadTask, null, 15)(this) as DownloadResult? } }.getOrNull()
        state.update { DownloadState(DownloadPhase.IDLE, update) }
    }

    /** The package installer reported a failed install. */
    fun onInstallFailed() {
        state.update { it.copy(phase = DownloadPhase.FAILED) }
    }

    companion object {
        /** A SHA-256 checksum: 64 lowercase hex digits. */
        val checksum = Regex("[0-9a-f]{64}")
    }
}
