/*
 * Builds an SDK Client over an encrypted SQLite store kept in per-user directories, logs in or
 * restores a session, and wraps the client in an AccountSession with a running sync service. The
 * login, loginExisting and restoreSession paths all go through createClient, which names the
 * directories by an encoded user id and keys the store with a passphrase from
 * SessionStorePassphrase. All three paths end in startSyncService, and each SDK step runs through
 * LegacyExporter.DEFAULT.runAccountStep under a label. The device id is saved to a file in the
 * data directory, so a later login with the same user can reuse both the store and the device.
 */
package app.matrix

import android.content.Context
import android.util.Base64
import app.dispatch2.SessionStore
import app.verification.UnableToDecryptReporter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersionBuilder
import org.gallarel.rustcomponents.sdk.SqliteStoreBuilder
import uniffi.matrix_sdk.BackupDownloadStrategy
import uniffi.matrix_sdk_crypto.CollectStrategy
import uniffi.matrix_sdk_crypto.DecryptionSettings
import uniffi.matrix_sdk_crypto.TrustRequirement

object ClientSetup {
    suspend fun login(
        context: Context,
        username: String,
        password: String,
        sessionStore: SessionStore,
        homeserverUrl: String,
    ): AccountSession {
        // A device id is read only when the user's data directory has entries; null means login
        // starts on a fresh device, so any leftover store is deleted first.
        val existingDeviceId = deviceIdIfStored(context, username)
        // Without a known device id the old store cannot be reused
        if (existingDeviceId == null) deleteSession(context, username)
        val client = LegacyExporter.DEFAULT.runAccountStep("build client") {
            createClient(context, sessionStore, username, homeserverUrl)
        }
        LegacyExporter.DEFAULT.runAccountStep("login") {
            client.login(username, password, null, existingDeviceId)
        }
        // The session is saved before the sync service is started, so it stays stored even if a
        // later step throws.
        sessionStore.saveSession(client.session())
        return startSyncService(context, client)
    }

    suspend fun loginExisting(
        context: Context,
        account: AccountSession,
        password: String,
        sessionStore: SessionStore,
        homeserverUrl: String,
    ): AccountSession {
        // The device id comes from the account's current client, so the new login keeps the same
        // device and opens the same store directory, keyed by account.userId.
        val existingDeviceId = account.client.deviceId()
        val client = LegacyExporter.DEFAULT.runAccountStep("build client") {
            createClient(context, sessionStore, account.userId, homeserverUrl)
        }
        LegacyExporter.DEFAULT.runAccountStep("login") {
            client.login(account.userId, password, null, existingDeviceId)
        }
        sessionStore.saveSession(client.session())
        return startSyncService(context, client)
    }

    suspend fun restoreSession(
        context: Context,
        session: Session,
        sessionStore: SessionStore,
    ): AccountSession {
        // Restoring needs the store on disk; if the data directory is missing or empty, this
        // throws MissingStoreException instead of building a fresh client.
        val client = if (hasSessionStore(context, session.userId)) {
            LegacyExporter.DEFAULT.runAccountStep("build client") {
                createClient(context, sessionStore, session.userId, session.homeserverUrl)
            }
        } else {
            throw MissingStoreException("no SDK store")
        }
        LegacyExporter.DEFAULT.runAccountStep("restore session") {
            client.restoreSession(session)
        }
        return startSyncService(context, client)
    }

    suspend fun loginToDefaultServer(
        context: Context,
        sessionStore: SessionStore,
        username: String,
        password: String,
    ): AccountSession =
        login(context, username, password, sessionStore, "https://matrix.chatservice.example")

    suspend fun createClient(
        context: Context,
        sessionStore: SessionStore,
        userId: String,
        homeserverUrl: String,
    ): Client {
        // sessionDirs creates both directories when they are missing, so the builder always
        // receives existing paths.
        val dirs = sessionDirs(context, ClientSetup.encodeUserId(userId))
        val builder = configureBuilder(context, dirs, sessionStore)
            .homeserverUrl(homeserverUrl)
        return builder.build()
    }

    suspend fun configureBuilder(
        context: Context,
        dirs: Pair<File, File>,
        sessionStore: SessionStore,
    ): ClientBuilder {
        val (dataDir, cacheDir) = dirs
        // getOrCreate runs on the IO dispatcher, which keeps it off the caller's thread.
        val passphrase = withContext(Dispatchers.IO) {
            SessionStorePassphrase.getOrCreate(context)
        }
        // The same passphrase keys the SQLite store and, Base64-encoded without line breaks, the
        // search index; when it is null, no key is passed for the index.
        val builder = ClientBuilder()
            .sqliteStore(
                SqliteStoreBuilder(
                    dataDir.path,
                    cacheDir.path,
                ).key(passphrase)
            )
            .slidingSyncVersionBuilder(SlidingSyncVersionBuilder.NATIVE)
            .setSessionDelegate(SessionDelegate(sessionStore))
            .autoEnableCrossSigning(true)
            .autoEnableBackups(true)
            .roomKeyRecipientStrategy(CollectStrategy.IDENTITY_BASED_STRATEGY)
            .decryptionSettings(
                DecryptionSettings(TrustRequirement.CROSS_SIGNED_OR_LEGACY)
            )
            .backupDownloadStrategy(BackupDownloadStrategy.AFTER_DECRYPTION_FAILURE)
            .withSearchIndexStore(
                File(dataDir, "SearchIndex").apply { mkdirs() }.path,
                passphrase?.let { Base64.encodeToString(it, Base64.NO_WRAP) },
            )
        return builder
    }

    suspend fun startSyncService(context: Context, client: Client): AccountSession {
        // Each hook is registered inside its own try, so a failed registration or a failed
        // device-id write is ignored and the session is still returned.
        try {
            client.setUtdDelegate(UnableToDecryptReporter(context))
        } catch (_: Throwable) {}
        val syncService = LegacyExporter.DEFAULT.runAccountStep("sync service") {
            client.syncService().finish()
        }
        val session = AccountSession(client, syncService, client.userId())
        try {
            val deviceId = client.deviceId()
            val dirs = sessionDirs(context, ClientSetup.encodeUserId(session.userId))
            // deviceIdIfStored reads this file on the next login; it is written under the encoded
            // user id reported by the client.
            val file = File(dirs.first, "bipe-device-id")
            file.writeText(deviceId)
        } catch (_: Throwable) {}
        try {
            client.setDelegate(SyncDelegate(session))
        } catch (_: Throwable) {}
        try {
            client.subscribeToSendQueueStatus(SendQueueErrorListener(session))
        } catch (_: Throwable) {}
        return session
    }

    fun hasSessionStore(context: Context, userId: String): Boolean {
        // The path is built without sessionDirs so that checking does not create the directory;
        // list() returns null for a missing directory, and orEmpty turns that into false.
        val dataDir = File(File(context.noBackupFilesDir, "sessions"), ClientSetup.encodeUserId(userId))
        return dataDir.list().orEmpty().isNotEmpty()
    }

    private fun deviceIdIfStored(context: Context, userId: String): String? {
        if (!hasSessionStore(context, userId)) return null
        return try {
            val dirs = ClientSetup.sessionDirs(context, ClientSetup.encodeUserId(userId))
            val file = File(dirs.first, "bipe-device-id")
            // Blank content or a read error gives null, which makes login delete the store and log
            // in without a device id.
            file.readText().trim()
                .takeIf { it.isNotBlank() }
        } catch (_: Throwable) {
            null
        }
    }

    fun deleteSession(context: Context, userId: String) {
        ClientSetup.deleteSessionDirs(context, ClientSetup.encodeUserId(userId))
    }

    /**
     * Expects an id that is already encoded, as deleteSession passes; a raw user id would point at
     * a different directory.
     */
    fun deleteSessionDirs(context: Context, userId: String) {
        // sessionDirs creates the directories before they are removed, so both the data tree and
        // the cache tree are deleted in full.
        val dirs = ClientSetup.sessionDirs(context, userId)
        dirs.first.deleteRecursively()
        dirs.second.deleteRecursively()
    }

    fun sessionDirs(context: Context, userId: String): Pair<File, File> {
        val dataDir = File(File(context.noBackupFilesDir, "sessions"), userId).apply {
            mkdirs()
        }
        val cacheDir = File(File(context.cacheDir, "sessions"), userId).apply {
            mkdirs()
        }
        return Pair(dataDir, cacheDir)
    }

    /**
     * URL-safe Base64 with no padding or line breaks produces a single path segment; for example,
     * "ab" encodes to "YWI" instead of "YWI=".
     */
    fun encodeUserId(userId: String): String {
        return Base64.encodeToString(
            userId.toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
        )
    }
}
