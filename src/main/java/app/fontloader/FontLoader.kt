/*
 * Builds typefaces for the font loader from font info lists, resource files and fallback lists,
 * and adds a set of unrelated static helpers. Subclasses supply the abstract creation and query
 * steps, while the base class picks the closest font for a style and turns a font resource into a
 * typeface through a temporary file. The companion object has no state of its own beyond two
 * nullable fields. Its helpers cover Play Services tasks, serializers, hex formatting, range
 * checks, packing and app version strings, and each helper works alone without any required call
 * order.
 */
package app.fontloader

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.collection.LruCache
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.dp
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat
import androidx.media3.common.audio.AudioManagerCompat
import app.util.jsonString
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ScheduledExecutorService
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import okhttp3.Protocol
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

/**
 * Subclasses must implement the three abstract members; the open members give base behaviour that
 * they may override.
 */
abstract class FontLoader {
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(i: Int)

    // Scores weight distance twice as much as an italic mismatch; the lowest score wins.
    open fun findBestFont(fonts: Array<FontsContractCompat.FontInfo>, style: Int): FontsContractCompat.FontInfo? {
        // Bit 1 of style selects bold (weight 700), otherwise regular (400); bit 2 selects italic.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: FontsContractCompat.FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Example: for style 3 (bold italic), a 600 italic font scores 2*100+0 = 200 and a 700
            // upright font scores 0+1 = 1, so the upright font wins.
            val score = 2 * kotlin.math.abs(font.weight - weight) + (if (font.isItalic == italic) 0 else 1)
            // A strict comparison keeps the earliest font when scores tie.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        // An empty array leaves best unset, so the result is null.
        return best
    }

    /**
     * The base version always throws, so only subclasses that override it can build a typeface
     * from a fallback list.
     */
    open fun createTypefaceWithFallback(
        context: Context?,
        list: List<*>?,
        i: Int
    ): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createTypefaceFromResource(
        context: Context,
        resources: Resources,
        id: Int,
        name: String,
        style: Int
    ): Typeface? {
        // No temp file means no typeface, and nothing is copied.
        val file = TypefaceCompatUtil.getTempFile(context) ?: return null
        var typeface: Typeface?
        try {
            // A failed copy returns null early, and the finally block still deletes the temp file.
            if (!TypefaceCompatUtil.copyToFile(file, resources, id)) {
                return null
            }
            // Typeface creation reads the copied file by path, so the file must exist until this
            // call returns.
            typeface = Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            // A RuntimeException while loading the file gives null instead of propagating.
            typeface = null
        } finally {
            // Runs on every path, including the early return, so no temp file is left behind.
            file.delete()
        }
        return typeface
    }

    /**
     * Subclasses create a typeface from a font info array for the given style bits.
     */
    abstract fun createTypefaceFromFonts(
        context: Context?,
        fonts: Array<FontsContractCompat.FontInfo>?,
        style: Int
    ): Typeface?

    abstract fun queryFonts(
        name: String?,
        items: List<*>?
    ): List<*>?

    abstract fun createFromFontInfo(
        context: Context?,
        entry: FontResourcesParserCompat.FontFamilyFilesResourceEntry?,
        resources: Resources?,
        style: Int
    ): Typeface?

    companion object {
        @JvmField
        var fontCache: LruCache<String, Typeface>? = null

        @JvmField
        var audioManager: AudioManager? = null

        // Calls the class's public no-argument constructor through reflection and casts the result
        // to ViewModel.
        @JvmStatic
        fun createInstance(c: Class<*>): ViewModel {
            try {
                return c.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                // Each of the three reflective failures is wrapped the same way. A constructor
                // that throws, or a class that is not a ViewModel, is not caught here.
                throw RuntimeException("Cannot create an instance of $c", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $c", e)
            }
        }

        // A null exception fails at the !! with a NullPointerException instead of making a task.
        @JvmStatic
        fun failedTask(e: Exception?): Task<Any?> = Tasks.forException(e!!)

        // The task is already complete with o as its result, so listeners run at once.
        @JvmStatic
        fun completedTask(o: Any?): Task<Any?> = Tasks.forResult(o)

        // Writes bytes startIndex until endIndex of value, most significant first, as two hex digits each.
        @JvmStatic
        fun encodeBase64Chunk(
            value: Long,
            destination: ByteArray,
            offset: Int,
            startIndex: Int,
            endIndex: Int
        ) {
            // Byte positions count from the most significant byte (0) to the least (7), and shift
            // is the bit-group index of the first byte.
            var shift = 7 - startIndex
            // Last byte written is endIndex - 1. When endIndex is not above startIndex,
            // endInclusive exceeds shift and nothing is written.
            val endInclusive = 8 - endIndex
            var out = offset
            if (endInclusive <= shift) {
                while (true) {
                    // Example: value 0x0102030405060708 with startIndex 0 and endIndex 2 writes
                    // "01" then "02", four bytes in all.
                    val i = ((value shr (shift shl 3)) and 255).toInt()
                    // each entry holds the high digit in bits 8..15 and the low digit in bits 0..7
                    val digits = (Character.forDigit(i shr 4, 16).code shl 8) or Character.forDigit(i and 15, 16).code
                    destination[out++] = (digits shr 8).toByte()
                    destination[out++] = digits.toByte()
                    // The loop stops after writing the byte at endInclusive, so destination needs
                    // 2 * (endIndex - startIndex) free bytes from offset.
                    if (shift == endInclusive) {
                        break
                    }
                    shift--
                }
            }
        }

        // Matching is exact and case-sensitive, and any other string, including "HTTP/1.1", raises
        // IOException.
        @JvmStatic
        fun parseProtocol(s: String): Protocol {
            if (s == "http/1.0") {
                return Protocol.HTTP_1_0
            }
            if (s == "http/1.1") {
                return Protocol.HTTP_1_1
            }
            if (s == "h2_prior_knowledge") {
                return Protocol.H2_PRIOR_KNOWLEDGE
            }
            if (s == "h2") {
                return Protocol.HTTP_2
            }
            if (s == "spdy/3.1") {
                return Protocol.SPDY_3
            }
            if (s == "quic") {
                return Protocol.QUIC
            }
            throw IOException("Unexpected protocol: $s")
        }

        // Synchronized on the companion object, so concurrent callers run one at a time.
        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager = AudioManagerCompat.getAudioManager(context)

        // A serializer that already accepts null is returned unchanged, so it is never wrapped
        // twice.
        @JvmStatic
        fun makeNullable(serializer: KSerializer<*>): KSerializer<*> {
            @Suppress("UNCHECKED_CAST")
            return if (serializer.descriptor.isNullable) serializer else (serializer as KSerializer<Any>).nullable
        }

        @JvmStatic
        fun sha256Hex(s: String): String {
            // SHA-256 always yields 32 bytes, so the hex output has 64 lowercase characters.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(s.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder()
            sb.append("")
            for ((i, b) in digest.withIndex()) {
                if (i > 1) {
                    sb.append("")
                }
                // Each byte, negative ones included, becomes exactly two hex digits.
                sb.append(java.lang.String.format("%02x", b))
            }
            sb.append("")
            return sb.toString()
        }

        // Returns the 5-bit field that starts at bit shift. For example, value 992 with shift 5
        // gives 31.
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            return (value shr shift) and 31
        }

        @JvmStatic
        fun findJsonEntry(
            list: ArrayList<JsonObject>,
            type: String,
            stateKey: String
        ): JsonObject? {
            // Linear scan that returns the first object whose "type" and "state_key" both match,
            // or null if none does.
            for (item in list) {
                if (jsonString(item["type"]) == type && jsonString(item["state_key"]) == stateKey) {
                    return item
                }
            }
            return null
        }

        // A null exception throws at the !! before anything is written.
        @JvmStatic
        fun stackTraceToString(e: Exception?): String {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            e!!.printStackTrace(printWriter)
            // Flushes the PrintWriter so the whole trace is in the StringWriter before it is read.
            printWriter.flush()
            return stringWriter.toString()
        }

        @JvmStatic
        fun parseJsonObjects(s: String): ArrayList<JsonObject>? {
            // Invalid JSON, and a top level that is not an array, both end up as null here because
            // runCatching swallows the parse failure.
            val array = runCatching {
                val element = Json.parseToJsonElement(s)
                if (element is JsonArray) element else null
            }.getOrNull()
            if (array == null) {
                return null
            }
            val arrayList = ArrayList<JsonObject>()
            for (element in array) {
                // Elements that are not objects, such as numbers or nested arrays, are skipped
                // silently, so an empty or all-primitive array gives an empty list.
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
            serialExecutor: Executor,
            scheduler: ScheduledExecutorService
        ): ListenableFuture<List<android.view.Surface>> {
            // The cast is unchecked, so the list's elements are not checked here. The wait is
            // limited to 5000 milliseconds.
            @Suppress("UNCHECKED_CAST")
            return DeferrableSurfaces.surfaceListWithTimeout(list as List<DeferrableSurface>, false, 5000L, serialExecutor, scheduler)
        }

        // Does not block, so it is meant for a task that has already finished.
        @JvmStatic
        fun getTaskResult(task: Task<*>): Any? {
            if (task.isSuccessful) {
                return task.result
            }
            // Cancellation is checked before failure, so a cancelled task gives
            // CancellationException and not ExecutionException.
            if (task.isCanceled) {
                throw CancellationException("Task is already canceled")
            }
            // Any other state, including a task that has not finished, falls through to here and
            // wraps task.exception.
            throw ExecutionException(task.exception)
        }

        @JvmStatic
        fun createFontStyle(
            color: Long,
            width: Float
        ): BorderStroke {
            // The Long is used as Compose Color's packed value, not as an ARGB int. The width is
            // in dp.
            return BorderStroke(width.dp, SolidColor(Color(color.toULong())))
        }

        // Builds a serializer for a Set whose elements use the given serializer.
        @JvmStatic
        fun wrapSerializer(serializer: KSerializer<*>): KSerializer<*> = SetSerializer(serializer)

        // Raw bits of first in the high 32 bits, raw bits of second in the low 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // Raw bits keep NaN payloads unchanged, since they are not normalized.
            val l = java.lang.Float.floatToRawIntBits(first).toLong()
            // The mask stops a negative second float from sign-extending into the high half. For
            // example, 1.0f and -1.0f give 0x3F800000BF800000.
            return l shl 32 or (java.lang.Float.floatToRawIntBits(second).toLong() and 4294967295L)
        }

        // Waits for pointer events until one whose changes all pass the checks, and returns its first change.
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitFirstSuccess(): PointerInputChange =
            awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Main)

        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects self-suppression, so identical instances are
            // skipped.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        // The key depends only on userId, so the same user always gets the same key.
        @JvmStatic
        fun deviceKeyForUser(userId: String): String = "bipe_device_key_" + sha256Hex(userId)

        @JvmStatic
        fun getAppVersionWithHash(context: Context): String {
            val appVersion = getAppVersion(context)
            val gitCommitSha = "4d18e70"
            // The constant is appended after a space whenever it is not empty.
            return if (gitCommitSha.length == 0) appVersion else appVersion + " " + gitCommitSha
        }

        @JvmStatic
        fun getAppVersion(context: Context): String {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 the long version code is used; older devices use the int field widened
            // to long.
            val versionCode = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            // Result looks like "1.2 (34)". A null versionName appears as "null".
            return packageInfo.versionName + " (" + versionCode + ")"
        }

        @JvmStatic
        fun appendValue(builder: StringBuilder?, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform, when given, takes priority over every type check.
            if (transform != null) {
                builder!!.append(transform.invoke(element))
            } else if (element == null || element is CharSequence) {
                builder!!.append(element as CharSequence?)
            } else if (element is Char) {
                builder!!.append(element)
            } else {
                builder!!.append(element.toString())
            }
        }

        // Blocks the calling thread until the task finishes. Failure surfaces as
        // ExecutionException.
        @JvmStatic
        fun awaitTask(task: Task<*>): Any? = Tasks.await(task)

        // The timeout is in seconds. TimeoutException is thrown if the task is not done in time.
        @JvmStatic
        fun awaitTaskWithTimeout(task: Task<*>, timeout: Long): Any? = Tasks.await(task, timeout, TimeUnit.SECONDS)

        // Example: bytes 0x0A and 0xFF give "0aff". An empty array gives "".
        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            // length is the last valid index, so an empty array skips the loop.
            val length = bytes.size - 1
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
        // The task is returned at once and is completed later on executor.
        fun submitCallable(executor: Executor?, callable: Callable<*>?): Task<*> = Tasks.call(executor!!, callable!!)

        @JvmStatic
        fun checkStartEnd(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked before order, so -1..20 on size 10 reports
            // IndexOutOfBoundsException even though the range is also valid in order.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            // Equal indices pass and mean an empty range. For example, start 5 and end 3 fail
            // here.
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        fun checkHyphenAt(index: Int, text: String?) {
            // An index past the end of text throws StringIndexOutOfBoundsException from get, not
            // this IllegalArgumentException.
            if (text!!.get(index) != '-') {
                throw IllegalArgumentException("Expected '-' (hyphen) at index $index, but was '" + text.get(index) + '\'')
            }
        }

        // Same checks and order as checkStartEnd, with fromIndex/toIndex wording in the messages.
        @JvmStatic
        fun checkFromToRange(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun containsPoint(rect: Rect, x: Float, y: Float): Boolean {
            // All four edges count as inside, so for rect 0,0,10,10 the point (10,10) returns
            // true.
            return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            // An IntArray is widened element by element into a new LongArray of the same size.
            if (serializable is IntArray) {
                val longs = LongArray(serializable.size)
                var index = 0
                while (index < serializable.size) {
                    longs[index] = serializable[index].toLong()
                    index++
                }
                return longs
            }
            // A LongArray is returned as the same instance, and any other value, including null,
            // gives null.
            return if (serializable is LongArray) {
                serializable
            } else null
        }
    }
}
