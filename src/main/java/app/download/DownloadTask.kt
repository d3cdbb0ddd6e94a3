package app.download

import android.content.Context
import android.os.Build
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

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
        val update = runCatching { withContext(Dispatchers.IO) { latest() } }.getOrNull()
        state.update { DownloadState(DownloadPhase.IDLE, update) }
    }

    /** The package installer reported a failed install. */
    fun onInstallFailed() {
        state.update { it.copy(phase = DownloadPhase.FAILED) }
    }

    /** The newer build that latest.json offers for this device, or null. */
    fun latest(): DownloadResult? {
        val task = this
        val context = task.context
        val connection =
            (URL("https://downloads.example/baixar/android/latest.json").openConnection() as HttpURLConnection).apply {
                connectTimeout = 30_000
                readTimeout = 30_000
            }
        val text = try {
            check(connection.responseCode == HttpURLConnection.HTTP_OK) {
                "latest.json: HTTP ${connection.responseCode}"
            }
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val manifest = Json.parseToJsonElement(text).jsonObject
        // Every rejection inside run yields null, which means no update is offered. A
        // non-200 response throws instead.
        val result = run {
            // The manifest must name this package; otherwise it is ignored.
            if (task.field(manifest, "app_id") != context.packageName) return@run null
            val latestBuild = manifest["build"]?.jsonPrimitive?.longOrNull ?: return@run null
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val current =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
                else @Suppress("DEPRECATION") info.versionCode.toLong()
            // Only a strictly newer build counts as an update.
            if (latestBuild <= current) return@run null
            // The arm64 variant is chosen when the device supports that ABI, and the
            // universal variant otherwise.
            val variantName = if (Build.SUPPORTED_ABIS.contains("arm64-v8a")) "arm64" else "universal"
            val variant = manifest[variantName] as? JsonObject ?: return@run null
            val url = task.field(variant, "url") ?: return@run null
            val sha = task.field(variant, "sha256") ?: return@run null
            // The download URL must stay under the same host path as the manifest, and the
            // checksum must match the expected format.
            if (
                !url.startsWith("https://downloads.example/baixar/android/") ||
                !DownloadTask.checksum.matches(sha)
            ) return@run null
            DownloadResult(task.field(manifest, "version").orEmpty(), url, latestBuild, sha)
        }
        return result
    }

    companion object {
        /** A SHA-256 checksum: 64 lowercase hex digits. */
        val checksum = Regex("[0-9a-f]{64}")
    }
}
