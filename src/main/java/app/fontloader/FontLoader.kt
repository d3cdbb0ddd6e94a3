package app.fontloader

import app.invites2.ResetStateAction
import app.agenda.SubtitleContent
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import locals.WindowLocals
import window.RecomposeBlock
import window.WindowState
import window.WindowStateAction
import java.io.IOException
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.security.MessageDigest
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

abstract class FontLoader {
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(i: Int)

    // Scores weight distance twice as much as an italic mismatch; the lowest score wins.
    open fun findBestFont(fonts: Array<h5.i_2>, style: Int): h5.i_2? {
        vc.d_2(10)
        // Bit 0 of style picks the target weight (0 gives 400, 1 gives 700) and bit 1 asks for
        // italic, so style 3 means weight 700 italic.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: h5.i_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts twice and an italic mismatch adds 1. For style 3, a
            // weight-600 upright font scores 2*100+1 = 201.
            val score = 2 * kotlin.math.abs(font.c - weight) + (if (font.d == italic) 0 else 1)
            // Strict comparison, so on a tie the earlier font in the array wins. An empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    open fun createTypefaceWithFallback(
        context: Context?,
        list: List<*>?,
        i: Int
    ): Typeface? {
        // This base version always throws, so only subclasses that override it can serve this
        // call.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createTypefaceFromResource(
        context: Context,
        resources: Resources,
        id: Int,
        name: String,
        style: Int
    ): Typeface? {
        // No temporary file means no typeface. Nothing is attempted.
        val file = g0.d_2.v(context) ?: return null
        var typeface: Typeface?
        try {
            // A failed copy returns null, and the finally block still deletes the file.
            if (!g0.d_2.p(file, resources, id)) {
                return null
            }
            typeface = Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            typeface = null
        } finally {
            // Runs on every path, including the early return, so the temporary file never outlives
            // this call.
            file.delete()
        }
        return typeface
    }

    abstract fun createTypefaceFromFonts(
        context: Context?,
        fonts: Array<h5.i_2>?,
        style: Int
    ): Typeface?

    abstract fun queryFonts(
        name: String?,
        items: List<*>?
    ): List<*>?

    abstract fun createFromFontInfo(
        context: Context?,
        entry: c5.e_2?,
        resources: Resources?,
        style: Int
    ): Typeface?

    companion object {
        @JvmField
        var fontCache: j3.f_2? = null

        @JvmField
        var audioManager: AudioManager? = null

        @JvmStatic
        fun createInstance(c: Class<*>): ViewModel {
            try {
                // Needs a no-argument constructor. Each reflective failure below is rethrown as a
                // RuntimeException naming the class.
                return c.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            }
        }

        @JvmStatic
        fun failedTask(e: Exception?): zb.m_2 {
            val task = zb.m_2()
            task.k(e)
            return task
        }

        @JvmStatic
        fun completedTask(o: Any?): zb.m_2 {
            val task = zb.m_2()
            task.l(o)
            return task
        }

        // Writes bytes startIndex until endIndex of value, most significant first, as two hex digits each.
        @JvmStatic
        fun encodeBase64Chunk(
            value: Long,
            destination: ByteArray,
            offset: Int,
            startIndex: Int,
            endIndex: Int
        ) {
            // shift counts bytes from the least significant end, so startIndex 0 is the top byte.
            // With startIndex 0 and endIndex 8, shift runs 7 down to 0 and 16 bytes are written
            // from offset.
            var shift = 7 - startIndex
            val endInclusive = 8 - endIndex
            var out = offset
            // True only when startIndex < endIndex. Otherwise nothing is written. The caller must
            // leave 2 * (endIndex - startIndex) bytes free from offset.
            if (endInclusive <= shift) {
                while (true) {
                    // shift shl 3 turns a byte position into a bit count, e.g. byte 7 becomes a
                    // shift of 56.
                    val i = ((value shr (shift shl 3)) and 255).toInt()
                    // each entry holds the high digit in bits 8..15 and the low digit in bits 0..7
                    val digits = ff.d_2.a[i]
                    destination[out++] = (digits shr 8).toByte()
                    destination[out++] = digits.toByte()
                    if (shift == endInclusive) {
                        break
                    }
                    shift--
                }
            }
        }

        @JvmStatic
        fun parseProtocol(s: String): ag.w_2 {
            // Matching is exact and case-sensitive. Any other string, including "HTTP/1.1", throws
            // IOException.
            if (s == "http/1.0") {
                return ag.w_2.HTTP_1_0
            }
            if (s == "http/1.1") {
                return ag.w_2.HTTP_1_1
            }
            if (s == "h2_prior_knowledge") {
                return ag.w_2.H2_PRIOR_KNOWLEDGE
            }
            if (s == "h2") {
                return ag.w_2.HTTP_2
            }
            if (s == "spdy/3.1") {
                return ag.w_2.SPDY_3
            }
            if (s == "quic") {
                return ag.w_2.QUIC
            }
            throw IOException("Unexpected protocol: $s")
        }

        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val taskContext = context.applicationContext
            if (taskContext != null) {
                audioManager = null
            }
            if (audioManager == null) {
                // Only a non-main thread that has a looper hands the fetch to an executor and
                // waits. The main thread and looper-less threads call getSystemService directly.
                val looper = Looper.myLooper()
                if (looper != null && looper != Looper.getMainLooper()) {
                    // fetched on a background thread; this thread blocks until it is set
                    val latch = g6.e_2()
                    g6.a_2.B().execute(c5.i_2(10, taskContext, latch))
                    latch.a()
                } else {
                    audioManager = taskContext.getSystemService("audio") as AudioManager
                }
            }
            return audioManager!!
        }

        @JvmStatic
        fun makeNullable(serializer: KSerializer<*>): KSerializer<*> {
            return if (serializer.descriptor.c()) serializer else wf.m0_2(
                serializer
            )
        }

        @JvmStatic
        fun sha256Hex(s: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(s.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder()
            sb.append("")
            // Each byte becomes two lowercase hex digits, so the 32-byte digest yields 64
            // characters.
            for ((i, b) in digest.withIndex()) {
                if (i > 1) {
                    sb.append("")
                }
                sb.append(java.lang.String.format("%02x", b))
            }
            sb.append("")
            return sb.toString()
        }

        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // Returns a 5-bit field, always in 0..31. For example, value 0x3E0 with shift 5 gives
            // 31.
            return (value shr shift) and 31
        }

        @JvmStatic
        fun findJsonEntry(
            list: ArrayList<JsonObject>,
            type: String,
            stateKey: String
        ): JsonObject? {
            // Returns the first match in list order, or null when nothing matches.
            for (item in list) {
                if (h0.h_2.j(item["type"]) == type && h0.h_2.j(item["state_key"]) == stateKey) {
                    return item
                }
            }
            return null
        }

        @JvmStatic
        fun rememberWindowState(onDismissRequest: () -> Unit, composer: k2.r_2, changed: Int): WindowState {
            val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
            val viewChanged = composer.f(view)
            var remembered = composer.O()
            val empty = k2.m_2.a
            // Rebuilt on first composition or when the composition's view changes, so the state
            // always refers to the current view.
            if (viewChanged || remembered == empty) {
                remembered = WindowState(view, null, onDismissRequest)
                composer.k0(remembered)
            }
            val windowState = remembered as WindowState
            val stateChanged = composer.h(windowState)
            var effect = composer.O()
            // The effect is recreated whenever a new WindowState instance is remembered, keeping
            // it bound to that instance.
            if (stateChanged || effect == empty) {
                effect = WindowStateAction(windowState, 3)
                composer.k0(effect)
            }
            k2.b_2.d(windowState, effect as (Any?) -> Any?, composer)
            return windowState
        }

        @JvmStatic
        fun stackTraceToString(e: Exception?): String {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            // A null exception throws here despite the nullable parameter.
            e!!.printStackTrace(printWriter)
            printWriter.flush()
            return stringWriter.toString()
        }

        @JvmStatic
        fun parseJsonObjects(s: String): ArrayList<JsonObject>? {
            // Unparsable input and a root that is not an array both give null.
            val array = runCatching {
                val element = xf.c_2.d.d(s)
                if (element is JsonArray) element else null
            }.getOrNull()
            if (array == null) {
                return null
            }
            val arrayList = ArrayList<JsonObject>()
            // Elements that are not objects are dropped silently. An empty array gives an empty
            // list.
            for (element in array) {
                val jsonObject = if (element is JsonObject) element else null
                if (jsonObject != null) {
                    arrayList.add(jsonObject)
                }
            }
            return arrayList
        }

        @JvmStatic
        fun executeWithTimeout(
            list: ArrayList<*>,
            serialExecutor: h0.j_2,
            scheduler: h0.d_2
        ): x4.k_2 {
            val futures = ArrayList<Any?>()
            for (item in list) {
                futures.add(i0.i_2.d((item as f0.m0_2).c()))
            }
            val listFuture = i0.m_2(ArrayList(futures), false, a.a_2.m())
            val timeoutFuture = d0.c_2.o(i0.f_2(5000L, listFuture, scheduler))
            return d0.c_2.o(ed.o_2(timeoutFuture, serialExecutor, list, 1))
        }

        @JvmStatic
        fun getTaskResult(task: zb.m_2): Any? {
            if (task.i()) {
                return task.g()
            }
            if (task.d) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.f())
        }

        @JvmStatic
        fun createFontStyle(
            color: Long,
            width: Float
        ): c1.t_2 {
            return c1.t_2(width, d3.p0_2(color))
        }

        @JvmStatic
        fun wrapSerializer(serializer: KSerializer<*>): wf.f0_2 {
            // touches the key serializer so its class is initialized
            wf.a1_2.a
            return wf.f0_2(serializer)
        }

        @JvmStatic
        fun FontPreview(modifier: w2.r_2, content: s2.c_2, composer: k2.r_2, changed: Int) {
            composer.b0(2064964257)
            // Bits 1-2 describe modifier: 4 means changed, 2 means unchanged. They are computed
            // only when the caller left them blank.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(content)) 32 else 16)
            }
            // (dirty and 0x13) equals 18 only when modifier is 2 and content is 16, i.e. both
            // unchanged. In that case the body may be skipped.
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                FontContent(
                    modifier,
                    content,
                    composer,
                    ((dirty shl 3) and 0x380) or ((dirty and 0xe) or 0x30)
                )
            } else {
                composer.U()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = RecomposeBlock(
                    modifier,
                    content,
                    changed,
                    0
                )
            }
        }

        @JvmStatic
        fun FontContent(modifier: w2.r_2, content: s2.c_2, composer: k2.r_2, changed: Int) {
            composer.b0(771959668)
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(null)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(content)) 256 else 128)
            }
            // 146 = 2 + 16 + 128, so skipping needs all three parameters unchanged.
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                var remembered = composer.O()
                val empty = k2.m_2.a
                // Created once, on first composition. Later recompositions reuse the same state
                // and dismiss action.
                if (remembered == empty) {
                    val policy = k2.v0_2.O
                    val newState = k2.i1_2(null, policy)
                    composer.k0(newState)
                    remembered = newState
                }
                val state = remembered as k2.a1_2
                var dismiss = composer.O()
                if (dismiss == empty) {
                    dismiss = ResetStateAction(state, 3)
                    composer.k0(dismiss)
                }
                val windowState = rememberWindowState(dismiss as () -> Unit, composer, 0)
                k2.b_2.a(
                    WindowLocals.LocalWindowState.a(windowState), s2.h_2.d(
                        -291176396,
                        SubtitleContent(
                            modifier, state, content, 1
                        ), composer
                    ), composer, 56
                )
            } else {
                composer.U()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = RecomposeBlock(
                    modifier,
                    content,
                    changed,
                    1
                )
            }
        }

        // Raw bits of first in the high 32 bits, raw bits of second in the low 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val l = java.lang.Float.floatToRawIntBits(first).toLong()
            // The mask stops a negative second value from sign-extending. Without it, -0.0f (raw
            // bits 0x80000000) would fill the high half with ones.
            return l shl 32 or (java.lang.Float.floatToRawIntBits(second).toLong() and 4294967295L)
        }

        // Waits for pointer events until one whose changes all pass the checks, and returns its first change.
        @JvmStatic
        suspend fun awaitFirstSuccess(scope: p3.i0_2): Any? {
            while (true) {
                val event = scope.c(p3.m_2.Main)
                val changes = event.a
                // Events without a flag from 0x42 are ignored. The loop returns only when a
                // qualifying event arrives.
                if ((event.d and 0x42) != 0) {
                    var allReady = true
                    for (index in 0 until changes.size) {
                        val change = changes[index]
                        if (change.b() || change.h || !change.d) {
                            allReady = false
                            break
                        }
                    }
                    if (allReady) {
                        return changes[0]
                    }
                }
            }
        }

        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so
            // that case is skipped.
            if (e !== exception) {
                val version = se.a_2.a
                // Uses the direct call when the version is unknown or at least 19. Otherwise the
                // reflective method is used, and the exception is dropped if there is none.
                if (version == null || version >= 19) {
                    e.addSuppressed(exception)
                    return
                }
                val method = re.a_2.a
                if (method != null) {
                    method.invoke(e, exception)
                }
            }
        }

        @JvmStatic
        fun deviceKeyForUser(userId: String): String = "bipe_device_key_" + sha256Hex(userId)

        @JvmStatic
        fun getAppVersionWithHash(context: Context): String {
            val appVersion = getAppVersion(context)
            val gitCommitSha = "4d18e70"
            // The suffix is added, after a space, only when it is non-empty.
            return if (gitCommitSha.length == 0) appVersion else appVersion + " " + gitCommitSha
        }

        @JvmStatic
        fun getAppVersion(context: Context): String {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists from API 28. Older releases only offer the int versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            return packageInfo.versionName + " (" + versionCode + ")"
        }

        @JvmStatic
        fun appendValue(builder: StringBuilder?, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform takes precedence over every type check. A null element is appended by
            // StringBuilder as "null".
            if (transform != null) {
                builder!!.append(transform.invoke(element))
            } else if (element == null || element is CharSequence) {
                builder!!.append(element as CharSequence?)
            } else if (element is Char) {
                // Appends the character itself, not its numeric code.
                builder!!.append(element)
            } else {
                builder!!.append(element.toString())
            }
        }

        @JvmStatic
        fun awaitTask(task: zb.m_2): Any? {
            // Blocking here on the main thread is rejected before any waiting starts.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            val myLooper = Looper.myLooper()
            if ((myLooper != null) && Objects.equals(myLooper.thread.name, "GoogleApiHandler")) {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }
            hb.r_2.f(task, "Task must not be null")
            // An already finished task returns without registering listeners.
            if (task.h()) {
                return getTaskResult(task)
            }
            val listener = db.i_2()
            val executor = zb.i_2.b
            task.c(executor, listener)
            val failureListener = zb.k_2(executor as Executor, listener as zb.d_2)
            val queue = task.b
            queue.A(failureListener)
            task.o()
            queue.A(zb.k_2(executor as Executor, listener as zb.b_2))
            task.o()
            // Waits with no time limit.
            listener.M.await()
            return getTaskResult(task)
        }

        @JvmStatic
        fun awaitTaskWithTimeout(task: zb.m_2, timeout: Long): Any? {
            // The timeout argument is always read as seconds.
            val timeUnit = TimeUnit.SECONDS
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            val myLooper = Looper.myLooper()
            if ((myLooper != null) && Objects.equals(myLooper.thread.name, "GoogleApiHandler")) {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }
            hb.r_2.f(task, "Task must not be null")
            hb.r_2.f(timeUnit, "TimeUnit must not be null")
            if (task.h()) {
                return getTaskResult(task)
            }
            val listener = db.i_2()
            val executor = zb.i_2.b
            task.c(executor, listener)
            val failureListener = zb.k_2(executor as Executor, listener as zb.d_2)
            val queue = task.b
            queue.A(failureListener)
            task.o()
            queue.A(zb.k_2(executor as Executor, listener as zb.b_2))
            task.o()
            // If the wait runs out, TimeoutException is thrown and the task is left running.
            if (listener.M.await(timeout, timeUnit)) {
                return getTaskResult(task)
            }
            throw TimeoutException("Timed out waiting for Task")
        }

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            val length = bytes.size - 1
            // An empty array gives an empty string. {0x0f, 0xa0} gives "0fa0": negative bytes
            // still print as two digits.
            if (length >= 0) {
                var index = 0
                while (true) {
                    val b = bytes[index]
                    index++
                    sb.append(java.lang.String.format("%02x", b))
                    if (index > length) {
                        break
                    }
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun submitCallable(executor: Executor?, callable: Callable<*>?): zb.m_2 {
            hb.r_2.f(executor, "Executor must not be null")
            val task = zb.m_2()
            // The task is returned at once and is completed later by the runnable on executor.
            executor!!.execute(hc.q_2(10, task, callable))
            return task
        }

        @JvmStatic
        fun checkStartEnd(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked before ordering. startIndex == endIndex is allowed and means an
            // empty range. With size 5, start 3 and end 2 fail the second check.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        fun checkHyphenAt(index: Int, text: String?) {
            // A null text or an index outside the string throws before the hyphen test.
            if (text!!.get(index) != '-') {
                throw IllegalArgumentException("Expected '-' (hyphen) at index $index, but was '" + text.get(index) + '\'')
            }
        }

        @JvmStatic
        fun checkFromToRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Same rules as checkStartEnd: out-of-bounds first, then reversed range.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun containsPoint(rect: c3.c_2, x: Float, y: Float): Boolean {
            // Edges count as inside: a..c bounds x and b..d bounds y.
            return x <= rect.c && rect.a <= x && y <= rect.d && rect.b <= y
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // An IntArray is copied into a new widened array. A LongArray is returned as the same
            // instance. Any other input gives null.
            if (serializable is IntArray) {
                val longs = LongArray(serializable.size)
                var index = 0
                while (index < serializable.size) {
                    longs[index] = serializable[index].toLong()
                    index++
                }
                return longs
            }
            return if (serializable is LongArray) {
                serializable
            } else null
        }
    }
}
