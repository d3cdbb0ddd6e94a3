/*
 * Stores one account's sync state as versioned JSON: a map of room ids to non-negative timestamps,
 * plus the set of rooms already synced. It also reads a 32-byte store key from a Base64 file.
 * readArchive and writeArchive both apply validateMetadata and require every synced room to have a
 * marker. writeArchive rereads the current file, writes a temporary file, syncs it and moves it
 * over the archive in one step. loadStoreKey decrypts the key file with an AES-GCM key held in the
 * Android Keystore.
 */
package app.dalbera.model

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

class ArchiveStore private constructor(val archiveFile: File) {
  /**
   * The file name is the lowercase hex SHA-256 of the id (64 characters) plus ".json".
   */
  constructor(directory: File, accountId: String) : this(File(directory, accountHash(accountId) + ".json"))

  constructor(context: Context) : this(File(context.noBackupFilesDir, "bipe-store-key"))

  fun readArchive(): SyncState {
    // A missing file gives an empty state, not an error.
    if (!archiveFile.exists()) return SyncState(emptyMap<String, Long>(), emptySet<String>())
    val archive = Json.parseToJsonElement(archiveFile.readText()).jsonObject
    // A missing, non-numeric or different version fails, since longOrNull then differs from 1.
    if (archive["version"]?.jsonPrimitive?.longOrNull != 1L) {
      throw IOException("archive version")
    }
    val markers = LinkedHashMap<String, Long>()
    for (element in archive.getValue("markers").jsonObject) {
      // Fractional or non-numeric timestamps fail, and LinkedHashMap keeps the file's key order.
      markers[element.key] = element.value.jsonPrimitive.longOrNull ?: throw IOException("archive timestamp")
    }
    validateMetadata(markers)
    val synced = archive["syncedRooms"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList<String>()
    val syncedSet = synced.toSet()
    // Each synced room needs a marker, and duplicate entries collapse in the set.
    if (!markers.keys.containsAll(syncedSet)) throw IOException("archive migration metadata")
    return SyncState(markers, syncedSet)
  }

  @Synchronized
  fun loadStoreKey(): ByteArray? {
    if (!archiveFile.exists()) return null
    // The blob is a 12-byte IV followed by the ciphertext and a 16-byte tag, so a 60-byte blob
    // yields a 32-byte key.
    val encoded = Base64.decode(archiveFile.readText(), Base64.NO_WRAP)
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    val wrappingKey =
        keyStore.getKey("bipe_store_key", null) as? SecretKey
            ?: throw IllegalStateException("store key wrapping key missing")
    val cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
          init(Cipher.DECRYPT_MODE, wrappingKey, GCMParameterSpec(128, encoded, 0, 12))
        }
    // doFinal checks the tag and throws if the blob and the wrapping key do not match.
    val key = cipher.doFinal(encoded, 12, encoded.size - 12)
    if (key.size != 32) {
      throw IllegalStateException("store key size")
    }
    return key
  }

  fun writeArchive(markers: LinkedHashMap<String, Long>, syncedRooms: Set<String>) {
    validateMetadata(markers)
    if (!markers.keys.containsAll(syncedRooms)) throw IOException("archive migration metadata")
    // Reading first rejects a present but malformed archive.
    readArchive()
    val directory = archiveFile.parentFile ?: throw IOException("archive directory")
    if (!directory.isDirectory && !directory.mkdirs()) throw IOException("archive directory")
    // The temporary file sits beside the archive so the atomic move stays within one file system.
    val temporary = File.createTempFile("archive-", ".tmp", directory)
    try {
      val archive =
          JsonObject(
              mapOf(
                  "version" to JsonPrimitive(1),
                  "markers" to JsonObject(markers.mapValues { JsonPrimitive(it.value) }),
                  "syncedRooms" to JsonArray(syncedRooms.sorted().map { JsonPrimitive(it) }),
              )
          )
      temporary.outputStream().use { output ->
        output.write(archive.toString().toByteArray(Charsets.UTF_8))
        // Syncing before the move keeps a crash from leaving an archive with empty or partial
        // contents.
        output.fd.sync()
      }
      Files.move(
          temporary.toPath(),
          archiveFile.toPath(),
          StandardCopyOption.ATOMIC_MOVE,
          StandardCopyOption.REPLACE_EXISTING,
      )
    } finally {
      // After a successful move this finds nothing to delete; after a failure it removes the
      // leftover.
      temporary.delete()
    }
  }

  companion object {
    private fun accountHash(accountId: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(accountId.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun validateMetadata(markers: LinkedHashMap<String, Long>) {
      markers.forEach { (roomId, timestamp) ->
        if (roomId.isEmpty() || timestamp < 0 || timestamp > 9_007_199_254_740_991L) {
          throw IOException("archive metadata")
        }
      }
    }
  }
}
