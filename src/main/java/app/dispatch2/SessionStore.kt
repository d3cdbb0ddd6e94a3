/*
 * Serves two separate roles chosen by constructor. Built from a context and subdirectory, it
 * stores each user's Session as AES-GCM-encrypted JSON in a no-backup directory, using an Android
 * Keystore key. loadSessions decrypts them all, after first moving a single legacy file into place
 * when the subdirectory is "sessions-saved". Built from any index but 6, backing and state hold
 * lists, and parseHtml walks a Jsoup tree through renderNode, appendText and newLine into flat
 * styled TextRuns while state tracks open lists. In that mode dirty, set after a list marker or
 * quote bar, keeps the next block from starting a new line.
 */
package app.dispatch2

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.camera.UrlHelper
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import app.dalbera.model.TextRun
import app.settings2.SelectedFileFilter
import app.dalbera.ui.HtmlPolicy
import java.io.File
import java.security.KeyStore
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion

class SessionStore {
    /**
     * Holds the session directory in storage mode, the growing list of TextRun output in text
     * mode, or a plain object when built with index 6.
     */
    @JvmField var backing: Any? = null
    /**
     * Holds the legacy session.bin file in storage mode, or the stack of open lists as (ordered,
     * next number) pairs in text mode.
     */
    @JvmField var state: Any? = null
    /**
     * In storage mode this enables legacy migration. In text mode it is true only right after a
     * marker or quote bar, and every appended run clears it.
     */
    @JvmField var dirty = false

    constructor(context: Context, subDir: String) {
        backing = File(context.noBackupFilesDir, subDir)
        // Migration of the legacy file runs only when the subdirectory is exactly
        // "sessions-saved".
        dirty = subDir == "sessions-saved"
        state = File(context.noBackupFilesDir, "session.bin")
    }

    constructor(idx: Int) {
        when (idx) {
            // Only backing is set here, so state stays null.
            6 -> backing = Any()
            else -> {
                backing = ArrayList<Any>()
                state = ArrayList<Any>()
            }
        }
    }

    constructor()

    /**
     * Null refreshToken and oauthData are written as JSON null so that readSession's isNull checks
     * turn them back into null. The sync version is kept only as a boolean, true for NATIVE.
     */
    fun saveSession(session: Session) {
        val json =
            JSONObject()
                .put("accessToken", session.accessToken)
                .put("refreshToken", session.refreshToken ?: JSONObject.NULL)
                .put("userId", session.userId)
                .put("deviceId", session.deviceId)
                .put("homeserverUrl", session.homeserverUrl)
                .put("oauthData", session.oauthData ?: JSONObject.NULL)
                .put(
                        "nativeSlidingSync",
                        session.slidingSyncVersion == SlidingSyncVersion.NATIVE,
                )

        // No IV is passed, so the provider creates a fresh one for each encryption. readSession
        // takes the first 12 bytes of the file as the IV, so the layout depends on that length.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        val iv = cipher.iv

        val plaintext = json.toString().toByteArray(Charsets.UTF_8)
        // In Java GCM the output carries the 128-bit authentication tag after the ciphertext, and
        // readSession checks that tag when it decrypts.
        val ciphertext = cipher.doFinal(plaintext)

        // Prepend the IV so the file can be decrypted later
        writeFileAtomic(sessionFile(session.userId), iv + ciphertext)
    }

    /**
     * Finds the file by the same encoded name that saveSession used. A missing file is simply not
     * deleted, and nothing is reported.
     */
    fun deleteSession(userId: String) {
        sessionFile(userId).delete()
    }

    /**
     * Returns an empty map when the directory does not exist, because listFiles gives null and
     * orEmpty turns that into an empty list.
     */
    fun loadSessions(): LinkedHashMap<String, Session> {
        val legacy = state as File
        if (dirty && legacy.exists()) {
            val oldSession = readSession(legacy)
            // The legacy bytes are already in the same encrypted layout and are copied unchanged.
            // An existing per-user file wins over them, and the legacy file is deleted either way.
            if (oldSession != null && !sessionFile(oldSession.userId).exists()) {
                writeFileAtomic(sessionFile(oldSession.userId), legacy.readBytes())
            }
            legacy.delete()
        }

        val base = backing as File
        return base.listFiles(SelectedFileFilter(3))
            .orEmpty()
            .mapNotNull(SessionStore.Companion::readSession)
            .associateByTo(LinkedHashMap(), Session::userId)
    }

    /** Returns the file that stores the given user's session. */
    fun sessionFile(userId: String): File {
        // The same ID always encodes to the same name, which is how saving, deleting and migration
        // find the same file.
        val encoded = Base64.encodeToString(userId.toByteArray(Charsets.UTF_8), 11)

        return File(backing as File, "$encoded.bin")
    }

    /** Writes [bytes] to [target] through a temporary file that is then renamed over it. */
    fun writeFileAtomic(target: File, bytes: ByteArray) {
        val base = backing as File
        base.mkdirs()
        // The temp file is made in backing, so target is expected to sit in that directory as
        // well.
        val tmp = File(base, "${target.name}.tmp")
        tmp.writeBytes(bytes)
        // If the first rename fails, the old target is removed and the rename is tried once more.
        if (!tmp.renameTo(target)) {
            target.delete()
            tmp.renameTo(target)
        }
    }

    /** Appends [raw] as a run styled like [run], collapsing whitespace unless [preserveWhitespace]. */
    fun appendText(raw: String, run: TextRun, preserveWhitespace: Boolean) {
        val runs = backing as ArrayList<TextRun>
        var text = raw
        if (!preserveWhitespace) {
            // Any run of tabs, CRs, LFs and spaces becomes one space. With no earlier runs, "\n
            // Hi\tyou " becomes " Hi you " here and "Hi you " after the trim below.
            text = Pattern.compile("[\\t\\r\\n ]+").matcher(text).replaceAll(" ")
        }
        if (!preserveWhitespace) {
            if (runs.isNotEmpty()) {
                // Leading spaces are dropped after text that ends in whitespace, so "a " followed
                // by " b" reads "a b".
                val lastChar = runs.last().text.lastOrNull()
                if (lastChar != null && lastChar.isWhitespace()) {
                    text = text.trimStart(' ')
                }
            } else {
                text = text.trimStart(' ')
            }
        }
        // Empty text adds no run and leaves dirty untouched.
        if (text.length > 0) {
            runs.add(run.copy(text = text))
            dirty = false
        }
    }

    /** Starts a new line unless the text is empty or already ends with one. */
    fun newLine() {
        val runs = backing as ArrayList<TextRun>
        // Adds a newline only when the text is not empty and does not already end in one, so
        // repeated calls do not stack blank lines.
        if (runs.isNotEmpty() && !runs.last().text.endsWith("\n")) {
            runs.add(TextRun("\n", false, false, false, false, null))
        }
        dirty = false
    }

    /**
     * Returns the backing list itself, so the caller shares it and a second call adds to the
     * earlier runs.
     */
    fun parseHtml(value: String): ArrayList<TextRun> {
        val runs = backing as ArrayList<TextRun>
        val shell = Jsoup.parseBodyFragment(value)
        renderNode(
            shell.body(),
            TextRun("", bold = false, italic = false, strike = false, code = false, link = null),
            0,
        )

        // Trims trailing whitespace one character at a time, dropping runs that become empty. For
        // example, ["Hi", "\n"] becomes ["Hi"].
        while (runs.lastOrNull()?.text?.lastOrNull()?.isWhitespace() == true) {
            runs[runs.lastIndex] = runs.last().copy(text = runs.last().text.dropLast(1))
            if (runs.last().text.isEmpty()) {
                runs.removeAt(runs.lastIndex)
            }
        }

        return runs
    }

    /** Converts [node] and its children into text runs, tracking nested lists. */
    fun renderNode(node: Node, run: TextRun, depth: Int) {
        val listStack = state as ArrayList<Pair<Boolean, Int>>
        // Text under a run whose code flag is set, including any tag in
        // HtmlPolicy.codeTags, keeps its whitespace.
        val preformatted = run.code
        // Nesting deeper than 64 levels throws IllegalArgumentException, which bounds the
        // recursion.
        require(depth <= 64)
        if (node is TextNode) {
            appendText(node.getWholeText(), run, preformatted)
            return
        }
        if (node is Element) {
            val tagName = node.normalName()
            // A stripped tag drops the element together with its whole subtree.
            if (!HtmlPolicy.strippedTags.contains(tagName)) {
                if (tagName == "br") {
                    (backing as ArrayList<TextRun>).add(TextRun("\n", false, false, false, false, null))
                    dirty = false
                    return
                }
                // Styles only accumulate, so a flag set by an ancestor stays on for every
                // descendant.
                val bold = run.bold || HtmlPolicy.boldTags.contains(tagName)
                val italic = run.italic || HtmlPolicy.italicTags.contains(tagName)
                val strike = run.strike || HtmlPolicy.strikeTags.contains(tagName)
                val code = preformatted || HtmlPolicy.codeTags.contains(tagName)
                val hyperlink =
                    if (tagName == "a") UrlHelper.normalizeUrl(node.attr("href")) else run.link
                val childRun =
                    run.copy(
                        bold = bold,
                        italic = italic,
                        strike = strike,
                        code = code,
                        link = hyperlink,
                    )
                val isBlock = HtmlPolicy.blockTags.contains(tagName)
                // Skipped right after a marker or bar, so "<li><p>x</p></li>" stays on one line as
                // "• x".
                if (isBlock && !dirty) {
                    newLine()
                }
                if (tagName == "blockquote") {
                    // The bar is plain and unstyled. Setting dirty keeps a block child on the same
                    // line as the bar.
                    appendText("\u2502 ", TextRun("", false, false, false, false, null), false)
                    dirty = true
                }
                if (tagName == "ul" || tagName == "ol") {
                    newLine()
                    val ordered = tagName == "ol"
                    val start = node.attr("start").toIntOrNull()
                    // A missing or non-numeric start counts as 1, and the value is clamped: "0"
                    // gives 1 and "5000" gives 1000.
                    listStack.add(Pair(ordered, (start ?: 1).coerceIn(1, 1000)))
                }
                if (tagName == "li") {
                    newLine()
                    val current = listStack.lastOrNull()
                    // Each nesting level adds two spaces. An li outside any list gets level -1,
                    // which is treated as 0 with a bullet.
                    val level = listStack.size - 1
                    // Passing true preserves the indent. For example, the second item of <ol
                    // start="3"> gets "4. ".
                    appendText(
                        "  ".repeat(if (level >= 0) level else 0) +
                            (if (current != null && current.first) "${current.second}. " else "\u2022 "),
                        TextRun("", false, false, false, false, null),
                        true,
                    )
                    dirty = true
                    if (current != null) {
                        listStack[listStack.lastIndex] = Pair(current.first, current.second + 1)
                    }
                }
                for (child in node.childNodes()) {
                    renderNode(child, childRun, depth + 1)
                }
                if (tagName == "ul" || tagName == "ol") {
                    // The list is popped only after its children, so nested items see their own
                    // list on top of the stack.
                    listStack.removeAt(listStack.lastIndex)
                    newLine()
                }
                if (isBlock || tagName == "li") {
                    newLine()
                    return
                }
            }
        }
    }

    companion object {
        fun readSession(file: File): Session? {
            // Any failure, such as a missing key, data that fails the GCM tag check, or a missing
            // JSON field, is caught and gives null.
            if (!file.exists()) {
                return null
            }
            return runCatching {
                    val raw = file.readBytes()
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(
                        Cipher.DECRYPT_MODE,
                        getOrCreateKey(),
                        GCMParameterSpec(128, raw, 0, 12),
                    )
                    val plaintext = JSONObject(cipher.doFinal(raw, 12, raw.size - 12).toString(Charsets.UTF_8))

                    Session(
                        accessToken = plaintext.getString("accessToken"),
                        refreshToken =
                            if (plaintext.isNull("refreshToken")) null
                            else plaintext.optString("refreshToken"),
                        userId = plaintext.getString("userId"),
                        deviceId = plaintext.getString("deviceId"),
                        homeserverUrl = plaintext.getString("homeserverUrl"),
                        oauthData =
                            if (plaintext.isNull("oauthData")) null
                            else plaintext.optString("oauthData"),
                        slidingSyncVersion =
                            if (plaintext.optBoolean("nativeSlidingSync")) SlidingSyncVersion.NATIVE
                            else SlidingSyncVersion.NONE,
                    )
                }
                .getOrNull()
        }

        @JvmStatic
        fun getOrCreateKey(): SecretKey {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val existing = keyStore.getKey("bipe_session", null) as? SecretKey
            if (existing != null) return existing

            val keyGen =
                KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore",
                )
            keyGen.init(
                KeyGenParameterSpec.Builder(
                        "bipe_session",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                    )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
            )
            return keyGen.generateKey()
        }
    }
}
