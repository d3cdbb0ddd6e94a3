package app.core

import android.content.Context
import app.account2.VaultData
import app.dalbera.model.BipeSuspendTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The account vault: one [VaultData], kept encrypted in noBackupFilesDir/bipe-account. The file is
 * read and written by BipeSuspendTask (kinds 1 and 2).
 */
class ProfileUpdater(context: Context) {
    val file = File(context.noBackupFilesDir, "bipe-account")
    val json = Json { ignoreUnknownKeys = true }

    /** The stored vault; an empty one when there is no file or it can't be read. */
    suspend fun read(): VaultData =
        withContext(Dispatchers.IO) { BipeSuspendTask(1, null, this@ProfileUpdater)() as VaultData? } ?: VaultData()

    suspend fun loadVault(): VaultData = read()

    /** Reads, changes and writes the vault as one step for every instance. */
    suspend fun update(change: (VaultData) -> VaultData) {
        lock.withLock {
            val vault = change(read())
            withContext(Dispatchers.IO) { BipeSuspendTask(2, vault, this@ProfileUpdater)() }
        }
    }

    companion object {
        private val lock = Mutex()
    }
}
