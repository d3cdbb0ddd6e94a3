package app.dispatch2

import android.content.Context
import android.media.Image
import android.media.ImageReader
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import android.view.Surface
import app.autofill.AutofillHolder
import app.camera.DynamicRange
import app.camera.ImageFrame
import app.camera.ImageListenerWrapper
import app.camera.UrlHelper
import app.camera.WrappedImage
import app.checks.Checks
import app.cursor.CursorPosition
import app.dom.HtmlAttribute
import app.dom.HtmlAttributes
import app.dom.HtmlDocument
import app.dom.HtmlElement
import app.dom.HtmlForm
import app.dom.HtmlNode
import app.dom.HtmlText
import app.editing.PlaybackState
import app.htmlparser.LexerState
import app.htmlparser.ParseSession
import app.htmlparser.ParseState
import app.htmlparser.TreeBuilder
import app.imaging.FrameListener
import app.imaging.ImageReaderContract
import app.input.PointerBatch
import app.logging.AssertionStore
import app.dalbera.model.TextRun
import app.pointer.PointerChange
import app.pointer.PointerIds
import app.release.ReleaseHandle
import app.rules.RuleSet
import app.settings2.SelectedFileFilter
import app.tags.HtmlTags
import app.tasks.Response
import app.tasks.Task
import app.text.TextValue
import com.google.protobuf.h_2
import java.io.File
import java.io.StringReader
import java.security.KeyStore
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion

/**
 * One object plays one of several roles chosen by the constructor, and [backing], [state] and
 * [dirty] mean something different in each. Methods cast these fields to the types their role
 * needs, so calling a method from another role throws a ClassCastException or
 * NullPointerException.
 */
class SessionStore : AutofillHolderContract, ImageReaderContract {
    @JvmField var backing: Any? = null
    @JvmField var state: Any? = null
    @JvmField var dirty = false

    /**
     * Session-storage role: one encrypted file per user under noBackupFilesDir/[subDir]. The
     * single-file layout in session.bin is migrated only when [subDir] is "sessions-saved".
     */
    constructor(context: Context, subDir: String) {
        backing = File(context.noBackupFilesDir, subDir)
        dirty = subDir == "sessions-saved"
        state = File(context.noBackupFilesDir, "session.bin")
    }

    /**
     * Image-reader role: [state] is a private lock guarding every reader call. [dirty] is true
     * while no listener is set.
     */
    constructor(reader: ImageReader) {
        state = Any()
        dirty = true
        backing = reader
    }

    /**
     * 6 gives only a lock in [backing], for enqueue and dispatchQueued. Any other value gives the
     * two empty lists that parseHtml and renderNode fill.
     */
    constructor(idx: Int) {
        when (idx) {
            6 -> backing = Any()
            else -> {
                backing = ArrayList<Any>()
                state = ArrayList<Any>()
            }
        }
    }

    constructor()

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

        // GCM picks a fresh random IV on every init. readSession assumes that IV is 12 bytes and
        // that the 128-bit tag trails the ciphertext.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        val iv = cipher.iv

        // readSession decodes with the same charset, so non-ASCII user IDs round-trip.
        val plaintext = json.toString().toByteArray(Charsets.UTF_8)
        val ciphertext = cipher.doFinal(plaintext)

        // Prepend the IV so the file can be decrypted later
        writeFileAtomic(sessionFile(session.userId), iv + ciphertext)
    }

    /**
     * The keystore key is kept because other users' files still need it. A missing file is not an
     * error.
     */
    fun deleteSession(userId: String) {
        sessionFile(userId).delete()
    }

    fun loadSessions(): LinkedHashMap<String, Session> {
        val legacy = state as File
        // Migration runs once: the legacy file is removed afterwards, so later calls skip this
        // block.
        if (dirty && legacy.exists()) {
            val oldSession = readSession(legacy)
            // An existing per-user file wins over the legacy copy.
            if (oldSession != null && !sessionFile(oldSession.userId).exists()) {
                // The bytes are copied still encrypted, since both files use the same keystore
                // key.
                writeFileAtomic(sessionFile(oldSession.userId), legacy.readBytes())
            }
            // Deleted even when it could not be decrypted, so an unreadable legacy file never
            // blocks loading.
            legacy.delete()
        }

        val base = backing as File
        // Unreadable files are dropped. If two files decode to the same userId, the one listed
        // later replaces the earlier entry.
        return base.listFiles(SelectedFileFilter(3))
            .orEmpty()
            .mapNotNull(SessionStore.Companion::readSession)
            .associateByTo(LinkedHashMap(), Session::userId)
    }

    /** Returns the file that stores the given user's session. */
    fun sessionFile(userId: String): File {
        // Flags 11 are NO_PADDING | NO_WRAP | URL_SAFE, which keeps the name free of '/', '=' and
        // line breaks. For example, "@a:b" becomes "QGE6Yg.bin".
        val encoded = Base64.encodeToString(userId.toByteArray(Charsets.UTF_8), 11)

        return File(backing as File, "$encoded.bin")
    }

    /** Writes [bytes] to [target] through a temporary file that is then renamed over it. */
    fun writeFileAtomic(target: File, bytes: ByteArray) {
        val base = backing as File
        base.mkdirs()
        // The temporary file sits in the same directory, so the rename stays on one filesystem.
        val tmp = File(base, "${target.name}.tmp")
        tmp.writeBytes(bytes)
        // If the rename cannot replace an existing file, the target is deleted and the rename is
        // tried once more.
        if (!tmp.renameTo(target)) {
            target.delete()
            tmp.renameTo(target)
        }
    }

    override fun acquireLatestImage(): ImageFrame? {
        synchronized(state!!) {
            val image: Image? =
                try {
                    (backing as ImageReader).acquireLatestImage()
                } catch (e: RuntimeException) {
                    // Only this exact message is turned into "no image". Every other runtime
                    // failure still propagates.
                    if ("ImageReaderContext is not initialized" != e.message) {
                        throw e
                    }
                    null
                }
            if (image != null) {
                return WrappedImage(image)
            }
        }
        return null
    }

    override fun acquireNextImage(): ImageFrame? {
        synchronized(state!!) {
            val image: Image? =
                try {
                    (backing as ImageReader).acquireNextImage()
                } catch (e: RuntimeException) {
                    if ("ImageReaderContext is not initialized" != e.message) {
                        throw e
                    }
                    null
                }
            if (image != null) {
                return WrappedImage(image)
            }
        }
        return null
    }

    override fun close() {
        synchronized(state!!) { (backing as ImageReader).close() }
    }

    override fun getHeight(): Int = synchronized(state!!) { (backing as ImageReader).height }

    override fun getImageFormat(): Int = synchronized(state!!) { (backing as ImageReader).imageFormat }

    override fun getMaxImages(): Int = synchronized(state!!) { (backing as ImageReader).maxImages }

    override fun getSurface(): Surface = synchronized(state!!) { (backing as ImageReader).surface }

    override fun getWidth(): Int = synchronized(state!!) { (backing as ImageReader).width }

    /**
     * [dirty] records that the reader currently has no listener.
     */
    override fun clearListener() {
        synchronized(state!!) {
            dirty = true
            (backing as ImageReader).setOnImageAvailableListener(null, null)
        }
    }

    override fun setListener(listener: FrameListener, executor: Executor) {
        synchronized(state!!) {
            dirty = false
            // Reader callbacks arrive on the main-thread handler; the wrapper is handed the
            // caller's [executor] and [listener].
            val relay = ImageListenerWrapper(this, executor, listener)
            (backing as ImageReader).setOnImageAvailableListener(relay, ConfirmDialog.mainHandler())
        }
    }

    /** Returns whether the pointer with the given id is pressed in the current batch. */
    fun isPressed(id: Long): Boolean {
        // [state] must be a PointerBatch. An id absent from the batch counts as not pressed.
        val changes = (state as PointerBatch).changes as List<*>
        for (i in 0 until changes.size) {
            val change = changes[i] as PointerChange
            if (PointerIds.same(change.id, id)) {
                return change.pressed
            }
        }
        return false
    }

    /**
     * [dirty] marks a drain in progress, so only one caller runs tasks at a time. A nested call
     * from inside a task returns immediately.
     */
    fun dispatchQueued(controller: Response) {
        synchronized(backing!!) {
            if (state == null || dirty) {
                return
            }
            dirty = true
        }
        while (true) {
            val task: Task?
            synchronized(backing!!) {
                // Tasks run outside the lock, so enqueue never waits on a running task and tasks
                // may enqueue more work.
                task = (state as ArrayDeque<Task>?)!!.poll()
                if (task == null) {
                    // Cleared under the same lock that enqueue uses. A task added after this point
                    // waits for the next dispatchQueued call.
                    dirty = false
                    return
                }
            }
            task!!.run(controller)
        }
    }

    override fun tryCapture(location: Long, van: SelectionAdjustment): Boolean {
        // No capture happens while the pipeline is inactive, the text is empty or layout has not
        // produced a result.
        val printerCache = state as CapturePipeline
        if (!printerCache.isActive() || printerCache.currentValue().content.text.length == 0) {
            return false
        }

        if (printerCache.layout?.layoutResult() == null) {
            return false
        }

        captureAt(printerCache.currentValue(), location, false, van)
        return true
    }

    override fun tryCaptureAt(location: Long, van: SelectionAdjustment, flag: Int): Boolean {
        val printerCache = state as CapturePipeline
        if (!printerCache.isActive() || printerCache.currentValue().content.text.length == 0) {
            return false
        }

        if (printerCache.layout?.layoutResult() == null) {
            return false
        }

        // Any earlier handle is released before a new drag starts at [location].
        printerCache.releaseHandle?.let { ReleaseHandle.release(it) }

        printerCache.dragStart = location
        printerCache.dragIndex = -1
        printerCache.refresh(true)

        val captureLocation = captureAt(printerCache.currentValue(), printerCache.dragStart, true, van)
        // With [flag] 2 or more, the capture position is remembered so finishCapture can apply it.
        if (flag >= 2) {
            dirty = true
            backing = CursorPosition(captureLocation)
        }

        return true
    }

    override fun finishCapture() {
        if (dirty) {
            // Runs only while [dirty] is set. captureAt clears it once the selection moves off the
            // remembered position.
            CapturePipeline.finishAt(state as CapturePipeline, backing as CursorPosition?)
        }
    }

    fun captureAt(
        value: TextValue,
        location: Long,
        inParallel: Boolean,
        tag: SelectionAdjustment,
    ): Long {
        val pipeline = state as CapturePipeline
        val actualRenderer: Long =
            CapturePipeline.updateSelection(
                pipeline,
                value,
                location,
                inParallel,
                false,
                tag,
                false,
            )

        // The remembered position is dropped as soon as the selection no longer matches it.
        if (!CursorPosition.matches(backing as CursorPosition?, actualRenderer)) {
            dirty = false
        }
        pipeline.setMode(
            if (CursorPosition.isCollapsed(actualRenderer)) PlaybackState.Cursor
            else PlaybackState.Selection
        )

        return actualRenderer
    }

    /**
     * The queue is created lazily. [backing] serves as the lock for both queue and drain flag.
     */
    fun enqueue(task: Task) {
        synchronized(backing!!) {
            if (state == null) {
                state = ArrayDeque<Task>()
            }
            (state as ArrayDeque<Task>?)!!.add(task)
        }
    }

    /** Appends [raw] as a run styled like [run], collapsing whitespace unless [preserveWhitespace]. */
    fun appendText(raw: String, run: TextRun, preserveWhitespace: Boolean) {
        val runs = backing as ArrayList<TextRun>
        var text = raw
        if (!preserveWhitespace) {
            // Each run of tabs, CR, LF and spaces becomes one space. For example, "  a\n\tb "
            // becomes " a b ".
            text = Pattern.compile("[\\t\\r\\n ]+").matcher(text).replaceAll(" ")
        }
        if (!preserveWhitespace) {
            if (runs.isNotEmpty()) {
                // A leading space is dropped at the very start of the text or right after
                // whitespace. So " a b " appended after "x " is stored as "a b ".
                val lastChar = runs.last().text.lastOrNull()
                if (lastChar != null && lastChar.isWhitespace()) {
                    text = text.trimStart(' ')
                }
            } else {
                text = text.trimStart(' ')
            }
        }
        if (text.length > 0) {
            runs.add(run.copy(text = text))
            // Real text was written, so the next block element may start a new line again.
            dirty = false
        }
    }

    /** Starts a new line unless the text is empty or already ends with one. */
    fun newLine() {
        val runs = backing as ArrayList<TextRun>
        if (runs.isNotEmpty() && !runs.last().text.endsWith("\n")) {
            runs.add(TextRun("\n", false, false, false, false, null))
        }
        // [dirty] is cleared even when no newline was needed.
        dirty = false
    }

    /**
     * Appends to the existing run list and returns that same list. The document is parsed as a
     * fragment in the context of a fresh <body>.
     */
    fun parseHtml(value: String): ArrayList<TextRun> {
        val runs = backing as ArrayList<TextRun>
        val shell = HtmlDocument()
        val pBuilder = shell.addElement("html")
        pBuilder.addElement("head")
        pBuilder.addElement("body")

        val parent = shell.body()
        val root = TreeBuilder()
        root.initialiseParse(StringReader(value), "", ParseSession(root))
        root.state = ParseState.Initial
        root.fragmentParsing = true

        val tagName = parent.tag.normalName
        root.contextElement = HtmlElement(parent.tag, root.baseUri, null)
        val contextAttributes: HtmlAttributes = root.contextElement.attributes()
        val bodyAttributes: HtmlAttributes = parent.attributes()
        // The context element gets a copy of the body's attributes.
        val size = bodyAttributes.size()
        if (size != 0) {
            contextAttributes.ensureCapacity(contextAttributes.count + size)
            val hasExisting = contextAttributes.count != 0
            val iterator = h_2(bodyAttributes)
            while (iterator.hasNext()) {
                val attribute = iterator.next() as HtmlAttribute
                val key = attribute.key
                if (hasExisting) {
                    contextAttributes.put(key, HtmlAttributes.checkedValue(attribute.value))
                    attribute.parent = contextAttributes
                    continue
                }
                contextAttributes.addUnchecked(HtmlAttributes.checkedValue(attribute.value), key)
            }
        }
        if (parent.ownerDocument() != null) {
            root.doc.quirksMode = parent.ownerDocument()!!.quirksMode
        }

        val contextTag = root.contextElement.tag
        val isHtml = "http://www.w3.org/1999/xhtml" == contextTag.namespace
        // The tokenizer's start state follows the context element, as in the HTML fragment parsing
        // algorithm.
        var phase = contextTag.textState() ?: LexerState.Data
        when (tagName) {
            "template" ->
                if (isHtml) {
                    phase = LexerState.Data
                    root.pushTemplateMode(ParseState.InTemplate)
                }
            "script" ->
                if (isHtml) {
                    phase = LexerState.ScriptData
                } else if ("http://www.w3.org/2000/svg" == contextTag.namespace) {
                    phase = LexerState.Data
                }
            "plaintext" ->
                if (isHtml) {
                    phase = LexerState.PLAINTEXT
                }
        }

        root.tokeniser.transition(phase)
        root.doc.appendChild(root.contextElement)
        val fragment = root.contextElement
        root.stack.add(fragment)
        root.resetInsertionMode()

        // The nearest enclosing form becomes the parser's form element
        var ancestor: HtmlNode? = parent
        while (ancestor != null) {
            if (ancestor is HtmlForm) {
                root.formElement = ancestor
                break
            }
            ancestor = ancestor.parentNode
        }

        if (isHtml && tagName == "noscript") {
            root.insertMarker(root.contextElement)
        }

        root.runParser()
        val sibling: HtmlNode? = root.contextElement
        val childProcesses: List<HtmlNode> =
            if (sibling == null) root.doc.childNodes()
            else {
                // Parsed nodes are collected under the context element, then moved into the shell
                // body for rendering.
                val parent = sibling.parentNode
                val removalList: List<HtmlNode> =
                    if (parent == null) Collections.emptyList()
                    else (parent.childList() as List<HtmlNode>).filterNot { it === sibling }
                if (removalList.isNotEmpty()) root.contextElement.addChildren(removalList)
                root.contextElement.childNodes()
            }

        parent.addChildren(childProcesses)

        renderNode(
            shell.body(),
            TextRun("", bold = false, italic = false, underline = false, strikethrough = false, hyperlink = null),
            0,
        )

        // Trailing whitespace is trimmed one character at a time, and runs left empty are removed.
        // For example, ["a ", "\n"] becomes ["a"].
        while (runs.lastOrNull()?.text?.lastOrNull()?.isWhitespace() == true) {
            runs[runs.lastIndex] = runs.last().copy(text = runs.last().text.dropLast(1))
            if (runs.last().text.isEmpty()) {
                runs.removeAt(runs.lastIndex)
            }
        }

        return runs
    }

    /** Converts [node] and its children into text runs, tracking nested lists. */
    fun renderNode(node: HtmlNode, run: TextRun, depth: Int) {
        // Each entry is (ordered, next number) for one open ul or ol. The innermost list is last.
        val listStack = state as ArrayList<Pair<Boolean, Int>>
        // Text under a run whose strikethrough flag is set, including any tag in
        // HtmlTags.strikethrough, keeps its whitespace.
        val preformatted = run.strikethrough
        // Nesting deeper than 64 throws IllegalArgumentException instead of recursing further.
        require(depth <= 64)
        if (node is HtmlText) {
            appendText(node.getWholeText(), run, preformatted)
            return
        }
        if (node is HtmlElement) {
            val tagName = node.tag.normalName
            if (!HtmlTags.ignored.contains(tagName)) {
                // A <br> becomes a newline; its children are not rendered.
                if (tagName == "br") {
                    (backing as ArrayList<TextRun>).add(TextRun("\n", false, false, false, false, null))
                    dirty = false
                    return
                }
                val bold = run.bold || HtmlTags.bold.contains(tagName)
                val italic = run.italic || HtmlTags.italic.contains(tagName)
                val underline = run.underline || HtmlTags.underline.contains(tagName)
                val strikethrough = preformatted || HtmlTags.strikethrough.contains(tagName)
                val hyperlink =
                    if (tagName == "a") UrlHelper.normalizeUrl(node.attr("href")) else run.hyperlink
                val childRun =
                    run.copy(
                        bold = bold,
                        italic = italic,
                        underline = underline,
                        strikethrough = strikethrough,
                        hyperlink = hyperlink,
                    )
                val isBlock = HtmlTags.block.contains(tagName)
                // [dirty] is set right after a bullet or quote prefix, so a block child such as
                // <p> inside <li> stays on the prefix's line.
                if (isBlock && !dirty) {
                    newLine()
                }
                if (tagName == "blockquote") {
                    appendText("\u2502 ", TextRun("", false, false, false, false, null), false)
                    dirty = true
                }
                if (tagName == "ul" || tagName == "ol") {
                    newLine()
                    val ordered = tagName == "ol"
                    val start = node.attr("start").toIntOrNull()
                    // start falls back to 1 when missing or not a number, and is clamped to
                    // 1..1000. For example, "-5" becomes 1 and "5000" becomes 1000.
                    listStack.add(Pair(ordered, (start ?: 1).coerceIn(1, 1000)))
                }
                if (tagName == "li") {
                    newLine()
                    val current = listStack.lastOrNull()
                    // Two spaces of indent per enclosing list. An <li> outside any list gets a
                    // bullet with no indent.
                    val level = listStack.size - 1
                    appendText(
                        "  ".repeat(if (level >= 0) level else 0) +
                            (if (current != null && current.first) "${current.second}. " else "\u2022 "),
                        TextRun("", false, false, false, false, null),
                        true,
                    )
                    dirty = true
                    // Numbering advances per item: start="3" yields "3. " and then "4. ".
                    if (current != null) {
                        listStack[listStack.lastIndex] = Pair(current.first, current.second + 1)
                    }
                }
                for (child in node.childNodes()) {
                    renderNode(child, childRun, depth + 1)
                }
                if (tagName == "ul" || tagName == "ol") {
                    // Pops the entry pushed above, once all children are rendered.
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
        @JvmStatic
        fun isCompatibleRange(mustSatisfyRange: DynamicRange, range: DynamicRange): Boolean {
            Checks.checkArgument(
                "Fully specified range is not actually fully specified.",
                range.isFullySpecified(),
            )
            val encoding = range.encoding
            val satisfyEncoding = mustSatisfyRange.encoding

            val encodingCompatible =
                (satisfyEncoding != 2 || encoding != 1) &&
                    (satisfyEncoding == 2 || satisfyEncoding == 0 || satisfyEncoding == encoding)

            val bitDepthCompatible =
                mustSatisfyRange.bitDepth == 0 || mustSatisfyRange.bitDepth == range.bitDepth

            return encodingCompatible && bitDepthCompatible
        }

        @JvmStatic
        fun isCandidateWithin(
            toResolve: DynamicRange,
            candidateDynamicRange: DynamicRange,
            constraints: HashSet<DynamicRange>,
        ): Boolean {
            if (!constraints.contains(candidateDynamicRange)) {
                AssertionStore.log(
                    "DynamicRangeResolver",
                    "Candidate Dynamic range is not within constraints.\nDynamic range to resolve:\n  " +
                        toResolve +
                        "\nCandidate dynamic range:\n  " +
                        candidateDynamicRange,
                )
                return false
            }

            return isCompatibleRange(toResolve, candidateDynamicRange)
        }

        @JvmStatic
        fun resolveDynamicRange(
            dynamicRange: DynamicRange,
            availableCandidates: LinkedHashSet<DynamicRange>,
            constraints: HashSet<DynamicRange>,
        ): DynamicRange? {
            // A requested encoding of 1 always resolves to null. Otherwise the first qualifying
            // candidate wins, in the set's insertion order.
            if (dynamicRange.encoding != 1) {
                for (candidate in availableCandidates) {
                    Checks.checkNotNull(
                        candidate,
                        "Fully specified DynamicRange cannot be null.",
                    )
                    val candidateEncoding = candidate.encoding
                    Checks.checkArgument(
                            "Fully specified DynamicRange must have fully defined encoding.",
                            candidate.isFullySpecified(),
                        )

                    if (
                        candidateEncoding != 1 &&
                            isCandidateWithin(dynamicRange, candidate, constraints)
                    ) {
                        return candidate
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun applyConstraints(
            constraints: HashSet<DynamicRange>,
            range: DynamicRange,
            holder: AutofillHolder,
        ) {
            Checks.checkArgument(
                    "Cannot update already-empty constraints.",
                    constraints.isNotEmpty(),
                )
            val rangeConstraints = (holder.rules as RuleSet).constraintsFor(range)
            if (rangeConstraints.isNotEmpty()) {
                val oldConstraints = HashSet(constraints)
                // An empty rule set leaves [constraints] unchanged. Otherwise they shrink in place
                // to the intersection.
                constraints.retainAll(rangeConstraints)

                // If the intersection is empty, the set is already empty when this throws. The
                // copy exists only for the message.
                require(!constraints.isEmpty()) {
                    val rangeConstraintsJoined =
                        TextUtils.join("\n  ", rangeConstraints)

                    val existingConstraintsJoined =
                        TextUtils.join("\n  ", oldConstraints)

                    "Constraints of dynamic range cannot be combined with existing constraints.\nDynamic range:\n  " +
                        range +
                        "\nConstraints:\n  " +
                        rangeConstraintsJoined +
                        "\nExisting constraints:\n  " +
                        existingConstraintsJoined
                }
            }
        }

        @JvmStatic
        fun readSession(file: File): Session? {
            if (!file.exists()) {
                return null
            }
            // Any failure yields null: a short or altered file, a lost key, or missing JSON
            // fields.
            return runCatching {
                    val raw = file.readBytes()
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    // The first 12 bytes are the IV written by saveSession. GCM verifies the
                    // 128-bit tag before returning plaintext.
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
            // Files written under this alias become unreadable if the key is removed, and
            // readSession then returns null.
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
