// A copy of library code (not built): the library members that R8 merged into app.camera.EncryptionWrapper,
// moved here unchanged. They are LiveKit's frame-cryptor key provider (exportKey, ratchetKey, setSharedKey,
// setSifTrailer; LiveKit is not served), camera-camera2's zoom control and request monitor, camera-core's
// quirk check, kotlinx-serialization's JSON text writer and media3's flag set and session listeners; the
// served libraries hold them. EncryptionWrapper.kt keeps the app's members: the Block Store recovery tokens.
package app.camera

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Log
import android.util.Range
import android.util.SparseBooleanArray
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk
import apicall.TaskCallBuilder
import apiclient.ApiOptionsHolder
import apiclient.ApiSettings
import async.FutureHandle
import blockdata.BlockstoreData
import blockdata.RetrieveRequest
import blockdata.RetrieveResponse
import blockstore.BlockstoreApiClient
import blockstore.BlockstoreFeatures
import callbacks.DispatchingCall
import camcompat.CharacteristicsCompat
import camera2.CameraSettings
import camera2.ComboCaptureCallback
import camera2.ZoomControlImpl
import capture.CaptureOptions
import capture.RequestOptionsBuilder
import collections.ElementSet
import concurrency.SequentialExecutor
import devicequirks.DeviceQuirks
import executors.CameraExecutors
import functions.FunctionAdapter
import futures.FutureUtils
import futures.ImmediateFuture
import futures.ListFuture
import io.livekit.android.e2ee.KeyProvider
import jsonescape.JsonEscapes
import jsonwriter.JsonTextWriter
import livekit.org.webrtc.FrameCryptorFactory
import livekit.org.webrtc.FrameCryptorKeyDerivationAlgorithm
import livekit.org.webrtc.FrameCryptorKeyProvider
import media.FlagSet
import media.MediaEntry
import mediautil.Assertions
import playback.PlaybackConfig
import playback.PlaybackListener
import playback.RequestCall
import playback.SessionListener
import playback.SessionObserver
import quirk.QuirkSet
import recovery.RecoveryToken
import source.SourceFactory
import taskutil.await
import tracking.SessionTracker
import util.BoundedBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Each instance has one role, chosen by its constructor. target is that role's object (key
 * provider, zoom range, quirk set, pending-future list, flag array, JSON writer or session
 * tracker), and enabled is that role's switch. Each method casts target to its own role's type, so
 * calling a method of one role on an instance built for another throws ClassCastException.
 */
open class EncryptionWrapper : SessionListener, SessionObserver, KeyProvider, ZoomControlImpl {

    /**
     * Every constructor assigns it, and which constructor ran decides its type.
     */
    @JvmField
    val target: Any?

    @JvmField
    var enabled: Boolean = false

    constructor(text: String, enabled: Boolean) {
        target = text
        this.enabled = enabled
    }

    /**
     * The writer role starts with enabled set to true, and nextItem sets it back to false.
     */
    constructor(writer: JsonTextWriter) {
        target = writer
        enabled = true
    }

    /**
     * Variant 7 builds the frame-cryptor key provider from the two UTF-8 encoded strings and fixed
     * arguments. Any other variant gets an empty SparseBooleanArray and leaves enabled false, so
     * addFlag may run.
     */
    constructor(variant: Int) {
        target = when (variant) {
            7 -> {
                val charset = Charsets.UTF_8
                val saltBytes = "LKFrameEncryptionKey".toByteArray(charset)
                val magicBytes = "LK-ROCKS".toByteArray(charset)
                FrameCryptorFactory.createFrameCryptorKeyProvider(
                    false, saltBytes,
                    10, magicBytes, -1, 16, false, FrameCryptorKeyDerivationAlgorithm.HKDF
                )
            }
            else -> SparseBooleanArray()
        }
    }

    /**
     * In the zoom role, target is the camera's zoom-ratio range, which may be null. enabled
     * becomes true only on API 34 or higher when the advertised settings overrides contain 1. For
     * overrides [0, 1] the loop stops at the second entry; a null array or an older API leaves
     * enabled false.
     */
    constructor(characteristics: CharacteristicsCompat) {
        var supported = false
        enabled = false
        target = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<*>?
        if (Build.VERSION.SDK_INT >= 34) {
            val holder = characteristics.impl
            val key = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES
            val overrides = (holder.characteristics as CameraCharacteristics).get(key) as IntArray?
            if (overrides != null) {
                for (mode in overrides) {
                    if (mode == 1) {
                        supported = true
                        break
                    }
                }
            }
        }
        enabled = supported
    }

    /**
     * In the quirk role, target is the device quirk set, and enabled records whether that set
     * contains IncorrectJpegMetadataQuirk.
     */
    constructor(executor: Executor) {
        val quirks = DeviceQuirks.all
        if (DeviceQuirks.all.get(LowMemoryQuirk::class.java) != null) {
            SequentialExecutor(executor)
        }
        target = quirks
        enabled = (target as QuirkSet).contains(IncorrectJpegMetadataQuirk::class.java)
    }

    /**
     * In the request-monitor role, target is a synchronized list of pending futures that monitor,
     * pendingRequestsFuture and cancelAll share. enabled decides whether monitor adds to it.
     */
    constructor(enabled: Boolean) {
        target = Collections.synchronizedList(ArrayList<Any?>())
        this.enabled = enabled
    }

    constructor(settings: CameraSettings) {
        enabled = false
        target = BoundedBuffer(5)
    }

    /**
     * enabled keeps its default of false here, so start, stop, record and release do nothing until
     * something sets it.
     */
    constructor(sourceFactory: SourceFactory, config: PlaybackConfig, listener: PlaybackListener, options: CaptureOptions) {
        target = SessionTracker(sourceFactory, config, listener, options)
    }

    constructor(set: ElementSet, enabled: Boolean) {
        this.enabled = enabled
        target = set
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
    }

    /**
     * Always sets the zoom ratio to 1.0. It adds the settings override only when the constructor
     * found the override supported and the device runs API 34 or higher.
     */
    override fun addRequestOption(builder: RequestOptionsBuilder) {
        builder.setOption(CaptureRequest.CONTROL_ZOOM_RATIO, 1.0f)
        if (enabled && Build.VERSION.SDK_INT >= 34) {
            builder.setOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM)
        }
    }

    /**
     * Allowed only before buildFlags; after that, enabled is true and the state check fails.
     */
    fun addFlag(flag: Int) {
        Assertions.checkState(!enabled)
        (target as SparseBooleanArray).append(flag, true)
    }

    override fun getMaxZoom(): Float = (target as Range<*>).upper as Float

    @Synchronized
    override fun start() {
        if (enabled) {
            (target as SessionTracker).start()
        }
    }

    /**
     * A null keyIndex is passed to the provider as 0; ratchetKey does the same.
     */
    override fun exportKey(participantId: String, keyIndex: Int?): ByteArray {
        return (target as FrameCryptorKeyProvider).exportKey(participantId, keyIndex ?: 0)
    }

    override fun exportSharedKey(keyIndex: Int?): ByteArray {
        return byteArrayOf()
    }

    /**
     * Marks the flags as built, so a second buildFlags or any later addFlag fails its state check.
     * The FlagSet is built over the array that target holds.
     */
    fun buildFlags(): FlagSet {
        Assertions.checkState(!enabled)
        enabled = true
        return FlagSet(target as SparseBooleanArray)
    }

    override var enableSharedKey: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    override fun getLatestKeyIndex(participantId: String): Int {
        return 0
    }

    override val rtcKeyProvider: FrameCryptorKeyProvider
        get() = target as FrameCryptorKeyProvider

    override fun stop() {
        if (enabled) {
            (target as SessionTracker).stop()
        }
    }

    override fun getMinZoom(): Float = (target as Range<*>).lower as Float

    /**
     * When monitoring is on, the new listener's completion future joins the shared list and gets a
     * MonitorCallback on the direct executor. The returned ComboCaptureCallback wraps the listener
     * and callback, in that order. When monitoring is off, callback is returned unchanged and
     * nothing is tracked.
     */
    fun monitor(callback: CameraCaptureSession.CaptureCallback): CameraCaptureSession.CaptureCallback {
        if (enabled) {
            val listener = RequestListener(0)
            val future = listener.completion as FutureHandle
            (target as MutableList<Any?>).add(future)
            Log.d("RequestMonitor", "RequestListener $listener monitoring $this")
            future.addListener(MonitorCallback(this, listener, future, 0), CameraExecutors.directExecutor())
            val callbacks = Arrays.asList<CameraCaptureSession.CaptureCallback>(listener, callback)
            return ComboCaptureCallback(callbacks)
        }
        return callback
    }

    @Synchronized
    override fun record(entry: MediaEntry, value: Long) {
        if (enabled) {
            (target as SessionTracker).record(entry, value)
        }
    }

    override fun release(entry: MediaEntry) {
        if (enabled) {
            (target as SessionTracker).release(entry)
        }
    }

    /**
     * An empty list returns the already-completed future at once. Otherwise the futures are copied
     * first, so any that monitor adds later are not part of the result. The list future over that
     * copy is then mapped through VoidResultFunction on the direct executor.
     */
    fun pendingRequestsFuture(): FutureHandle {
        val list = target as List<*>
        if (list.isEmpty()) {
            return ImmediateFuture.COMPLETED
        }
        val copy = ArrayList<Any?>(list)
        val listFuture = ListFuture(ArrayList<Any?>(copy), false, CameraExecutors.directExecutor())
        val mapper = VoidResultFunction(0)
        val executor = CameraExecutors.directExecutor()
        return FutureUtils.nonCancellationPropagating(FutureUtils.transform(listFuture, FunctionAdapter(20, mapper), executor))
    }

    override fun resetZoom() {
    }

    fun nextItem() {
        enabled = false
    }

    /**
     * The byte is widened to Long and written as decimal text, so -5 is written as -5. The Int and
     * Short overloads work the same way.
     */
    fun print(b: Byte) {
        (target as JsonTextWriter).write(b.toLong().toString())
    }

    /**
     * Reserves one slot at the current size, stores the character there and moves size up by one,
     * without quoting or escaping.
     */
    fun print(c: Char) {
        val writer = target as JsonTextWriter
        writer.ensureCapacity(writer.size, 1)
        (writer.buffer as CharArray)[writer.size++] = c
    }

    override fun ratchetKey(participantId: String, keyIndex: Int?): ByteArray {
        return (target as FrameCryptorKeyProvider).ratchetKey(participantId, keyIndex ?: 0)
    }

    override fun ratchetSharedKey(keyIndex: Int?): ByteArray {
        return byteArrayOf()
    }

    fun print(v: Int) {
        (target as JsonTextWriter).write(v.toLong().toString())
    }

    override fun setKey(key: String, participantId: String?, keyIndex: Int?) {
    }

    /**
     * Always returns false without touching the key provider; exportSharedKey and ratchetSharedKey
     * likewise return empty arrays.
     */
    override fun setSharedKey(key: String, keyIndex: Int?): Boolean {
        return false
    }

    override fun setSifTrailer(trailer: ByteArray) {
        (target as FrameCryptorKeyProvider).setSifTrailer(trailer)
    }

    fun print(l: Long) {
        (target as JsonTextWriter).write(l.toString())
    }

    fun print(v: String) {
        (target as JsonTextWriter).write(v)
    }

    fun print(v: Short) {
        (target as JsonTextWriter).write(v.toLong().toString())
    }

    // Writes the value in quotes, switching to an escaping copy at the first character that needs escaping.
    fun printQuoted(value: String) {
        val writer = target as JsonTextWriter
        writer.ensureCapacity(writer.size, value.length + 2)
        val chars = writer.buffer as CharArray
        val start = writer.size
        val firstChar = start + 1
        chars[start] = '"'
        val length = value.length
        // Copies the whole value right after the opening quote before checking it. For the value
        // ab written at size 0, the quote lands at 0, a at 1 and b at 2, so end is 3.
        value.toCharArray(chars, firstChar, 0, length)
        val end = length + firstChar
        for (index in firstChar until end) {
            val ch = chars[index]
            val markers = JsonEscapes.escapeMarkers
            // A character needs escaping when its code is inside the marker table and its marker
            // there is nonzero; codes past the end of the table are never escaped.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                var position = index
                // From the first flagged character on, the value is written again from that
                // offset, over the copied text. Before each character, capacity for two more is
                // checked, and the buffer is then read from writer again rather than from chars.
                for (i in index - firstChar until value.length) {
                    writer.ensureCapacity(position, 2)
                    val current = value[i]
                    val currentMarkers = JsonEscapes.escapeMarkers
                    if (current.code < currentMarkers.size) {
                        val marker = currentMarkers[current.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 writes the whole replacement string stored for that code;
                            // any other nonzero marker writes a backslash followed by the marker
                            // itself as a character.
                            if (marker.toInt() == 1) {
                                val escaped = JsonEscapes.escapeStrings[current.code]!!
                                writer.ensureCapacity(position, escaped.length)
                                escaped.toCharArray(writer.buffer as CharArray, position, 0, escaped.length)
                                position += escaped.length
                                writer.size = position
                                continue
                            }
                            val buffer = writer.buffer as CharArray
                            buffer[position] = '\\'
                            buffer[position + 1] = marker.toInt().toChar()
                            position += 2
                            writer.size = position
                            continue
                        }
                    }
                    (writer.buffer as CharArray)[position++] = current
                }
                // The slow path writes its own closing quote and size here, then returns before
                // the fast-path ending below.
                writer.ensureCapacity(position, 1)
                (writer.buffer as CharArray)[position] = '"'
                writer.size = position + 1
                return
            }
        }
        // Fast path: nothing needed escaping, so the closing quote follows the copy; in the ab
        // example it lands at 3 and size becomes 4.
        chars[end] = '"'
        writer.size = end + 1
    }

    fun unIndent() {
    }

    /**
     * Cancels from a LinkedList copy, so the shared list itself is not walked while futures are
     * cancelled. Each future is cancelled with true, and a null entry ends the loop with a
     * NullPointerException from requireNonNull.
     */
    fun cancelAll() {
        val pending = LinkedList<Any?>(target as List<*>)
        while (!pending.isEmpty()) {
            val future = pending.poll() as FutureHandle?
            Objects.requireNonNull<FutureHandle>(future).cancel(true)
        }
    }

    fun space() {
    }

}
