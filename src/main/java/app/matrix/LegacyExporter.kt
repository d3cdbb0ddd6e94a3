/*
 * Builds a read-only diagnostic report about legacy on-device data, and also holds two
 * account-startup helpers. The export first lists the vault files in noBackupFilesDir. It tries to
 * open each one with a key from the Android keystore, trying every known payload layout in turn,
 * and records only sizes, flags, counts and a summarized shape of what it finds. It then adds
 * redacted listings of the app's no-backup, files and databases folders, plus a type-only summary
 * of every shared-preferences file. The whole JSON is returned as one in-memory report file. The
 * instance methods store and submit a random phone id, and wrap a startup step in a timeout with
 * timing logs.
 */
package app.matrix

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.core.content.edit
import app.account2.AccountDataParser
import app.account2.AccountHelpers
import app.account2.LayoutKind
import app.account2.LogRedactor
import app.account2.SealedPayload
import app.api.model.AccountApi
import app.settings.BipeReportFile
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.util.TreeMap
import java.util.concurrent.CancellationException
import javax.crypto.SecretKey
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Read-only diagnostics over legacy local data, exported as a JSON report. */
public class LegacyExporter {
    /**
     * The three instances share no state, since the class declares no fields; every report
     * function lives on the companion and needs no instance.
     */
    public companion object {
        public val DEFAULT: LegacyExporter = LegacyExporter()

        public val ALTERNATE: LegacyExporter = LegacyExporter()

        public val SHARED: LegacyExporter = LegacyExporter()

        /** Builds "legacy-data.json", or null when there are no vault files. */
        internal fun exportLegacyData(context: Context): BipeReportFile? {
            val noBackupDir = context.noBackupFilesDir
            // An empty or missing vault folder ends the export with null, so callers get no report
            // file at all rather than one with an empty forkVault array.
            if (listVaultFiles(context).isEmpty()) return null
            // Any keystore failure, a missing alias or a key that is not a SecretKey leaves
            // forkKey null, and the report then records forkKey false. The stored value is a
            // function from a sealed payload to plaintext bytes, so the loop below only calls it
            // and never handles the key directly.
            val forkKey = runCatching {
                val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                (keyStore.getKey("bipe.SECRET_KEY_ALIAS_ACCOUNT", null) as? SecretKey)
                    ?.let { key: SecretKey ->
                        ({ sealed: SealedPayload
                            ->
                            AccountHelpers.openEnvelope(
                                key,
                                sealed.iv,
                                sealed.ciphertext,
                            )
                        })
                    }
            }.getOrNull()
            val report = buildJsonObject {
                put("format", 1)
                put("forkKey", forkKey != null)
                put("confirmedLayout", null as String?)
                put(
                    "forkVault",
                    buildJsonArray {
                        // The folder is listed a second time here, so vault files appear in name
                        // order as listVaultFiles returns them.
                        for (file in listVaultFiles(context)) {
                            // An unreadable file is treated as empty text, so it still appears in
                            // the report with textLength 0 instead of aborting the export.
                            val text = runCatching { file.readText() }
                                .getOrElse(
                                    { "" },
                                )
                            val inner = AccountHelpers.decodeBase64(text)
                            var decrypted: String? = null
                            var layout: LayoutKind? = null
                            // Layouts are tried in LayoutKind declaration order, and the first one
                            // that both splits and opens wins. A layout whose split fails, or
                            // whose opening throws, is skipped. Without a key every attempt yields
                            // null, so decrypted and layout stay null.
                            if (inner != null) {
                                for (candidate in LayoutKind.entries) {
                                    val sealed = layoutPayload(candidate, inner) ?: continue
                                    val plain =
                                        forkKey?.let {
                                            runCatching(
                                                { it(sealed) },
                                            ).getOrNull()
                                        }
                                    if (plain != null) {
                                        decrypted = plain.decodeToString()
                                        layout = candidate
                                        break
                                    }
                                }
                            }
                            // Parsing runs only on decrypted text. When nothing was opened, the
                            // account fields below are null rather than zero, which keeps "could
                            // not read" distinct from "read and empty".
                            val account = decrypted?.let { AccountDataParser.parse(it) }
                            add(
                                buildJsonObject {
                                    put("name", file.name)
                                    put("textLength", text.length)
                                    // base64 tells whether decoding succeeded, and bytes gives the
                                    // decoded length, which is 0 when decoding failed.
                                    put("base64", inner != null)
                                    put("bytes", inner?.size ?: 0)
                                    put("layout", layout?.label)
                                    put("accounts", account?.accounts?.size)
                                    put("hasClaim", account?.let { it.invite != null })
                                    put(
                                        "hasPendingSignup",
                                        account?.let { it.pendingSignup != null },
                                    )
                                    put("pendingInviters", account?.pendingInviters?.size)
                                    put(
                                        "shape",
                                        decrypted?.let { text: String
                                            ->
                                            val element =
                                                runCatching {
                                                    Json.parseToJsonElement(
                                                        text,
                                                    )
                                                }.getOrNull()
                                            // Objects and arrays get a redacted structural summary
                                            // at depth 0, wrapped as a json field. Anything else,
                                            // including text that fails to parse, is reduced to
                                            // its length, so a 42-character string becomes
                                            // text(42). Either way the value is stored as its
                                            // serialized string.
                                            if (element is JsonObject || element is JsonArray) {
                                                buildJsonObject { put("json", LogRedactor.summarizeJson(element, 0)) }
                                            } else {
                                                JsonPrimitive("text(${text.length})")
                                            }
                                                .toString()
                                        },
                                    )
                                },
                            )
                        }
                    },
                )
                put("noBackup", describeFileTree(noBackupDir))
                put("files", describeFileTree(context.filesDir))
                // The database folder is found as the parent of the path for the name bipe-probe,
                // which gives the databases directory without opening any database.
                put(
                    "databases",
                    describeFileTree(context.getDatabasePath("bipe-probe").parentFile),
                )
                put(
                    "sharedPreferences",
                    buildJsonObject {
                        // Only .xml files directly in dataDir/shared_prefs are read, sorted by
                        // path so the report order is stable. A missing folder gives an empty
                        // object.
                        for (prefsFile in
                        File(context.dataDir, "shared_prefs")
                            .listFiles(
                                FileFilter { it.isFile && it.extension == "xml" },
                            )
                            ?.sortedBy(File::getPath)
                            .orEmpty()) {
                            val name = prefsFile.nameWithoutExtension
                            val entries =
                                runCatching {
                                    // Each file is loaded through getSharedPreferences by its base
                                    // name; if reading it throws, its entry is an empty object.
                                    context.getSharedPreferences(name, Context.MODE_PRIVATE)
                                        .all
                                }
                                    .getOrDefault(
                                        emptyMap<String, Any?>(),
                                    )
                            // Values are replaced by type tags: a String "hello" becomes
                            // string(5), and a set of three items becomes set(3). The file name
                            // and every key are redacted, and the TreeMap sorts the redacted keys.
                            // If two keys redact to the same text, associate keeps the later one.
                            put(
                                LogRedactor.redactText(name),
                                JsonObject(
                                    TreeMap(
                                        entries.entries.associate { (key: String, value: Any?) ->
                                            LogRedactor.redactText(key) to
                                                JsonPrimitive(
                                                    when (value) {
                                                        null -> "null"
                                                        is String -> "string(${value.length})"
                                                        is Boolean -> "bool"
                                                        is Int, is Long, is Float, is Double -> "number"
                                                        is Set<*> -> "set(${value.size})"
                                                        else -> "other"
                                                    },
                                                )
                                        },
                                    ),
                                ),
                            )
                        }
                    },
                )
            }
            return BipeReportFile(
                "legacy-data.json",
                "application/json",
                report.toString().encodeToByteArray(),
            )
        }

        /** Describes the files below [root]: redacted paths, sizes and SQLite table names, at most 400 entries. */
        public fun describeFileTree(root: File?): JsonObject {
            // A null root, as when the databases path has no parent, yields an empty object.
            if (root == null) return JsonObject(emptyMap())
            val entries = sortedMapOf<String, JsonElement>()
            // drop(1) skips the root itself, which walkTopDown yields first. The cap is checked
            // before each file, so at most 400 entries are recorded plus the "…" marker. Which 400
            // are kept depends on walk order, while the output itself is sorted by redacted path.
            for (file in root.walkTopDown().drop(1)) {
                if (entries.size >= 400) {
                    entries["…"] = JsonPrimitive("more entries")
                    break
                }
                // Each path segment is redacted on its own and the pieces are rejoined with "/",
                // so folder structure stays visible; for example, a/b.db gives
                // redact(a)/redact(b.db).
                val relative =
                    file.relativeTo(root).invariantSeparatorsPath
                        .split('/')
                        .joinToString("/", transform = LogRedactor::redactText)
                // Folders get a trailing slash, with no size or header check.
                if (file.isDirectory) {
                    entries["$relative/"] = JsonPrimitive("folder")
                    continue
                }
                // A file's header is checked only if a single read returns a full 16 bytes.
                // Shorter files, or a short read, give no header and no sqlite field.
                val sqlite: JsonElement? = run {
                    val header =
                        runCatching {
                            file.inputStream().use { stream: FileInputStream
                                ->
                                ByteArray(16)
                                    .takeIf { stream.read(it) == 16 }
                            }
                        }
                            .getOrNull()
                    if (header != null) {
                        // Compares against the 16-byte SQLite file header, including its trailing
                        // zero byte.
                        if (!header.contentEquals(
                                "SQLite format 3\u0000".encodeToByteArray(),
                            )
                        ) {
                            // A file named like a database but lacking that header is marked "not
                            // plain"; any other file gets no sqlite field.
                            if (file
                                    .extension
                                    .lowercase() in setOf("db", "sqlite", "sqlite3")
                            ) {
                                JsonPrimitive("not plain")
                            } else {
                                null
                            }
                        } else {
                            val tables =
                                runCatching {
                                    // The database is opened read-only without localized
                                    // collators. If opening or the query fails, the table list is
                                    // simply empty, so the entry still shows an empty tables array
                                    // rather than an error.
                                    SQLiteDatabase.openDatabase(
                                        file.path,
                                        null,
                                        SQLiteDatabase.OPEN_READONLY or
                                            SQLiteDatabase.NO_LOCALIZED_COLLATORS,
                                    ).use { database: SQLiteDatabase
                                        ->
                                        database
                                            .rawQuery(
                                                "SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name",
                                                null,
                                            )
                                            .use { cursor: Cursor
                                                ->
                                                buildList {
                                                    // The size check follows moveToNext, so at most 100
                                                    // names are added; they arrive already sorted by the
                                                    // query, and each is redacted.
                                                    while (cursor.moveToNext() && size < 100) add(LogRedactor.redactText(cursor.getString(0)))
                                                }
                                            }
                                    }
                                }
                                    .getOrNull()
                                    .orEmpty()
                            buildJsonObject {
                                put("tables", JsonArray(tables.map { JsonPrimitive(it) }))
                            }
                        }
                    } else {
                        null
                    }
                }
                entries[relative] =
                    buildJsonObject {
                        put("bytes", file.length())
                        if (sqlite != null) put("sqlite", sqlite)
                    }
            }
            return JsonObject(entries)
        }

        /** Splits [bytes] per [layout] into IV and ciphertext, or null if they don't fit that layout. */
        private fun layoutPayload(layout: LayoutKind, bytes: ByteArray): SealedPayload? {
            // The IV position depends on the layout. BASE64_IV_PREFIX always takes 12 bytes from
            // offset 0. BASE64_LENGTH_PREFIX reads one unsigned byte as the IV length and starts
            // the IV at offset 1. BASE64_INT_LENGTH_PREFIX reads a big-endian 4-byte length and
            // starts the IV at offset 4.
            val (ivStart, ivLength) =
                when (layout) {
                    LayoutKind.BASE64_IV_PREFIX -> 0 to 12
                    LayoutKind.BASE64_LENGTH_PREFIX -> {
                        if (bytes.isEmpty()) return null
                        1 to bytes[0].toInt().and(0xFF)
                    }
                    LayoutKind.BASE64_INT_LENGTH_PREFIX -> {
                        if (bytes.size < 4) return null
                        // For example, prefix bytes 00 00 00 10 give 16. A first byte of 0x80 or
                        // above makes the sum negative, which the range check below rejects.
                        4 to
                            bytes[0].toInt().and(0xFF).shl(24) +
                            bytes[1].toInt().and(0xFF).shl(16) +
                            bytes[2].toInt().and(0xFF).shl(8) +
                            bytes[3].toInt().and(0xFF)
                    }
                }
            // Only IV lengths from 12 to 16 are accepted, and at least 16 bytes must follow the
            // IV. With a one-byte prefix of 12, the IV is bytes 1 to 12 and the input needs at
            // least 29 bytes; the plain prefix layout needs at least 28.
            if (ivLength !in 12..16) return null
            val ciphertextStart = ivStart + ivLength
            if (bytes.size < ciphertextStart + 16) return null
            return SealedPayload(
                iv = bytes.copyOfRange(ivStart, ciphertextStart),
                ciphertext =
                bytes.copyOfRange(ciphertextStart, bytes.size),
            )
        }

        /** Vault files in noBackupFilesDir, sorted by name. */
        public fun listVaultFiles(context: Context): List<File> {
            // listFiles returns null for a missing or unreadable folder, which orEmpty turns into
            // an empty list; subfolders are excluded.
            val noBackupDir = context.noBackupFilesDir
            return noBackupDir
                .listFiles(
                    FileFilter { it.isFile },
                )
                ?.sortedBy(File::getName)
                .orEmpty()
        }
    }

    /**
     * Loads the stable random phone id, creating and storing a new one if the saved one is missing
     * or malformed, then submits it. Failures other than cancellation are ignored.
     */
    public suspend fun registerPhoneId(
        context: Context,
        account: AccountSession,
        api: AccountApi,
    ): Unit {
        val applicationContext = context.applicationContext
        val prefs =
            applicationContext.getSharedPreferences(
                "bipe.theft",
                Context.MODE_PRIVATE,
            )
        // A stored id is reused only if it is 16 to 64 characters long and every character comes
        // from the 64-character alphabet. Anything else, including a missing value, is replaced.
        val id =
            prefs
                .getString("bipe.theft.phoneId", null)
                ?.takeIf { id ->
                    id.length in 16..64 &&
                        id.all { "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".contains(it) }
                }
                ?: run {
                    // Drawing 22 characters uniformly from 64 symbols gives 132 random bits.
                    val random = SecureRandom()
                    val fresh =
                        String(
                            CharArray(22) {
                                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"[
                                random.nextInt(
                                    64,
                                ),
                            ]
                            },
                        )
                    // The new id is written before the network call, through edit with its default
                    // apply, so the write is not awaited.
                    prefs.edit { putString("bipe.theft.phoneId", fresh) }
                    fresh
                }
        try {
            AccountApi.retryPolicy.runWithAccessToken(
                { account },
                { api.submitPhoneId(id) },
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being swallowed;
            // this clause must stay before the general Exception clause, which would otherwise
            // catch it.
            throw e
        } catch (e: Exception) {
            // Ignored: the id stays stored and is submitted again on a later run.
        }
    }

    /** No-op. */
    public suspend fun importUnmarkedFiles(): Unit {}

    /** Runs one startup account step with a 20 second timeout, logging its duration. */
    public suspend fun <T> runAccountStep(
        step: String,
        block: suspend () -> T,
    ): T {
        // Durations are nanoTime differences divided by 1,000,000, so 1,500,000,000 ns logs as
        // 1500 ms.
        val start = System.nanoTime()
        Log.i("account-start", "$step: start")
        try {
            // The timeout is given in milliseconds, and the success log runs only after the block
            // returns.
            @Suppress("UNCHECKED_CAST")
            return (AccountHelpers().runWithTimeout(20000L, block) as T)
                .also { Log.i("account-start", "$step: done in ${(System.nanoTime() - start) / 1_000_000} ms") }
        } catch (e: TimeoutCancellationException) {
            // The timeout clause comes before the general one because TimeoutCancellationException
            // is also an Exception. A timeout is logged and rethrown as RestoreTimeoutException
            // carrying the step name; a step named load gives "load timed out".
            Log.w("account-start", "$step: timed out in ${(System.nanoTime() - start) / 1_000_000} ms")
            throw RestoreTimeoutException("$step timed out")
        } catch (failed: Exception) {
            // Any other failure, including other cancellations, is logged with its elapsed time
            // and rethrown unchanged.
            Log.w("account-start", "$step: failed in ${(System.nanoTime() - start) / 1_000_000} ms")
            throw failed
        }
    }
}
