/*
 * Wraps one mutable value whose type is chosen by an integer tag: each constructor fixes the tag
 * and builds the value, such as quirk lookups, interpolation segment arrays, a copied shortcut
 * record, notifier arrays or chain builders. Every other method casts the value to the type its
 * role expects, so a method only works on a holder built for that role. Callers pick the role at
 * construction and must keep to the matching methods, or the cast throws ClassCastException. The
 * future callbacks branch on the tag and the animation methods delegate to a wrapped EventSink.
 */
package app.camera.compat

import app.camera.DispatchRunnable
import app.compose.AppLockModel
import app.compose.CurveDefaults
import app.compose.DeepLinkParser
import app.compose.Notifier
import app.compose.ProfileRefreshTask
import app.compose.Segment
import app.compose.runtime.Updater
import app.units.Duration2
import app.units.LocationShareFormatter
import app.units.PackItem
import app.compat.BiometricApi
import app.compat.BiometricPromptApi
import app.compat.ShortcutRecord
import app.locus.LocusIdAccess
import app.locus.LocusIdCompat
import app.layout.Layouts
import app.quirks.QuirkLookup
import app.registry.QuirkRegistry
import app.transform.ApiClient
import app.transform.HeapNode
import app.transform.SessionSource
import app.transform.SupportChecker
import app.transform.Transformer
import app.imaging.ImageProxy2
import app.imaging.TimelineController
import app.media.AccountItem
import app.media.DeviceInfoState
import app.media.EmoteRoom
import app.media.EmoteSortOrder
import app.chain.ChainBuilder
import app.chain.CoroutineTask
import app.tasks.TaskRunner
import app.animation.EventSink
import app.config.Config
import app.config.InviteInfo
import app.futures.Listener
import app.brush.BrushShaderProvider
import app.checks.CloseableKt
import app.popup.RoomStateHolder
import app.functions.Function0
import app.people.NotificationPerson
import collections.AppViewModel
import collections.ArrayChecks
import android.content.Context
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.media.Image
import android.os.Build
import android.text.TextUtils
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet

/**
 * The tag is fixed at construction, while the value can be reassigned; the methods below read the
 * value with unchecked casts.
 */
class TaggedHolder(
    @JvmField val tag: Int,
    @JvmField var value: Any?
) : DeepLinkParser, InviteInfo, Listener, RoomStateHolder {

    constructor(tag: Int, flag: Boolean) : this(tag, value = null)

    /**
     * Tags 2 and 3 store registry quirks and tag 13 a client on TaskRunner.DEFAULT; any tag
     * without a case gets a fresh empty HashSet.
     */
    constructor(tag: Int) : this(tag, value = null) {
        this.value = when (tag) {
            2 -> QuirkRegistry.quirks.get(SmallDisplaySizeQuirk::class.java)
            3 -> QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            13 -> ApiClient(TaskRunner.DEFAULT)
            18 -> Updater.wrap(false)
            else -> HashSet<Any>()
        }
    }

    // Builds one array of segments for each interval between consecutive times.
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) : this(5, value = null) {
        // N times give N-1 intervals, so points needs at least times.size entries and modes at
        // least count; an empty times array makes count -1 and arrayOfNulls throws
        // NegativeArraySizeException.
        val count = times.size - 1
        val segments = arrayOfNulls<Array<Segment>>(count)
        // The arc mode carries across intervals so that mode 3 alternates: starting from 1, modes
        // [3, 3, 1] give 2, then 1, then 1. A mode code with no case keeps the previous interval's
        // mode.
        var arcMode = 1
        var mode = 1
        for (i in 0 until count) {
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    arcMode = 1
                    mode = arcMode
                }
                2 -> {
                    arcMode = 2
                    mode = arcMode
                }
                3 -> {
                    arcMode = if (arcMode == 1) 2 else 1
                    mode = arcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = points[i]
            val end = points[i + 1]
            val startTime = times[i]
            val endTime = times[i + 1]
            // One segment per coordinate pair: a start point of length 4 yields two segments,
            // reading indices 0-1 and 2-3 of both start and end, so end must be at least as long
            // as start.
            val size = start.size / 2 + start.size % 2
            segments[i] = Array(size) { j ->
                val k = j * 2
                Segment(mode, startTime, endTime, start[k], start[k + 1], end[k], end[k + 1])
            }
        }
        value = segments
    }

    /**
     * Quirk type 4 stores the quirk object itself; any other type stores field a of the legacy AE
     * FPS quirk, or null when the lookup yields null.
     */
    constructor(quirks: QuirkLookup, quirkType: Int) : this(quirkType, value = null) {
        this.value = when (quirkType) {
            4 -> quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
            else -> quirks.get(AeFpsRangeLegacyQuirk::class.java)?.a
        }
    }

    /**
     * Tag 19 holds a ChainBuilder created with 4 and filled with the given items; the list
     * constructor below builds the same shape.
     */
    constructor(b0s: Array<SupportChecker>) : this(19, value = null) {
        value = ChainBuilder(4).also { it.addAll(b0s) }
    }

    constructor(list: ArrayList<*>) : this(19, value = null) {
        val builder: CoroutineTask = ChainBuilder(4)
        builder.addAll(list)
        value = builder
    }

    /**
     * Tag 15 copies a platform ShortcutInfo into a ShortcutRecord that becomes the value.
     */
    constructor(context: Context, info: ShortcutInfo) : this(15, value = null) {
        val record = ShortcutRecord()
        value = record

        record.context = context
        record.id = info.id
        info.`package`
        val intents = info.intents
        // The record gets its own copy of the intents array, so later writes to the record's array
        // do not reach the array read from info.
        record.intents = Arrays.copyOf(intents, intents.size)
        record.activity = info.activity
        record.shortLabel = info.shortLabel
        record.longLabel = info.longLabel
        record.disabledMessage = info.disabledMessage
        if (Build.VERSION.SDK_INT >= 28) {
            BiometricApi.readShortcutInfo(info)
        } else {
            info.isEnabled
        }
        record.categories = info.categories

        val extras = info.extras
        var people: Array<NotificationPerson?>? = null
        // People are rebuilt from extras: a count of 2 reads bundles extraPerson_1 and
        // extraPerson_2 into indices 0 and 1. A missing bundle throws through !!, icons are always
        // null, and without the count key persons stays null.
        if (extras != null && extras.containsKey("extraPersonCount")) {
            val size = extras.getInt("extraPersonCount")
            people = arrayOfNulls(size)
            for (i in 0 until size) {
                val key = "extraPerson_${i + 1}"
                val bits = extras.getPersistableBundle(key)!!
                val name = bits.getString("name")
                val uri = bits.getString("uri")
                val personKey = bits.getString("key")
                val isBot = bits.getBoolean("isBot")
                val isImportant = bits.getBoolean("isImportant")
                val person = NotificationPerson()
                person.name = name
                person.icon = null
                person.uri = uri
                person.key = personKey
                person.isBot = isBot
                person.isImportant = isImportant
                people[i] = person
            }
        }
        record.persons = people

        info.userHandle
        info.lastChangedTimestamp
        if (Build.VERSION.SDK_INT >= 30) {
            BiometricPromptApi.readShortcutInfo(info)
        }
        info.isDynamic
        info.isPinned
        info.isDeclaredInManifest
        info.isImmutable
        info.isEnabled
        info.hasKeyFieldsOnly()

        // From API 29 the locus id comes from ShortcutInfo and an empty id throws
        // IllegalArgumentException; below 29 it falls back to the extraLocusId extra, giving null
        // when extras or the key are absent.
        record.locusId =
            if (Build.VERSION.SDK_INT >= 29) {
                if (info.locusId == null) null
                else {
                    val locusId = info.locusId
                    CloseableKt.checkNotNull(locusId, "locusId cannot be null")
                    val id = LocusIdAccess.getId(locusId)
                    if (TextUtils.isEmpty(id)) {
                        throw IllegalArgumentException("id cannot be empty")
                    }
                    LocusIdCompat(id)
                }
            } else {
                val extras = info.extras
                if (extras == null) null
                else extras.getString("extraLocusId")?.let { LocusIdCompat(it) }
            }
        record.rank = info.rank
        record.extras = info.extras
    }

    constructor(
        x0: Float,
        y0: Float,
        `interface`: ProfileRefreshTask?
    ) : this(9, value = null) {
        CurveDefaults.table
        // With a depth task each dimension gets its own notifier (tag 6); without one, a single
        // shared notifier (tag 7) is used; either holder is wrapped in an EventSink stored under
        // tag 9.
        val interp: TaggedHolder = if (`interface` != null) {
            TaggedHolder(`interface`, x0, y0)
        } else {
            TaggedHolder(x0, y0)
        }
        value = EventSink(interp)
    }

    constructor(depth: ProfileRefreshTask, x0: Float, y0: Float) : this(6, value = null) {
        // One Notifier per index of depth, each given that index's value as its third argument.
        val count: Int = depth.getSize()
        val notifiers = arrayOfNulls<Notifier>(count)
        var i = 0
        while (i < count) {
            notifiers[i] = Notifier(x0, y0, depth.get(i))
            i += 1
        }
        value = notifiers
    }

    constructor(x0: Float, y0: Float) : this(7, value = null) {
        value = Notifier(x0, y0, 0.01f)
    }

    /**
     * These three accessors need the value to be an Image.Plane; the tag is not checked.
     */
    fun getBuffer(): ByteBuffer {
        return (value as Image.Plane).getBuffer()
    }

    fun getPixelStride(): Int {
        return (value as Image.Plane).getPixelStride()
    }

    fun getRowStride(): Int {
        return (value as Image.Plane).getRowStride()
    }

    override fun getConfig(): Config {
        return value as Config
    }

    /**
     * Each Long packs two 32-bit ints, horizontal in the high half and vertical in the low half,
     * and the padding comes from invoking the stored function. Only the horizontal axis honours
     * layout direction; the vertical call always passes true.
     */
    override fun calculatePosition(bounds: PackItem, size: Long, direction: LocationShareFormatter, contentSize: Long): Long {
        val sizeFn = value as Function0<*>
        val currentPadding: Duration2 = sizeFn() as Duration2
        val packedPadding: Long = currentPadding.packedValue
        val horizontal = Layouts.position(
            bounds.left + (packedPadding shr 32).toInt(),
            (contentSize shr 32).toInt(),
            (size shr 32).toInt(),
            direction == LocationShareFormatter.Ltr
        )
        val vertical = Layouts.position(
            bounds.top + (packedPadding.toInt()),
            (contentSize.toInt()),
            (size.toInt()),
            true
        )
        // The mask keeps a negative vertical from sign-extending over the high half: horizontal 10
        // and vertical -1 pack to 0x0000000AFFFFFFFF.
        return (horizontal.toLong() shl 32) or (vertical.toLong() and 0xFFFFFFFFL)
    }

    override fun onSuccess(x: Any?) {
        when (tag) {
            // Tag 20 receives a Bitmap: it sets progress to 50, describes the frame as image/raw
            // and switches to image/jpeg_r only when the session keeps gainmaps, the API is 34 or
            // higher and the bitmap has one. The raw format is reported first, then a
            // DispatchRunnable with the chosen format is submitted; a RuntimeException from either
            // is reported with code 1000.
            20 -> {
                val bitmap = x as Bitmap
                val session = value as SessionSource
                session.progress = 50
                val builder = AccountItem().apply {
                    height = bitmap.getHeight()
                    width = bitmap.getWidth()
                    mimeType = EmoteSortOrder.normalize("image/raw")
                    color = EmoteRoom.DEFAULT
                }
                val captureDefaults = DeviceInfoState(builder)
                val jpegR: DeviceInfoState
                val sess = value as SessionSource
                jpegR = if (sess.keepGainmap && Build.VERSION.SDK_INT >= 34 && bitmap.hasGainmap()) {
                    val extra = DeviceInfoState(captureDefaults.buildUpon().apply {
                        mimeType = EmoteSortOrder.normalize("image/jpeg_r")
                    })
                    extra
                } else {
                    captureDefaults
                }
                try {
                    sess.listener.onFormat(2, captureDefaults)
                    sess.executor.submit(DispatchRunnable(this, bitmap, jpegR, 1))
                } catch (e: RuntimeException) {
                    sess.listener.onError(HeapNode.create(1000, e))
                }
            }
            25 -> {
                // do nothing
                x as Void?
            }
            26 -> {
                // do nothing
                x as Void?
            }
            else -> {
                // Casting to Void? fails for any non-null result; the stored BrushShaderProvider
                // runs only after a null result.
                x as Void?
                val r = value as BrushShaderProvider
                r.run()
            }
        }
    }

    /**
     * The cast makes this throw unless the value is an EventSink, as in a tag 9 holder; otherwise
     * the answer is always false.
     */
    override fun isInfinite(): Boolean {
        value as EventSink
        return false
    }

    private fun discard(e: Throwable) {
    }

    /**
     * This and the next three methods forward unchanged to the wrapped EventSink and return its
     * result.
     */
    override fun getDuration(first: ProfileRefreshTask, second: ProfileRefreshTask, third: ProfileRefreshTask): Long {
        val oo = value as EventSink
        val pos = oo.getDuration(first, second, third)
        return pos
    }

    override fun getEndVelocity(first: ProfileRefreshTask, second: ProfileRefreshTask, third: ProfileRefreshTask): ProfileRefreshTask {
        val oo = value as EventSink
        val r = oo.getEndVelocity(first, second, third)
        return r
    }

    override fun getValueAt(time: Long, first: ProfileRefreshTask, second: ProfileRefreshTask, third: ProfileRefreshTask): ProfileRefreshTask {
        val oo = value as EventSink
        val r = oo.getValueAt(time, first, second, third)
        return r
    }

    override fun getVelocityAt(time: Long, first: ProfileRefreshTask, second: ProfileRefreshTask, third: ProfileRefreshTask): ProfileRefreshTask {
        val oo = value as EventSink
        val r = oo.getVelocityAt(time, first, second, third)
        return r
    }

    /**
     * Failure handling mirrors onSuccess: tag 20 reports code 2000, tags 25 and 26 close their
     * held resource, and any other tag ignores the failure.
     */
    override fun onFailure(e: Throwable) {
        when (tag) {
            20 -> {
                val session = value as SessionSource
                session.listener.onError(HeapNode.create(2000, e))
            }
            25 -> {
                val obj = value as ImageProxy2
                obj.close()
            }
            26 -> {
                val obj = value as TimelineController
                obj.close()
            }
        }
    }

    /**
     * Tag 6 indexes its array, so an ordinal outside the dimension count throws; tag 7 returns the
     * same notifier for every ordinal.
     */
    fun getSegment(ordinal: Int): AppLockModel {
        return if (tag == 6) {
            val arr = value as Array<Notifier>
            arr[ordinal]
        } else if (tag == 7) {
            value as Notifier
        } else {
            value as AppLockModel
        }
    }

    fun setOutputLimits(minLimit: Long, maxLimit: Long) {
        val transformer = value as Transformer
        val mux = transformer.muxer
        var currentLimit = maxLimit

        // The time limit must be non-negative or exactly -9223372036854775807 and is checked
        // before being stored on the muxer.
        ArrayChecks.checkArgument(minLimit >= 0L || minLimit == -9223372036854775807L)
        mux.timeLimit = minLimit

        // The file size limit must be positive or -1.
        ArrayChecks.checkArgument(
            "Invalid file size = $currentLimit",
            currentLimit > 0L || currentLimit == -1L
        )
        mux.fileSizeLimit = currentLimit

        val assembler = transformer.assembler
        // The assembler is made ready before its handler wrapper is read, then message 4 with zero
        // arguments is sent through a message holder.
        assembler.ensureReady()
        val state = assembler.handlerWrapper
        val worker = AppViewModel.obtainMessageHolder()
        worker.message = state.handler.obtainMessage(4, 0, 0, null)
        worker.send()
    }

    companion object {
        /**
         * Volatile so that a holder assigned on one thread is visible to reads on others.
         */
        @JvmField
        @Volatile
        var INSTANCE: TaggedHolder? = null
    }
}
